/*
 * Checks that the first location fix the app receives is stored in AppContents, that it carries
 * over into a second application instance started afterwards, and that it is then replaced by that
 * instance's own fix, whose street becomes the title of the around tab. The fix for the second
 * start is supplied through the baidu.location system property.
 */
package com.garnorix;

import static com.garnorix.AppDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.garnorix.common.AppContents;
import com.garnorix.ui.main.AroundFragment;
import com.garnorix.ui.main.MainActivity;
import com.garnorix.view.MyTitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @After
    public void forgetFix() {
        // Clearing the property keeps this test's fix from reaching tests that run later in the
        // same JVM.
        System.clearProperty("baidu.location");
    }

    @Test
    public void theFirstFixIsSavedForTheNextStartAndTitlesTheAroundTab() {
        // the app started with the device's default fix; it arrives on the main thread
        assertNull(AppContents.getLocationInfo());
        // Nothing has been delivered before idling, so the location is null; idle lets the queued
        // fix arrive.
        idle();
        assertEquals("荔城大道", AppContents.getLocationInfo().getStreet());

        // the next start, somewhere else: the saved fix is there before the new one arrives
        System.setProperty("baidu.location", "23.30509,113.83436|广州市|广东省广州市增城区增城大道|增城大道|90");
        // A second application object is attached to the current base context through the hidden
        // attach method, called by reflection, and then onCreate runs as on a real start.
        // TestZCBusApplication keeps onTerminate empty.
        ZCBusApplication next = new TestZCBusApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, next, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        next.onCreate();
        // Right after onCreate, AppContents still holds the first fix's street and latitude, not
        // the values from the property.
        assertEquals("荔城大道", AppContents.getLocationInfo().getStreet());
        assertEquals(23.29710, AppContents.getLocationInfo().getLatitude(), 1e-9);
        idle();
        assertEquals("增城大道", AppContents.getLocationInfo().getStreet());
        assertEquals(113.83436, AppContents.getLocationInfo().getLongitude(), 1e-9);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radio_around)).performClick();
        MyTitleBar title = null;
        // The around tab's fragment is found by type. If it was never added, title stays null and
        // the assertion below throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AroundFragment) {
                title = (MyTitleBar) fragment.getView().findViewById(R.id.title_bar);
            }
        }
        assertEquals("增城大道", title.getCenterTv().getText().toString());
    }
}
