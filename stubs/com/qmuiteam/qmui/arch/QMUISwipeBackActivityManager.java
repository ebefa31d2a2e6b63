package com.qmuiteam.qmui.arch;

import android.app.Application;

/**
 * Stand-in for QMUI arch's QMUISwipeBackActivityManager (com.qmuiteam:arch is not served). The
 * stand-in QMUIActivity has no swipe-back, so there is no activity stack to track.
 */
public class QMUISwipeBackActivityManager {

    /**
     * Does nothing, whereas QMUI's init registers activity lifecycle callbacks on the application.
     */
    public static void init(Application application) {
    }
}
