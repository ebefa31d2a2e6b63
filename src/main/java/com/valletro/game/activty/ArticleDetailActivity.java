/*
 * Shows one article as cleaned HTML. initData reads an ArticleModel from the intent extra "model",
 * starts loading its url and shows a banner. loadArticle fetches and edits the page with jsoup on
 * a new thread. It then posts back through the top bar to the main thread, which hides the loading
 * dialog and either fills the web view or shows a failure tip.
 */
package com.valletro.game.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valletro.game.R;
import com.valletro.game.ad.AdActivity;
import com.valletro.game.entity.ArticleModel;
import com.valletro.game.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {


    @BindView(R.id.webView)
    ProgressWebView webView;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;


    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }


    @Override
    protected void initData() {
        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArticleModel model = (ArticleModel) this.getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        loadArticle(model.url);
        showBanner(bannerView);
    }

    private void loadArticle(String url) {
        showLoading("加载中...");
        // The network fetch runs off the main thread, and results are handed back with topBar.post
        // because views may only be touched on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Element element = Jsoup.connect(url).get();
                    Elements singleContentView = element.getElementsByClass("single-content");
                    Elements imgElements = element.getElementsByTag("img");
                    // Images lose their inline style and are set to full width with automatic
                    // height, so they fit the screen width.
                    for (Element child : imgElements) {
                        child.removeAttr("style");
                        child.attr("width", "100%").attr("height", "auto");
                    }
                    Elements aElements = element.getElementsByTag("a");
                    // Links lose their targets, so taps inside the web view do not navigate away.
                    for (Element child : aElements) {
                        child.removeAttr("href");
                    }
                    Elements replyView = element.getElementsByClass("reply-read");
                    if (replyView != null)
                        replyView.remove();

                    // The edits were made on the whole document, so they also appear in the HTML
                    // taken from the single-content elements. If no such element exists, the
                    // string is empty and the view shows a blank page.
                    final String html = singleContentView.html();
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }
                    });
                } catch (IOException e) {
                    // Only IOException is caught here; the tip asks the user to try again.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            showWarningTip(topBar, "加载失败，请重试！");
                        }
                    });
                }

            }
        }.start();

    }
}
