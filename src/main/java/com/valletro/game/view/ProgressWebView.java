/*
 * Adds an 8-pixel-tall child bar spanning the web view's width and drives it from the chrome
 * client's progress callbacks, so the bar is visible only while progress is below 100. Setting
 * another WebChromeClient on this view replaces this one and stops the bar updating.
 */
package com.valletro.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView with a ProgressView along its top edge that follows the page's load progress and
 * hides when the page has loaded.
 */
public class ProgressWebView extends WebView {

    private final ProgressView progressView;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new ProgressView(context);
        addView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressView.setProgress(newProgress);
                // Progress 100 hides the bar; any lower value, such as the small one at the start
                // of a new load, shows it again.
                progressView.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
