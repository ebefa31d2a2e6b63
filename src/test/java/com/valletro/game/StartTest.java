/*
 * Robolectric tests of the first start: StartActivity's consent dialog, then LauncherActivity,
 * then MainActivity's grid of seeded themes, and a refusal that closes the app. Around every test
 * a config server serves stubs/config-server.json. TestSupport.configServer points api.baseUrl at
 * that server so the launcher's requests reach it.
 */
package com.valletro.game;

import static com.valletro.game.TestSupport.started;
import static com.valletro.game.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.valletro.game.activty.LauncherActivity;
import com.valletro.game.activty.StartActivity;
import com.valletro.game.ad.AdConfig;
import com.valletro.game.entity.ZhutiContent;
import com.valletro.game.entity.ZhutiEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private HttpServer server;

    @Before
    public void startConfigServer() throws Exception {
        // The path is resolved against the working directory the tests run in.
        server = TestSupport.configServer(new File("stubs/config-server.json"));
    }

    @After
    public void stopConfigServer() {
        // Stops at once; each test binds a new port through configServer, so no port is shared
        // between tests.
        server.stop(0);
    }

    @Test
    public void firstStartAsksConsentSeedsThemesAndShowsTheGrid() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.positive).performClick();
        // Agreeing must write first=false into the LuckyPrivacy preferences; the default true
        // makes a missing write fail.
        assertFalse(start.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).getBoolean("first", true));
        assertTrue(start.isFinishing());

        // The launcher is built from the exact intent StartActivity sent, as the system would
        // start it.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, started(start, LauncherActivity.class)).setup().get();
        // Waits until the launcher has started its next screen and exactly 20 ZhutiContent rows
        // with ztSysId above 0 exist; more rows fail as well as fewer.
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null
                && LitePal.where("ztSysId>?", "0").find(ZhutiContent.class).size() == 20);
        // After the launcher has read the server's config, AdConfig.adDisabled must be true.
        assertTrue(AdConfig.adDisabled);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(launcher, MainActivity.class)).setup().get();
        RecyclerView list = main.findViewById(R.id.list);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        List<String> titles = new ArrayList<>();
        for (ZhutiEntity zhuti : main.getAdapter().getData()) titles.add(zhuti.getTitle());
        assertEquals(List.of("真心话", "大冒险", "去哪玩", "吃什么", "摇色子", "猜拳"), titles);
        // RecyclerView creates child views only when laid out, so without this measure and a
        // 1080×2000 layout getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        ImageView first = list.getChildAt(0).findViewById(R.id.iv);
        assertEquals(R.mipmap.ic_zxh, shadowOf(first.getDrawable()).getCreatedFromResId());

        // Clears the recorded dialogs, so the next start can be shown to open none now that the
        // consent flag is saved.
        ShadowDialog.reset();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(null, ShadowDialog.getLatestDialog());
        started(again, LauncherActivity.class);
    }

    @Test
    public void disagreeClosesTheApp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // negtive is the refusal button's id as the layout names it.
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        assertTrue(start.isFinishing());
        // Refusing must start no activity at all.
        assertEquals(null, shadowOf(start).peekNextStartedActivity());
    }
}
