/*
 * No request is made: each load answers on the main looper after loadMillis ms with a blank ad, or
 * with error 40006 for an empty or non-numeric code id. A splash whose timeout is shorter than
 * loadMillis gets onTimeout after the timeout, whatever its code id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: it loads blank ads
 * on the main thread after loadMillis, for a numeric code id; any other code id is an error, and
 * a load slower than the splash timeout times out.
 */
public class TTAdNative {
    /** How long the stand-in takes to load an ad. */
    public static long loadMillis = 300;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private static boolean valid(AdSlot slot) {
        return !TextUtils.isEmpty(slot.codeId) && TextUtils.isDigitsOnly(slot.codeId);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (loadMillis > timeout) {
            handler.postDelayed(listener::onTimeout, timeout);
        } else if (!valid(slot)) {
            handler.postDelayed(() -> listener.onError(40006, "invalid code id: " + slot.codeId), loadMillis);
        } else {
            handler.postDelayed(() -> listener.onSplashAdLoad(new TTSplashAd(context)), loadMillis);
        }
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        handler.postDelayed(() -> {
            if (valid(slot)) listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
            else listener.onError(40006, "invalid code id: " + slot.codeId);
        }, loadMillis);
    }
}
