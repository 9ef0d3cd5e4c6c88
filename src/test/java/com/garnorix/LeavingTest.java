/*
 * Checks leaving the app from the main screen. A sentinel activity is registered with
 * ActivityUtils, and its finish throws ExitNext, so the exit path is cut off before System.exit
 * while every activity ahead of it has already been finished. The presses are timed on the real
 * clock: the first one toasts, a press 2.1 s later toasts again, and a press 1 s after that exits.
 */
package com.garnorix;

import static com.garnorix.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.garnorix.ui.main.MainActivity;
import com.garnorix.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Back on the main screen: the first press toasts, a second within two seconds leaves the app. */
@RunWith(RobolectricTestRunner.class)
public class LeavingTest {

    /** Thrown by the activity that ActivityUtils finishes last, just before System.exit. */
    private static class ExitNext extends RuntimeException {
    }

    /**
     * Down then up is the pair a real key press sends, so back handling tied to either event runs.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aSecondBackWithinTwoSecondsFinishesEveryActivityAndALaterOneToastsAgain() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        // System.exit would end this JVM too: the activity that ActivityUtils finishes last stops
        // the test there, after every activity before it has been finished.
        Activity last = new Activity() {
            @Override
            public void finish() {
                // Throwing ends the exit path here, before System.exit, and the catch block sees
                // the state left behind.
                throw new ExitNext();
            }
        };
        // Registered after the main screen, so this sentinel is the activity finished last.
        ActivityUtils.addActivity(last);
        try {
            pressBack(main);
            assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
            // MainActivity reads System.currentTimeMillis: Robolectric instruments the framework,
            // not the app, so the app reads the JVM's wall clock, which idleFor does not move.
            Thread.sleep(2100);
            // Over two seconds have passed since the first press, so this press toasts again
            // instead of leaving.
            pressBack(main);
            assertFalse(main.isFinishing());
            // One second is within two seconds of the previous press, so the next press exits.
            Thread.sleep(1000);
            pressBack(main);
            // Reached only if the third press did not start the exit.
            fail("no exit");
        } catch (ExitNext e) {
            // Two toasts: the first press and the one 2.1 s later.
            assertEquals(2, ShadowToast.shownToastCount());
            // Frame 0 is the overridden finish, so frame 2 named exitApp shows that finish was
            // reached two calls below the app's exit method.
            assertEquals("exitApp", e.getStackTrace()[2].getMethodName());
            // The main screen was finished before the sentinel stopped the loop.
            assertTrue(main.isFinishing());
        } finally {
            // Unregistering keeps the throwing activity from reaching later tests.
            ActivityUtils.removeActivity(last);
        }
    }
}
