/*
 * Drives the bus-line search screen through Robolectric as a user would: search fills the box and
 * fires the keyboard's search action, rows reads back what the list currently shows, and pick
 * clicks the row whose line name matches exactly. The one test walks through cancel, the
 * blank-keyword toast, a search with three results, opening one line's detail, the history shown
 * when the box holds text again, and clearing that history. openLine takes the same path so that
 * other tests can reach a line's detail screen by its name.
 */
package com.garnorix;

import static com.garnorix.AppDriver.follow;
import static com.garnorix.AppDriver.idleFor;
import static com.garnorix.AppDriver.startServer;
import static com.garnorix.AppDriver.touch;
import static com.garnorix.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorix.ui.search.BusLineDetailActivity;
import com.garnorix.ui.search.BusLineSearchActivity;
import com.garnorix.view.MyTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Line search: keyword, results, history. */
@RunWith(RobolectricTestRunner.class)
public class LineSearchTest {

    /** Types the keyword and presses the keyboard's search key. */
    static void search(Activity screen, String keyword) {
        EditText box = (EditText) screen.findViewById(R.id.search_edit);
        box.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH runs the same editor-action handling as the soft
        // keyboard's search key, so no key events are needed.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** What the list shows: its rows' line names, with the history header and footer if shown. */
    static String rows(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // Rows are read only after idleFor(100), so the list has had time to lay out before its
        // children are counted.
        idleFor(100);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.line_name);
            // A row with exactly one child is taken as the history header or footer, and that
            // single child is cast to TextView.
            TextView own = row instanceof ViewGroup && ((ViewGroup) row).getChildCount() == 1
                    ? (TextView) ((ViewGroup) row).getChildAt(0) : null;
            // Line rows are recognised first by their line_name view. Header and footer are added
            // in brackets only when shown, so a hidden footer adds nothing; a history list gives
            // "[搜索历史] 增城3路 [清空历史记录]".
            if (name != null) {
                shown.append(name.getText()).append(' ');
            } else if (own != null && own.isShown()) {
                shown.append('[').append(own.getText()).append("] ");
            }
        }
        // trim drops the trailing space, so an empty list gives "", as asserted right after the
        // screen opens.
        return shown.toString().trim();
    }

    /** Taps the row showing that line. */
    static void pick(Activity screen, String line) {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.line_name);
            if (name != null && name.getText().toString().equals(line)) {
                // getChildAt indexes only the rows on screen, so the first visible position is
                // added to get the adapter position; with no scrolling it equals i.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Throwing here makes a missing line fail the test and name the line, instead of silently
        // clicking nothing.
        throw new AssertionError("no row " + line);
    }

    @Test
    public void searchPickAndTheHistory() {
        startServer();
        BusLineSearchActivity cancelled = Robolectric.buildActivity(BusLineSearchActivity.class).setup().get();
        touch(cancelled.findViewById(R.id.right_tv)); // 取消 leaves on the first tap
        assertTrue(cancelled.isFinishing());

        BusLineSearchActivity screen = Robolectric.buildActivity(BusLineSearchActivity.class).setup().get();
        // A fresh screen with an empty box lists nothing, neither results nor history.
        assertEquals("", rows(screen));

        // A keyword of spaces only counts as empty and gives just the toast.
        search(screen, "  ");
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());

        search(screen, "路");
        // Results arrive asynchronously, so the test waits for the list to match instead of
        // asserting at once.
        waitUntil(() -> rows(screen).equals("1路 2路 增城3路"));

        pick(screen, "增城3路");
        Activity detail = follow(screen);
        assertEquals(BusLineDetailActivity.class, detail.getClass());
        assertEquals("增城3路", ((MyTitleBar) detail.findViewById(R.id.title_bar)).getCenterTv().getText().toString());
        // a one-way line: no exchange; its one direction is asked for as 3
        assertFalse(detail.findViewById(R.id.bottom_exchange).isShown());
        // The station list fills only after the line's stations load, so the test waits for the 15
        // rows it expects.
        waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 15);

        ((EditText) screen.findViewById(R.id.search_edit)).setText("增");
        assertEquals("[搜索历史] 增城3路 [清空历史记录]", rows(screen));

        ListView list = (ListView) screen.findViewById(R.id.list_view);
        touch(list.getChildAt(0)); // the 搜索历史 header is no line
        // No activity was started, so the header tap is ignored.
        assertNull(shadowOf(screen).getNextStartedActivity());
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
        assertEquals("", rows(screen));
    }

    /** Finds the line by its name and opens it, as a user does. */
    static Activity openLine(String name) {
        // Each call runs startServer and builds its own search screen, so callers need no setup of
        // their own.
        startServer();
        BusLineSearchActivity screen = Robolectric.buildActivity(BusLineSearchActivity.class).setup().get();
        search(screen, name);
        // A substring check is enough to know the row has arrived; pick then needs the exact name.
        waitUntil(() -> rows(screen).contains(name));
        pick(screen, name);
        return follow(screen);
    }
}
