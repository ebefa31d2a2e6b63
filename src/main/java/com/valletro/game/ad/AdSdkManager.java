/*
 * Starts the ad SDK from the application context with the configured app id and the app's name,
 * reports the outcome through the caller's callback, and hands out the SDK's manager that
 * AdActivity uses to create loaders.
 */
package com.valletro.game.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valletro.game.App;
import com.valletro.game.R;

/**
 * Initialises the ad SDK with this app's ids and hands out its manager.
 */
public class AdSdkManager {

    public static void initSdk(TTAdSdk.InitCallback callback) {
        TTAdSdk.init(App.getContext(), new TTAdConfig.Builder()
                .appId(AdConfig.adAppId)
                .appName(App.getContext().getString(R.string.app_name))
                .build(), callback);
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
