/*
 * Converts display metrics into ad sizes: dividing pixels by density gives dp, so a
 * 1080-pixel-wide screen at density 3.0 yields an express width of 360.
 */
package com.valletro.game.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes for ad slots, from the display: express sizes in dp, image sizes in pixels.
 */
public class AdUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getExpressWidth(Context context) {
        return metrics(context).widthPixels / metrics(context).density;
    }

    public static int getImageWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The caller passes a pixel height, for example from getScreenHeight, and gets it back in dp.
     */
    public static float getExpressHeight(Context context, int screenHeight) {
        return screenHeight / metrics(context).density;
    }
}
