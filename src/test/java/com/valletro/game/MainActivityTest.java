/*
 * Builds MainActivity over themes saved with TestSupport.theme and taps grid items, checking which
 * screen each theme type opens, that a RefreshEvent reloads the grid from storage, and how ads
 * change the tap path. AdConfig.adDisabled is static, so the tests set it explicitly and the ad
 * test turns ads back off at its end.
 */
package com.valletro.game;

import static com.valletro.game.TestSupport.started;
import static com.valletro.game.TestSupport.theme;
import static com.valletro.game.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.game.activty.CaiquanActivity;
import com.valletro.game.activty.MineActivity;
import com.valletro.game.activty.ZhuanpanActivity;
import com.valletro.game.ad.AdConfig;
import com.valletro.game.entity.RefreshEvent;
import com.valletro.game.entity.ZhutiEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.list);
        // A RecyclerView creates its item views during layout, so it is measured and laid out in a
        // 1080x2000 area before a child can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(position).performClick();
        // Idling the main looper runs whatever the click posted, such as starting the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the theme at the position; returns the class of the screen it opened, or null. */
    private String tap(MainActivity main, int position) {
        click(main, position);
        return shadowOf(main).peekNextStartedActivity() == null ? null
                : shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aTapOpensTheScreenOfTheThemesType() {
        AdConfig.adDisabled = true;
        ZhutiEntity wheel = theme("去哪玩", 0, "北京", "上海");
        theme("猜拳", 3);
        theme("其他", 7);
        MainActivity main = home();

        // The grid lists newest first: position 0 is the type-7 theme, which opens no screen;
        // position 1 is type 3; position 2 is the type-0 theme.
        assertEquals(null, tap(main, 0));
        main.findViewById(R.id.btnMine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started(main, MineActivity.class);
        assertEquals(CaiquanActivity.class.getName(), tap(main, 1));
        click(main, 2);
        // click is used instead of tap, so started can both check the class and read the id extra.
        assertEquals(wheel.getId(), started(main, ZhuanpanActivity.class).getLongExtra("id", 0));
    }

    @Test
    public void aRefreshEventReloadsTheGrid() {
        MainActivity main = home();
        int before = main.getAdapter().getData().size();
        theme("新主题", 1, "甲", "乙");
        EventBus.getDefault().post(new RefreshEvent());
        // The new theme appears at position 0 once the event arrives, so the reload keeps newest
        // first.
        assertEquals(before + 1, main.getAdapter().getData().size());
        assertEquals("新主题", main.getAdapter().getData().get(0).getTitle());
    }

    @Test
    public void adsOnShowTheBannerAndTheInterstitialBeforeTheScreen() {
        theme("猜拳", 3);
        AdConfig.adDisabled = true;
        MainActivity off = home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With ads off the banner container stays empty even after a second of idling, and the tap
        // opens the screen directly with no dialog.
        assertEquals(0, ((FrameLayout) off.findViewById(R.id.bannerView)).getChildCount());
        assertEquals(CaiquanActivity.class.getName(), tap(off, 0));
        assertNull(ShadowDialog.getLatestDialog());

        AdConfig.adDisabled = false;
        // Storing a huawei code id gives the slot a code id under this build's channel.
        AdConfig.setHuawei("887000001");
        MainActivity on = home();
        waitFor(() -> ((FrameLayout) on.findViewById(R.id.bannerView)).getChildCount() == 1);
        // With ads on, the tap first shows the interstitial dialog, and CaiquanActivity starts
        // only later.
        assertEquals(null, tap(on, 0));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> shadowOf(on).peekNextStartedActivity() != null);
        started(on, CaiquanActivity.class);
        AdConfig.adDisabled = true;
    }
}
