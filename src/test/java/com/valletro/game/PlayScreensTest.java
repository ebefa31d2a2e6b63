/*
 * Robolectric tests of the three play screens, ZhuanpanActivity, ChoujiangActivity and
 * YaoyiyaoActivity. Each screen is opened from a home MainActivity on a theme that
 * TestSupport.theme saves with the options in OPTIONS. Each test drives its screen by clicks or
 * fake accelerometer events, then either advances the main looper's clock or polls with waitFor.
 * It then checks the result dialog through result() and, where the screen has one, the edit link
 * through editLink(). The last test checks that ChoujiangActivity and YaoyiyaoActivity end the
 * threads they start when destroyed mid-run.
 */
package com.valletro.game;

import static com.valletro.game.TestSupport.controller;
import static com.valletro.game.TestSupport.open;
import static com.valletro.game.TestSupport.started;
import static com.valletro.game.TestSupport.theme;
import static com.valletro.game.TestSupport.threadsEndOnClose;
import static com.valletro.game.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.valletro.game.activty.ChoujiangActivity;
import com.valletro.game.activty.EditZhutiActivity;
import com.valletro.game.activty.YaoyiyaoActivity;
import com.valletro.game.activty.ZhuanpanActivity;
import com.valletro.game.entity.ZhutiEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PlayScreensTest {
    /**
     * Every theme gets these options, and result() requires the dialog's message to be one of
     * them, so a screen that shows text not taken from the theme fails.
     */
    private static final List<String> OPTIONS = List.of("北京", "上海", "广州");

    /**
     * The cast is unchecked: the id must name a TextView in the dialog's content, or this throws.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The result dialog shows the theme's title and one of its options. */
    private static Dialog result(ZhutiEntity zhuti) {
        // Takes the most recently shown dialog, so this must be called after the screen shows its
        // result and before anything else opens a dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(zhuti.getTitle(), text(dialog, R.id.title));
        assertTrue(OPTIONS.contains(text(dialog, R.id.message)));
        return dialog;
    }

    /** The edit link opens the editor for the theme and closes the screen. */
    private static void editLink(Activity screen, int id, ZhutiEntity zhuti) {
        screen.findViewById(id).performClick();
        // The editor must get the theme's id as the long extra "id"; when the extra is missing, 0
        // is read instead.
        assertEquals(zhuti.getId(), started(screen, EditZhutiActivity.class).getLongExtra("id", 0));
        // isFinishing() turns true once the screen has called finish(), so the link must both
        // start the editor and close this screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theWheelSpinsToAnOptionAndShowsIt() {
        ZhutiEntity zhuti = theme("去哪玩", 0, OPTIONS.toArray(new String[0]));
        // open() builds a home MainActivity, lets the launcher start ZhuanpanActivity from it, and
        // builds the intent it started, so the theme id travels as it does in the app.
        ZhuanpanActivity wheel = open(ZhuanpanActivity.class, home -> ZhuanpanActivity.launcher.launch(home, zhuti.getId()));
        assertEquals("去哪玩", ((TextView) wheel.findViewById(R.id.tvZhuti)).getText().toString());
        wheel.findViewById(R.id.iv_zhuanpan).performClick();
        // Moves the main looper's clock 5 s ahead, running every task the click posted that falls
        // due by then; a spin whose delays exceed 5 s would leave no dialog for result().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog dialog = result(zhuti);
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        editLink(wheel, R.id.tv_way_ctrl, zhuti);
    }

    @Test
    public void theDrawStopsOnTheOptionOnScreen() {
        ZhutiEntity zhuti = theme("吃什么", 1, OPTIONS.toArray(new String[0]));
        ChoujiangActivity draw = open(ChoujiangActivity.class, home -> ChoujiangActivity.Companion.start2(home, zhuti.getId()));
        TextView content = draw.findViewById(R.id.tvContent);
        draw.findViewById(R.id.btnStart).performClick();
        // Starting must swap the button's background to ic_stop_cj; getCreatedFromResId gives the
        // resource the drawable was loaded from.
        assertEquals(R.mipmap.ic_stop_cj, shadowOf(draw.findViewById(R.id.btnStart).getBackground()).getCreatedFromResId());
        // The text is filled in while the looper runs and threads get time, so waitFor polls until
        // some option shows, for up to 20 s.
        waitFor(() -> content.length() > 0);
        draw.findViewById(R.id.btnStart).performClick();
        assertEquals(R.mipmap.ic_start_cj, shadowOf(draw.findViewById(R.id.btnStart).getBackground()).getCreatedFromResId());
        // The dialog's message must equal the text on screen at the stop, so the result is what
        // was showing, not a fresh pick.
        assertEquals(content.getText().toString(), text(result(zhuti), R.id.message));
        // The QMUI top bar's back item must finish the screen.
        draw.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(draw.isFinishing());
    }

    @Test
    public void aShakeOver14PlaysVibratesShufflesAndShowsTheResult() {
        AtomicInteger sounds = new AtomicInteger();
        // Each data source the app sets on a MediaPlayer passes through this provider, so sounds
        // counts the sounds started; the default MediaInfo lets the fake player accept any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.incrementAndGet();
            return new ShadowMediaPlayer.MediaInfo();
        });
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The fake SensorManager lists no accelerometer until one is added, so the screen would
        // find none to listen to.
        shadowOf(sensors).addSensor(accelerometer);
        ZhutiEntity zhuti = theme("大冒险", 2, OPTIONS.toArray(new String[0]));
        YaoyiyaoActivity shake = open(YaoyiyaoActivity.class, home -> YaoyiyaoActivity.launcher.launch(home, zhuti.getId()));
        Vibrator vibrator = (Vibrator) shake.getSystemService(Context.VIBRATOR_SERVICE);

        // Though this vector's length is about 22, no single axis exceeds 14, and the asserts
        // below require that nothing plays, vibrates or opens a dialog within 4 s of looper time.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{14, -14, 9.8f}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, sounds.get());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertNull(ShadowDialog.getLatestDialog());

        // Wall-clock start, since waitFor's advances of the looper clock don't show in
        // System.currentTimeMillis.
        long start = System.currentTimeMillis();
        // A y of 15 crosses the limit: the sound and a 500 ms vibration must start during the
        // event delivery itself, before any looper run.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 15, 0}).build());
        assertEquals(1, sounds.get());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        // A second shake while the first runs must not play again; sounds must still be 1 below.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-20, 0, 0}).build());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // More than 2.5 s of real time must pass before the result shows, so the shuffle's delay
        // runs on real time and not on the looper clock.
        assertTrue(System.currentTimeMillis() - start > 2500);
        assertEquals(((TextView) shake.findViewById(R.id.tvContent)).getText().toString(), text(result(zhuti), R.id.message));
        assertEquals(1, sounds.get());
        // One more second of looper time must not bring a second dialog, for instance from the
        // second event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        editLink(shake, R.id.tv_way_ctrl, zhuti);
    }

    @Test
    public void leavingTheDrawOrTheShakeWhileItRunsEndsItsThread() {
        // Sounds are not counted here; the provider only lets YaoyiyaoActivity set its sound
        // source without failing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ZhutiEntity zhuti = theme("吃什么", 1, OPTIONS.toArray(new String[0]));
        ActivityController<ChoujiangActivity> draw = controller(ChoujiangActivity.class, home -> ChoujiangActivity.Companion.start2(home, zhuti.getId()));
        // Clicking start must create at least one thread, and destroying the screen must end every
        // thread it created.
        threadsEndOnClose(draw, () -> draw.get().findViewById(R.id.btnStart).performClick());
        ActivityController<YaoyiyaoActivity> shake = controller(YaoyiyaoActivity.class, home -> YaoyiyaoActivity.launcher.launch(home, zhuti.getId()));
        // The same check for a shake: an event with y at 15 starts the run whose threads must end
        // on destroy.
        threadsEndOnClose(shake, () -> shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 15, 0}).build()));
    }
}
