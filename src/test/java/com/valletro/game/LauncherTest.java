/*
 * Runs LauncherActivity against a local HTTP server that answers the remote config, and checks
 * what lands in AdConfig and when MainActivity opens. The server returns one JSON file whose
 * top-level keys answer the package-keyed and the status-keyed requests. AdConfig's fields are
 * static and its strings persist in preferences, so every launch within a test sees what earlier
 * launches left, and the tests depend on that order.
 */
package com.valletro.game;

import static com.valletro.game.TestSupport.started;
import static com.valletro.game.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sun.net.httpserver.HttpServer;
import com.umeng.commonsdk.UMConfigure;
import com.valletro.game.activty.LauncherActivity;
import com.valletro.game.ad.AdConfig;
import com.valletro.game.ad.AdSdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private File data;
    private HttpServer server;

    @Before
    public void startConfigServer() throws Exception {
        data = File.createTempFile("config", ".json");
        // The server is built over the temp file, which answer rewrites between launches in the
        // same test.
        server = TestSupport.configServer(data);
    }

    @After
    public void stopConfigServer() {
        server.stop(0);
        // adAppId is a static that one test blanks, so it is restored here for later tests that
        // start the SDK.
        AdConfig.adAppId = "5100000";
    }

    /** The server's answer to the package key, and to the status key "decide". */
    private void answer(String packageAnswer, String statusAnswer) throws Exception {
        // The "decide" key matches the appName one answer stores, so the launches after it are
        // answered from that key.
        Files.writeString(data.toPath(), "{\"com.valletro.game\": " + packageAnswer + ", \"decide\": " + statusAnswer + "}");
    }

    private LauncherActivity launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // A launch counts as done once the launcher starts its next screen, which must be
        // MainActivity.
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        started(launcher, MainActivity.class);
        return launcher;
    }

    @Test
    public void adsOnStartShowsTheSplashThenOpensMain() throws Exception {
        answer("{\"code\":200,\"closeAd\":0,\"vacation\":0,\"obj\":{\"appName\":\"1\",\"huawei\":\"887000001\"}}", "{}");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        FrameLayout splash = launcher.findViewById(R.id.splash_container);
        // With ads on and a code id stored, the splash container gets one ad view, and no other
        // screen starts before it.
        waitFor(() -> splash.getChildCount() == 1);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertTrue(UMConfigure.getInitStatus());
        assertTrue(TTAdSdk.isInitSuccess());
        assertFalse(AdConfig.adDisabled);
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        launch();

        // the SDK refuses to start: ads are off and the app goes on
        AdConfig.adAppId = "";
        // Re-initialising with the blank app id fails, and the next launch must turn ads off and
        // still reach MainActivity.
        AdSdkManager.initSdk(new TTAdSdk.InitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
        launch();
        assertTrue(AdConfig.adDisabled);
    }

    private void check(boolean adDisabled, int vacation, int meizuType, int baiduType) {
        // Each check is one full launch followed by a comparison of all four values, so an answer
        // that leaves a field alone must keep its earlier value.
        launch();
        assertEquals(adDisabled, AdConfig.adDisabled);
        assertEquals(vacation, AdConfig.vacation);
        assertEquals(meizuType, AdConfig.meizuType);
        assertEquals(baiduType, AdConfig.baiduType);
    }

    @Test
    public void configAnswersSetAdConfigByTheRules() throws Exception {
        // package-keyed, as there is no code id yet: vacation 1 gives 4 and 3, the per-store strings
        // are kept, and on huawei closeAd decides
        answer("{\"code\":200,\"closeAd\":0,\"vacation\":1,\"obj\":{\"appName\":\"decide\",\"huawei\":\"887000001\",\"vivo\":\"1.2\"}}", "{}");
        check(false, 1, 4, 3);
        // The vivo "1.2" entry is stored but not read here, as this build's channel key is huawei.
        assertEquals("887000001", AdConfig.getCodeId());
        assertEquals("decide", AdConfig.getStatus());

        // status-keyed from now on: vacation 1 gives 3 and 3 here; a numeric meizu entry wins, a
        // non-numeric baidu entry is ignored
        answer("{}", "{\"code\":200,\"closeAd\":0,\"vacation\":1,\"obj\":{\"meizu\":\"7\",\"baidu\":\"x\"}}");
        check(false, 1, 7, 3);
        // closeAd -1 leaves it to the "1.2" rule; vacation 2 gives 1 and 1
        answer("{}", "{\"code\":200,\"closeAd\":-1,\"vacation\":2,\"obj\":{\"huawei\":\"1.2\"}}");
        check(true, 2, 1, 1);
        // status "0" with "1.2" under the channel: ads off, vacation 0 with 10 and 8
        answer("{}", "{\"code\":200,\"closeAd\":0,\"vacation\":2,\"obj\":{\"status\":\"0\",\"huawei\":\"1.2\"}}");
        check(true, 0, 10, 8);
        // a non-200 code: only closeAd counts
        answer("{}", "{\"code\":500,\"closeAd\":0,\"vacation\":2,\"obj\":{\"meizu\":\"3\"}}");
        check(false, 0, 10, 8);
        // a missing obj: only closeAd counts
        answer("{}", "{\"code\":200,\"closeAd\":1,\"vacation\":1}");
        check(true, 0, 10, 8);

        // status "1": package-keyed again, where status "0" gives vacation 0 whatever the server says
        AdConfig.setAppName("1");
        answer("{\"code\":200,\"closeAd\":-1,\"vacation\":2,\"obj\":{\"status\":\"0\",\"huawei\":\"887000002\",\"baidu\":\"5\"}}", "{}");
        // baidu 5 is numeric and replaces its default, while meizu, absent here, keeps the 10 that
        // goes with vacation 0.
        check(false, 0, 10, 5);
        assertEquals("887000002", AdConfig.getCodeId());
    }

    @Test
    public void noAnswerIsAskedThreeTimesThenTheCacheAnswers() throws Exception {
        // The shared server is replaced by one that counts requests and answers 500 with an empty
        // body until a reply is set.
        server.stop(0);
        AtomicInteger requests = new AtomicInteger();
        AtomicReference<String> answer = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = answer.get() == null ? new byte[0] : answer.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer.get() == null ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Every config request is pointed at this server through the system property.
        System.setProperty("api.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/m/");
        launch();
        // Three failed requests and no stored reply turn ads off.
        assertEquals(3, requests.get());
        assertTrue(AdConfig.adDisabled);

        // a good answer is kept, and answers the same request when the network call fails
        answer.set("{\"code\":200,\"closeAd\":0,\"vacation\":2,\"obj\":{\"appName\":\"1\",\"huawei\":\"887000003\"}}");
        launch();
        answer.set(null);
        AdConfig.vacation = 0;
        launch();
        // Two more requests: one that succeeded, and one that failed without retries and fell back
        // to the stored reply, which restores vacation 2 after it was reset to 0.
        assertEquals(5, requests.get());
        assertEquals(2, AdConfig.vacation);
        assertFalse(AdConfig.adDisabled);
    }
}
