/*
 * The ad is a blank grey view; the interstitial's Dialog closes on a tap or after SHOW_MILLIS and
 * then calls onAdDismiss.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: a blank banner or
 * interstitial; the interstitial closes when tapped or after three seconds.
 */
public class TTNativeExpressAd {
    public static final long SHOW_MILLIS = 3000;

    private final View view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumHeight(150);
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onAdDismiss();
        });
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        view.postDelayed(dialog::dismiss, SHOW_MILLIS);
    }
}
