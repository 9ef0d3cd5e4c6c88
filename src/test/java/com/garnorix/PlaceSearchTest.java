/*
 * Tests the place search that the transfer tab opens for the start (action type 1) or the end
 * (type 2). open launches it with that extra, search types a keyword and idles so results arrive,
 * and rows renders every adapter item except the last, the footer holding the clear-history view,
 * plus a marker for whether that view is visible. Picking a result or my location stores a place
 * in AppContents and starts the route plan, except when the start is missing. History written by
 * one screen is read back by the next one opened in the same test.
 */
package com.garnorix;

import static com.garnorix.AppDriver.idle;
import static com.garnorix.AppDriver.launch;
import static com.garnorix.AppDriver.tap;
import static com.garnorix.AppDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorix.common.AppContents;
import com.garnorix.ui.transfer.SelectPoiSearchActivity;
import com.garnorix.ui.transfer.TransferRoutePlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {

    /** The place search as the transfer tab opens it: 1 for the start, 2 for the end. */
    private static Activity open(int actionType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPoiSearchActivity.class);
        intent.putExtra("com.garnorix.EXTRA_ACTION_TYPE", actionType);
        return launch(SelectPoiSearchActivity.class, intent);
    }

    private static void search(Activity screen, String keyword) {
        LineSearchTest.search(screen, keyword);
        // The idle lets the results load before the caller reads the list; LineSearchTest.search
        // does not wait on its own.
        idle();
    }

    /** The rows of the list, and "| clear" when the clear-history footer shows. */
    private static String rows(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        // The loop stops one short of getCount because the last item is the footer, not a place.
        // Every other item's view is cast to TextView.
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            rows.append(((TextView) adapter.getView(i, null, list)).getText()).append(' ');
        }
        // With no places, only the marker remains, so an empty screen gives "|".
        return rows.append(clearView(screen).getVisibility() == View.VISIBLE ? "| clear" : "|").toString();
    }

    private static View clearView(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        // Builds the footer view from the adapter with no convert view and takes its only child,
        // the clear control.
        return ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
    }

    private static String opened(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Returns null when nothing was started, so tests can assert that no screen opened.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void findPickRememberAndClear() {
        // Waits for the fix, makes it the start and clears the end, the same setup as the map
        // test.
        idle();
        AppContents.setStartPoi(AppContents.getCurrentLocationPoi());
        AppContents.setEndPoi(null);

        Activity end = open(2);
        assertEquals("|", rows(end));
        // The padded keyword still finds six places, listed in the order the screen got them.
        search(end, " 增城 ");
        assertEquals("增城客运站 增城广场 增城区政府 增城图书馆 增城区人民医院 增城中学 |", rows(end));
        // Position 1 is the second result, 增城广场; the shadow click goes through the list's
        // item-click handling.
        shadowOf((ListView) end.findViewById(R.id.list_view)).performItemClick(1);
        assertEquals("增城广场", AppContents.getEndPoi().getName());
        assertEquals(23.29849, AppContents.getEndPoi().getLocation().getLat(), 1e-9);
        assertEquals(TransferRoutePlanActivity.class.getName(), opened(end));
        assertTrue(end.isFinishing());

        Activity start = open(1);
        // The start screen lists the end screen's pick, so both share one history, and the clear
        // footer is visible.
        assertEquals("增城广场 | clear", rows(start));
        search(start, "荔");
        // startsWith, since more results may follow the four that are checked.
        assertTrue(rows(start).startsWith("荔城中学 荔城街道办事处 荔景花园 荔湖城 |"));
        ((EditText) start.findViewById(R.id.search_edit)).append("城");
        // Appending 城 makes the box read 荔城 without pressing search, and the list goes back to the
        // full history.
        assertEquals("增城广场 | clear", rows(start));
        clearView(start).performClick();
        // After clearing, the history is empty and the footer hidden.
        assertEquals("|", rows(start));

        tap(start.findViewById(R.id.my_location));
        assertEquals(5, AppContents.getStartPoi().getType());
        assertEquals("荔城大道", AppContents.getStartPoi().getName());
        // My location becomes the start while the end picked earlier stays, so the plan opens.
        assertEquals("增城广场", AppContents.getEndPoi().getName());
        assertEquals(TransferRoutePlanActivity.class.getName(), opened(start));
        assertTrue(start.isFinishing());
    }

    @Test
    public void emptyKeywordAndNothingFoundToast() {
        Activity cancelled = open(1);
        touch(cancelled.findViewById(R.id.right_tv)); // 取消 leaves on the first tap
        assertTrue(cancelled.isFinishing());

        Activity screen = open(1);
        search(screen, "   ");
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
        // A count of one shows that the blank search raised exactly one toast and the cancelled
        // screen none.
        assertEquals(1, ShadowToast.shownToastCount());
        search(screen, "机场");
        // A keyword with no match toasts and leaves the screen open.
        assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void myLocationIsNeverBothStartAndEnd() {
        idle();
        AppContents.setStartPoi(AppContents.getCurrentLocationPoi());
        AppContents.setEndPoi(null);

        Activity end = open(2);
        tap(end.findViewById(R.id.my_location));
        assertEquals(5, AppContents.getEndPoi().getType());
        // Picking my location as the end clears the start, which held my location, so it is never
        // both.
        assertNull(AppContents.getStartPoi());
        // with no start there is nothing to plan: the screen just closes
        assertNull(opened(end));
        assertTrue(end.isFinishing());

        // Picking it as the start then leaves the end null.
        tap(open(1).findViewById(R.id.my_location));
        assertEquals(5, AppContents.getStartPoi().getType());
        assertNull(AppContents.getEndPoi());
    }
}
