/*
 * Loads ad slots sized to the screen width and puts them in front of the user: banners replace a
 * container's contents, while an interstitial gates whatever dispatchSelection does. Both paths
 * read AdConfig.adDisabled first, and the slot's code id comes from AdConfig.getCodeId, so the
 * config must be loaded before either is called. Subclasses override dispatchSelection and call
 * showInterstitialAd where they would otherwise act directly.
 */
package com.valletro.game.ad;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valletro.game.base.BaseActivity;

import java.util.List;

/**
 * Base of the screens that show ads: a banner in a container, and an interstitial that always
 * ends in dispatchSelection, after the ad closes with ads on and at once with ads off.
 */
public abstract class AdActivity extends BaseActivity {

    /**
     * Builds a fresh slot for every load; the width is the screen width in dp from AdUtils.
     */
    private AdSlot slot() {
        return new AdSlot.Builder()
                .setCodeId(AdConfig.getCodeId())
                .setExpressViewAcceptedSize(AdUtils.getExpressWidth(this), 0)
                .build();
    }

    protected void showBanner(ViewGroup container) {
        if (AdConfig.adDisabled) return;
        AdSdkManager.getAdManager().createAdNative(this).loadBannerExpressAd(slot(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Clears the container before adding, so repeated loads keep a single banner in
                // it.
                container.removeAllViews();
                container.addView(ads.get(0).getExpressAdView());
            }
        });
    }

    protected void showInterstitialAd() {
        if (AdConfig.adDisabled) {
            dispatchSelection();
            return;
        }
        AdSdkManager.getAdManager().createAdNative(this).loadInteractionExpressAd(slot(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load still runs dispatchSelection, so the user's choice is not lost
                // when no ad arrives.
                dispatchSelection();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                ads.get(0).setExpressInteractionListener(AdActivity.this::dispatchSelection);
                ads.get(0).showInteractionExpressAd(AdActivity.this);
            }
        });
    }

    /**
     * Acts on what the user chose before the interstitial.
     */
    protected void dispatchSelection() {
    }
}
