/*
 * Covers the secondary screens under Robolectric: the mine and settings menus and the documents
 * they open, feedback submission, the start screen's consent dialog, the about screen, article
 * fetching and cleaning, and the tab fragments' titles. Most checks read the next started intent
 * through TestSupport.started, and screens that close are verified with isFinishing after their
 * back control is tapped.
 */
package com.valletro.game;

import static com.valletro.game.TestSupport.click;
import static com.valletro.game.TestSupport.shows;
import static com.valletro.game.TestSupport.started;
import static com.valletro.game.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.sun.net.httpserver.HttpServer;
import com.valletro.game.activty.AboutActivity;
import com.valletro.game.activty.ArticleDetailActivity;
import com.valletro.game.activty.FeedbackActivity;
import com.valletro.game.activty.MineActivity;
import com.valletro.game.activty.PrivacyActivity;
import com.valletro.game.activty.StartActivity;
import com.valletro.game.entity.ArticleModel;
import com.valletro.game.fragment.HomeFrament;
import com.valletro.game.fragment.SettingFragment;
import com.valletro.game.fragment.Tab2Frament;
import com.valletro.game.fragment.Tab3Frament;
import com.valletro.game.fragment.Tab4Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Taps the given control and requires the screen to be finishing, which covers screens whose
     * back controls have different ids.
     */
    private static void back(Activity screen, int id) {
        screen.findViewById(id).performClick();
        assertTrue(screen.isFinishing());
    }

    private static String title(Activity screen) {
        return ((QMUITopBarLayout) screen.findViewById(R.id.topbar)).getTitleView().getText().toString();
    }

    /**
     * PrivacyActivity takes the document to show as the int extra "type"; -1 marks a missing
     * extra.
     */
    private static int documentType(Activity from) {
        return started(from, PrivacyActivity.class).getIntExtra("type", -1);
    }

    @Test
    public void mineOpensFeedbackAndTheDocuments() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.feedback).performClick();
        started(mine, FeedbackActivity.class);
        mine.findViewById(R.id.userAgreement).performClick();
        // The user agreement is type 1 and the privacy policy type 0.
        assertEquals(1, documentType(mine));
        mine.findViewById(R.id.privacyPolicy).performClick();
        assertEquals(0, documentType(mine));
        back(mine, R.id.back);
    }

    @Test
    public void feedbackSubmitThanksClearsAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.etContent);
        content.setText("太好用了");
        click(feedback.findViewById(R.id.btnSubmit));
        // Submitting shows a success dialog, empties the field and finishes the screen; a fresh
        // screen then checks the top bar's own back item.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功"));
        assertEquals("", content.getText().toString());
        assertTrue(feedback.isFinishing());
        back(Robolectric.buildActivity(FeedbackActivity.class).setup().get(), com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back);
    }

    @Test
    public void theConsentLinksAndTheThreeDocuments() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        // The spans are found by character range in the dialog message: characters 9 to 13 hold
        // the agreement link and 16 to 20 the policy link.
        text.getSpans(9, 13, ClickableSpan.class)[0].onClick(message);
        assertEquals(1, documentType(start));
        text.getSpans(16, 20, ClickableSpan.class)[0].onClick(message);
        // The policy intent is reused below as the base of each document screen, with only its
        // type extra replaced.
        Intent policy = started(start, PrivacyActivity.class);
        assertEquals(0, policy.getIntExtra("type", -1));

        // Each row is the type, the expected title and the asset file.
        String[][] documents = {{"0", "隐私政策", "privacy_policy.html"}, {"2", "购买须知", "vip.html"}, {"5", "用户协议", "user_agreement.html"}};
        for (String[] document : documents) {
            PrivacyActivity screen = Robolectric.buildActivity(PrivacyActivity.class,
                    policy.putExtra("type", Integer.parseInt(document[0]))).setup().get();
            assertEquals(document[1], title(screen));
            WebView page = screen.findViewById(R.id.webView);
            assertEquals("file:///android_asset/" + document[2], shadowOf(page).getLastLoadedUrl());
            // onPageFinished is called by hand because Robolectric loads no page; it must inject
            // the app name through textModify.
            shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
            assertEquals("textModify('帮你做决定')", shadowOf(page).getLastEvaluatedJavascript());
            // The asset must define setCompany and textModify, since calling an undefined
            // JavaScript function throws in a real page.
            try (InputStream asset = screen.getAssets().open(document[2])) {
                String html = new String(asset.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(html.contains("function setCompany(name)") && html.contains("function textModify(name)"));
            }
            // These screens close from the top bar's right button.
            back(screen, R.id.topbar_right_btn);
        }
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", title(about));
        // The version label shows the version with a V prefix.
        assertEquals("V1.2", ((TextView) about.findViewById(R.id.version)).getText().toString());
        back(about, R.id.topbar_right_btn);
    }

    /**
     * Starts the article screen with a model holding the URL, then waits for the loading dialog to
     * close, which happens on both success and failure.
     */
    private static ArticleDetailActivity article(String url) {
        Intent intent = new Intent().putExtra("model", new ArticleModel("标题", "", url));
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        return article;
    }

    @Test
    public void anArticleShowsOnlyItsCleanedContent() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The page holds the content div with an inline style, a link and a reply block inside
            // it, and a footer outside it.
            byte[] page = ("<html><body><div class='single-content'><p>正文</p><img src='a.png' style='border:1px'>"
                    + "<a href='http://example.com/'>链接</a><div class='reply-read'>回复</div></div><p>页脚</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        ArticleDetailActivity article = article("http://127.0.0.1:" + server.getAddress().getPort() + "/a");
        // The server can stop here because the fetch has finished once the loading dialog has
        // closed.
        server.stop(0);
        String html = shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // Only the content div survives: the image gains width 100% and auto height, styles, link
        // targets and the reply block are stripped, and the footer outside is dropped.
        assertTrue(html.contains("正文") && html.contains("<img src=\"a.png\" width=\"100%\" height=\"auto\">"));
        assertFalse(html.contains("style") || html.contains("href") || html.contains("回复") || html.contains("页脚"));
    }

    @Test
    public void anArticleThatCannotBeFetchedSaysSo() {
        // Nothing listens on port 1 of the loopback address, so the fetch fails.
        article("http://127.0.0.1:1/a");
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加载失败，请重试！"));
    }

    @Test
    public void theTabFragmentsShowTheirTitlesAndSettingsOpensItsScreens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Fragment> tabs = List.of(new HomeFrament(), new Tab2Frament(), new Tab3Frament(), new Tab4Fragment());
        List<String> titles = List.of("首页", "明星", "壁纸", "语录");
        for (int i = 0; i < tabs.size(); i++) {
            // commitNow attaches each fragment synchronously, so its view and top bar exist on the
            // next line.
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tabs.get(i)).commitNow();
            QMUITopBarLayout topbar = tabs.get(i).getView().findViewById(R.id.topbar);
            assertEquals(titles.get(i), topbar.getTitleView().getText().toString());
        }
        // SettingFragment uses the same type extras as the mine screen: policy opens type 1 and
        // layoutPrivacy type 0.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingFragment()).commitNow();
        click(host.findViewById(R.id.feedback));
        started(host, FeedbackActivity.class);
        click(host.findViewById(R.id.policy));
        assertEquals(1, documentType(host));
        click(host.findViewById(R.id.layoutPrivacy));
        assertEquals(0, documentType(host));
    }
}
