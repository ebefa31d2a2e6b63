/*
 * Init does no setup; on the main looper it succeeds only for a numeric app id, else it calls fail
 * with 4000.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: its init
 * succeeds for a numeric app id and fails for any other, on the main thread.
 */
public class TTAdSdk {
    private static boolean initSuccess;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initSuccess = !TextUtils.isEmpty(config.appId) && TextUtils.isDigitsOnly(config.appId);
            if (initSuccess) callback.success();
            else callback.fail(4000, "invalid app id: " + config.appId);
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
