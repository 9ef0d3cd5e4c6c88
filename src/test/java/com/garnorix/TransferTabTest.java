/*
 * Tests the transfer tab of the main screen: its start and end fields, the map and search entry
 * points with their action types, swapping the pair, and the history of planned pairs. openTheTab
 * turns on real draw traversals, builds the main activity through a controller it keeps, selects
 * the transfer tab and stores that fragment's root view in tab. tap clicks a view in the tab and
 * returns the intent it started, if any. comeBack takes the activity through stop and restart,
 * after which the tab shows what AppContents now holds.
 */
package com.garnorix;

import static com.garnorix.AppDriver.follow;
import static com.garnorix.AppDriver.idle;
import static com.garnorix.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnorix.common.AppContents;
import com.garnorix.ui.main.MainActivity;
import com.garnorix.ui.main.TransferFragment;
import com.garnorix.ui.transfer.SelectPoiMapActivity;
import com.garnorix.ui.transfer.SelectPoiSearchActivity;
import com.garnorix.ui.transfer.TransferRoutePlanActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

/** Frames are drawn, so the pager scrolls to the tab as on a screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferTabTest {

    private ActivityController<MainActivity> controller;
    private View tab;

    @After
    public void drawAsBefore() {
        // The draw-traversal switch is static, so leaving it on would change how later tests draw.
        ShadowView.setUseRealDrawTraversals(false);
    }

    private void openTheTab() {
        ShadowView.setUseRealDrawTraversals(true);
        idle();
        // The end is cleared so the tab opens with an empty end field, as asserted first.
        AppContents.setEndPoi(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioButton) controller.get().findViewById(R.id.radio_transfer)).performClick();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TransferFragment) {
                tab = fragment.getView();
            }
        }
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        AppDriver.tap(tab.findViewById(id));
        // getNextStartedActivity takes the intent off the queue, so each call sees only what this
        // tap started, or null.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /** The user is away on another screen, then back on the tab. */
    private void comeBack() {
        // Pause, stop, restart, start and resume is the lifecycle of leaving for another screen
        // and coming back; idle lets the views update.
        controller.pause().stop().restart().start().resume();
        idle();
    }

    private static void assertOpens(Class<?> screen, int actionType, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A missing extra reads as 0, which matches neither 1 nor 2.
        assertEquals(actionType, intent.getIntExtra("com.garnorix.EXTRA_ACTION_TYPE", 0));
    }

    @Test
    public void pickSwapAndReplanFromTheHistory() {
        openTheTab();
        assertEquals("我的位置", text(R.id.start_poi));
        assertEquals("", text(R.id.end_poi));
        // The start field opens the search, and the two map buttons open the map with 1 for the
        // start and 2 for the end.
        assertOpens(SelectPoiSearchActivity.class, 1, tap(R.id.start_poi));
        assertOpens(SelectPoiMapActivity.class, 1, tap(R.id.select_start_poi));
        assertOpens(SelectPoiMapActivity.class, 2, tap(R.id.select_end_poi));

        // The intent from tapping the end field is really launched, so the search picks the end.
        Activity search = launch(SelectPoiSearchActivity.class, tap(R.id.end_poi));
        LineSearchTest.search(search, "客运站");
        idle();
        shadowOf((ListView) search.findViewById(R.id.list_view)).performItemClick(0);
        assertEquals(TransferRoutePlanActivity.class, follow(search).getClass());
        comeBack();
        assertEquals("增城客运站", text(R.id.end_poi));
        ListView history = (ListView) tab.findViewById(R.id.list_view);
        // Besides the pairs, the adapter counts a header and a footer, hence minus 2: one planned
        // pair so far.
        assertEquals(1, history.getAdapter().getCount() - 2);

        // swap: the reversed pair is planned and joins the history
        assertEquals(TransferRoutePlanActivity.class.getName(), tap(R.id.exchange_btn).getComponent().getClassName());
        // The swap exchanges both fields at once, and the tap has already started the plan for the
        // reversed pair.
        assertEquals("增城客运站", text(R.id.start_poi));
        assertEquals("我的位置", text(R.id.end_poi));
        comeBack();
        assertEquals(2, history.getAdapter().getCount() - 2);
        // Row 1, just under the header, is still the first pair, from the current street to the
        // station, so the swapped pair was added after it.
        assertEquals("荔城大道 image 增城客运站", row(history, 1).getText().toString());
        AppDriver.touch(history.getChildAt(0)); // the 搜索历史 header is no route
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // the first pair again, from its row
        shadowOf(history).performItemClick(1);
        assertEquals(TransferRoutePlanActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Replaying the row puts my location back as the start and the station as the end in
        // AppContents.
        assertEquals(5, AppContents.getStartPoi().getType());
        assertEquals("增城客运站", AppContents.getEndPoi().getName());

        // clearing: the footer's text
        ListAdapter rows = history.getAdapter();
        // The footer is built from the adapter; after the click the pair count is 0 and this same
        // view is hidden.
        View clear = ((ViewGroup) rows.getView(rows.getCount() - 1, null, history)).getChildAt(0);
        clear.performClick();
        assertEquals(0, history.getAdapter().getCount() - 2);
        assertEquals(View.GONE, clear.getVisibility());
    }

    private static TextView row(ListView list, int position) {
        // The row view is cast straight to TextView.
        return (TextView) list.getAdapter().getView(position, null, list);
    }
}
