/*
 * Checks the launch path. The splash, LoadingActivity, starts the guide on a first run or after
 * the version code rises, and starts the main screen otherwise. The guide's pager passes to the
 * main screen when swiped beyond its last page, and it keeps its page across recreation. splash()
 * runs one splash to its end and returns the activity it started, so a single test can launch
 * several times and observe what the guide stored.
 */
package com.garnorix;

import static com.garnorix.AppDriver.follow;
import static com.garnorix.AppDriver.idleFor;
import static com.garnorix.AppDriver.swipeLeft;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnorix.ui.loading.GuideActivity;
import com.garnorix.ui.loading.LoadingActivity;
import com.garnorix.ui.main.MainActivity;
import com.garnorix.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Activity splash() {
        // setup runs the splash's start-up, and nothing may be started before its wait ends.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals("v1.0", ((TextView) loading.findViewById(R.id.version_name)).getText().toString());
        // the splash waits what is left of 1.5 s after its own start-up work
        assertNull(shadowOf(loading).peekNextStartedActivity());
        // Idling the full 1.5 s covers whatever part of the wait remains.
        idleFor(1500);
        // The splash finishes itself once it has started the next screen.
        assertTrue(loading.isFinishing());
        return follow(loading);
    }

    @Test
    public void firstRunShowsTheGuideUntilItWasSeenOrTheVersionRises() {
        Activity guide = splash();
        assertEquals(GuideActivity.class, guide.getClass());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        // Two swipes reach index 2, the last page, and start nothing.
        swipeLeft(pager);
        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
        assertNull(shadowOf(guide).peekNextStartedActivity());
        // past the last page
        swipeLeft(pager);
        // The third swipe, past the last page, starts the main screen with search checked and the
        // pager on position 0.
        Activity main = follow(guide);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_search)).isChecked());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());

        // A second launch goes straight to the main screen because the guide has now been seen.
        assertEquals(MainActivity.class, splash().getClass());

        PackageInfo info = CommonUtils.getPackageInfo();
        // Raising the version code and reinstalling the package info makes the splash see a newer
        // version, so the guide shows again.
        info.versionCode++;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        assertEquals(GuideActivity.class, splash().getClass());
    }

    @Test
    public void theGuideKeepsItsPageWhenRecreated() {
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        swipeLeft(guide.get().findViewById(R.id.guide_pager));
        // recreate destroys and rebuilds the activity, so page 1 must come back through saved
        // state.
        guide.recreate(); // as on rotation
        idleFor(100);
        assertEquals(1, ((ViewPager) guide.get().findViewById(R.id.guide_pager)).getCurrentItem());
    }
}
