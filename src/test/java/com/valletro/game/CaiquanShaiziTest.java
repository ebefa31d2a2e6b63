/*
 * Drives two game screens under Robolectric: CaiquanActivity, whose start button runs an animation
 * and a vibration until an accelerometer reading is strong enough, and ShaiziActivity, whose dice
 * count is bounded and whose roll shows one face image per die. Screens are opened from the home
 * screen through TestSupport.open or controller, and asynchronous results are polled with waitFor
 * instead of being asserted at once.
 */
package com.valletro.game;

import static com.valletro.game.TestSupport.controller;
import static com.valletro.game.TestSupport.open;
import static com.valletro.game.TestSupport.threadsEndOnClose;
import static com.valletro.game.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valletro.game.activty.CaiquanActivity;
import com.valletro.game.activty.ShaiziActivity;

import org.jetbrains.anko.internals.AnkoInternals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class CaiquanShaiziTest {

    /**
     * Opens the dice screen the way the home screen does, through an Anko start with no extras.
     */
    private static ShaiziActivity dice() {
        return open(ShaiziActivity.class, home -> AnkoInternals.internalStartActivity(home, ShaiziActivity.class, new Pair[0]));
    }

    @Test
    public void startRunsUntilAShakeOver10() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The shadow sensor manager knows only sensors added this way, so the accelerometer is
        // added before the screen opens.
        shadowOf(sensors).addSensor(accelerometer);
        CaiquanActivity caiquan = open(CaiquanActivity.class, home -> AnkoInternals.internalStartActivity(home, CaiquanActivity.class, new Pair[0]));
        TextView start = caiquan.findViewById(R.id.btnStart);
        AnimationDrawable animation = (AnimationDrawable) caiquan.findViewById(R.id.iv_image).getBackground();
        Vibrator vibrator = (Vibrator) caiquan.getSystemService(Context.VIBRATOR_SERVICE);

        // A reading of 15 on one axis before start is pressed leaves the idle label in place, so
        // shakes count only while running.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{15, 0, 0}).build());
        assertEquals("开始", start.getText().toString());
        start.performClick();
        assertFalse(start.isEnabled());
        assertEquals("摇一摇停止", start.getText().toString());
        assertTrue(animation.isRunning());
        // The vibration starts asynchronously, so the test polls for a 300 ms vibration.
        waitFor(() -> shadowOf(vibrator).isVibrating() && shadowOf(vibrator).getMilliseconds() == 300);

        // Every axis here is exactly 10 in size and the run goes on; one axis at -10.5 then stops
        // it, so the threshold is a single axis strictly above 10, sign ignored.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{10, -10, 10}).build());
        assertFalse(start.isEnabled());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, -10.5f}).build());
        assertTrue(start.isEnabled());
        assertEquals("开始", start.getText().toString());
        assertFalse(animation.isRunning());
    }

    @Test
    public void leavingBeforeTheShakeEndsTheVibration() {
        ActivityController<CaiquanActivity> caiquan = controller(CaiquanActivity.class, home -> AnkoInternals.internalStartActivity(home, CaiquanActivity.class, new Pair[0]));
        // The start tap is handed to threadsEndOnClose with the controller, so the helper decides
        // when the screen closes relative to the tap.
        threadsEndOnClose(caiquan, () -> caiquan.get().findViewById(R.id.btnStart).performClick());
    }

    @Test
    public void theCountStaysWithin1And5() {
        ShaiziActivity shaizi = dice();
        TextView count = shaizi.findViewById(R.id.tvCount);
        View minus = shaizi.findViewById(R.id.btnJian);
        View plus = shaizi.findViewById(R.id.btnJia);
        assertEquals("3", count.getText().toString());
        // The count starts at 3: two taps reach the maximum 5 and disable plus; four taps back
        // reach the minimum 1 and disable minus.
        for (int i = 0; i < 2; i++) plus.performClick();
        assertEquals("5", count.getText().toString());
        assertFalse(plus.isEnabled());
        assertTrue(minus.isEnabled());
        for (int i = 0; i < 4; i++) minus.performClick();
        assertEquals("1", count.getText().toString());
        assertFalse(minus.isEnabled());
        assertTrue(plus.isEnabled());
    }

    /** Rolls and returns the faces of the dice shown, after the rolling image. */
    private static List<Integer> roll(ShaiziActivity shaizi) {
        ImageView rolling = shaizi.findViewById(R.id.ivGif);
        shaizi.findViewById(R.id.btnRoll).performClick();
        assertEquals(View.VISIBLE, rolling.getVisibility());
        // The faces are read only after the rolling image has a drawable and has been hidden
        // again.
        waitFor(() -> rolling.getDrawable() != null);
        waitFor(() -> rolling.getVisibility() == View.GONE);
        List<Integer> faces = new ArrayList<>();
        for (int id : new int[]{R.id.s1, R.id.s2, R.id.s3, R.id.s4, R.id.s5}) {
            ImageView die = shaizi.findViewById(id);
            // Hidden dice are skipped, so the list length equals the current count; each face is
            // identified by the resource its drawable was made from.
            if (die.getVisibility() == View.VISIBLE) faces.add(shadowOf(die.getDrawable()).getCreatedFromResId());
        }
        return faces;
    }

    @Test
    public void aRollShowsTheCountOfDiceWithSixFaces() {
        ShaiziActivity shaizi = dice();
        // From 3, one plus gives 4 dice; two minuses then give 2, so both rolls together yield 6
        // faces.
        shaizi.findViewById(R.id.btnJia).performClick();
        List<Integer> faces = roll(shaizi);
        assertEquals(4, faces.size());
        shaizi.findViewById(R.id.btnJian).performClick();
        shaizi.findViewById(R.id.btnJian).performClick();
        faces.addAll(roll(shaizi));
        assertEquals(6, faces.size());
        // Every face must be one of the six die images, whatever the random roll produced.
        List<Integer> six = List.of(R.mipmap.s1, R.mipmap.s2, R.mipmap.s3, R.mipmap.s4, R.mipmap.s5, R.mipmap.s6);
        for (Integer face : faces) assertTrue(six.contains(face));
    }
}
