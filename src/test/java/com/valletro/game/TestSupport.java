/*
 * Helpers shared by the Robolectric tests. They start the config server and route api.baseUrl to
 * it, save themes as the editor does, and open screens from a home MainActivity as the app does.
 * They also poll conditions while driving the main looper and check that screens end their
 * threads. waitFor is the one wait the tests use: it advances the looper's fake clock and also
 * gives real threads wall time, since the app's work is split between the two.
 */
package com.valletro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.valletro.game.entity.ZhutiContent;
import com.valletro.game.entity.ZhutiEntity;

import configserver.ConfigServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** The stub config server, and waiting on the app's threads and main looper. */
public final class TestSupport {

    /** Starts the stub config server on the data file and points the app's requests at it. */
    public static HttpServer configServer(File data) throws IOException {
        // Port 0 lets the system pick a free port; the one chosen is read back for the URL.
        HttpServer server = ConfigServer.start(data, 0);
        // Must be set before the screen under test starts, which is why the tests call this in
        // @Before.
        System.setProperty("api.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/m/");
        return server;
    }

    /**
     * Runs the main looper 100 ms of its clock at a time, giving the app's threads 10 ms each,
     * until the condition holds or 20 s pass.
     */
    public static void waitFor(BooleanSupplier condition) {
        // At most 2000 rounds: 2000 × 100 ms gives 200 s of looper time and about 2000 × 10 ms
        // gives 20 s of real sleep; a condition already true skips every round.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep lets background threads run; idleFor alone only runs main-looper
                // tasks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more after the last round, so a timeout fails an assertion instead of
        // returning quietly.
        assertEquals(true, condition.getAsBoolean());
    }

    /** The activity that the given one started last, checked for its class. */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity takes the intent out of the queue, so each start can be read only
        // once; a second call for the same start fails assertNotNull.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Saves a theme of the type with its options, as the editor does. */
    public static ZhutiEntity theme(String title, int type, String... options) {
        ZhutiEntity zhuti = new ZhutiEntity();
        zhuti.setTitle(title);
        zhuti.setType(type);
        zhuti.setImage(R.mipmap.ic_csm);
        // nanoTime gives each theme a distinct sysId within a run; the options are linked to the
        // theme by this sysId, not by its database id.
        zhuti.setSysId(System.nanoTime());
        zhuti.save();
        // Options are saved one by one after the theme, each carrying the theme's sysId.
        for (String option : options) new ZhutiContent(zhuti.getSysId(), option).save();
        return zhuti;
    }

    /** Opens a screen as the app does: the launch gets the home screen as its context. */
    public static <T extends Activity> T open(Class<T> screen, Consumer<Activity> launch) {
        return controller(screen, launch).get();
    }

    public static <T extends Activity> ActivityController<T> controller(Class<T> screen, Consumer<Activity> launch) {
        // A new home MainActivity is built for each screen; the launch must start an activity of
        // the screen's class from it, or started() fails.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        launch.accept(home);
        return Robolectric.buildActivity(screen, started(home, screen)).setup();
    }

    /** Runs the action, closes the screen, and waits until the threads that the action started end. */
    public static void threadsEndOnClose(ActivityController<?> screen, Runnable action) {
        // Snapshot of live threads before the action; any thread started elsewhere in between is
        // counted as the action's too.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        action.run();
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        // An action that starts no thread fails here, so the check below cannot pass with nothing
        // to wait on.
        assertFalse(started.isEmpty());
        // Takes the screen down to destroy; every new thread must then end within waitFor's limit.
        screen.pause().stop().destroy();
        waitFor(() -> started.stream().noneMatch(Thread::isAlive));
    }

    /** Whether the view, or a view inside it, is a TextView showing the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        // Searches depth first through nested ViewGroups and stops at the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Clicks the view and runs the main looper, where ButterKnife's listeners take clicks again. */
    public static void click(View view) {
        view.performClick();
        // idle() runs the tasks due now without moving the clock, so what the click posted for now
        // runs before the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
