/*
 * Test helpers that drive the app under Robolectric's paused main looper. launch and follow build
 * activities from Intents, tap and touch send clicks or touch events and then run the looper, and
 * waitUntil alternates real sleeps with looper runs so answers from the server's background
 * threads reach the main thread. All state is static, so one server serves every test in the JVM.
 */
package com.garnorix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import busserver.BusServer;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Drives the app under Robolectric as Android and a user would: opens the activities that the app
 * starts, lets the main looper run, waits for the server's answers, and swipes.
 */
public class AppDriver {

    private static BusServer server;

    /** Starts the bus-server stand-in once and points the app's server setting at it. */
    public static String startServer() {
        if (server == null) {
            server = BusServer.start(0);
        }
        // The property is set on every call, even when the server is already running.
        System.setProperty("com.garnorix.server", server.getUrl());
        return server.getUrl();
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Opens the activity that the given one started last, with the intent it was given. */
    public static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no activity", intent);
        return controllerFor(intent).setup().get();
    }

    /** The activity that an intent naming its component opens, not yet created. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> controllerFor(Intent intent) {
        try {
            // The intent must name its component; an implicit intent has none to load.
            Class<? extends Activity> next = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(next, intent);
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test instead of throwing a checked exception.
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap, then the main looper runs. ButterKnife's click listeners take no tap until a post of
     * theirs has run (on a device, before the next tap); their flag is static, so a test that ended
     * before that post ran would leave the next test's taps swallowed: the flag is set as time would.
     */
    public static void tap(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        idle();
    }

    /**
     * A finger taps the middle of the view's part on screen. The touch goes through the window, so
     * the views under it handle it as on a device: a row's own listener, a list row that is not
     * enabled, a covered view.
     */
    public static void touch(View view) {
        idleFor(100); // the screen is laid out as it is drawn
        Rect shown = new Rect();
        // Both checks must pass; the tap then lands on the centre of the visible part, so a
        // half-scrolled row is hit where it shows.
        assertTrue("not on screen", view.isShown() && view.getGlobalVisibleRect(shown));
        long down = SystemClock.uptimeMillis();
        // The events go to the root view so that the window's own hit testing picks the view.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        idleFor(50);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        // Half a second of looper time lets the click and anything it posts run.
        idleFor(500);
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds: Retrofit answers on a thread of its own. */
    public static void waitUntil(Callable<Boolean> condition) {
        // The ten seconds are wall-clock time, since the server answers in real time.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call() && System.currentTimeMillis() < deadline) {
                // The real sleep gives Retrofit's thread time; idle then delivers what it posted.
                Thread.sleep(10);
                idle();
            }
            // The condition is checked once more, so it may turn true right at the deadline; this
            // AssertionError is not an Exception and so is not wrapped below.
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A finger drags across the view from right to left. */
    public static void swipeLeft(View view) {
        // On a 1000 px wide view the finger starts at 900, and ten steps of -80 bring it to 100.
        drag(view, view.getWidth() * 0.9f, view.getHeight() / 2f, -view.getWidth() * 0.08f, 0);
    }

    /** A finger pulls the view down from its top, as to refresh. */
    public static void pullDown(View view) {
        // Starts 10 px below the top and moves down by 60% of the height.
        drag(view, view.getWidth() / 2f, 10, 0, view.getHeight() * 0.06f);
    }

    /** A finger comes down at (x, y), moves ten steps of (stepX, stepY), 10 ms apart, and lifts. */
    private static void drag(View view, float x, float y, float stepX, float stepY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x += stepX;
            y += stepY;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y, 0));
        // A second of looper time lets the pager or list finish settling after the finger lifts.
        idleFor(1000);
    }
}
