/*
 * Keeps one shared instance, created eagerly, whose activity and autoShow values are set through
 * setters; autoShow stays true until setAutoShow(false) is called.
 */
package com.valletro.game.ad;

import android.app.Activity;

/**
 * Holds the activity that banners load for, and whether a loaded banner is shown at once.
 */
public class BannerAdManager {
    private static final BannerAdManager instance = new BannerAdManager();
    private Activity activity;
    private boolean autoShow = true;

    public static BannerAdManager getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }
}
