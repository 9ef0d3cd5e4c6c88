/*
 * Drives the main screen's around tab under Robolectric and checks the lines listed for a location
 * fix, the title, pull-to-refresh and the empty tip. The fix is read from the "baidu.location"
 * system property and the server from "com.garnorix.server", and both are set before the screen
 * asks for them. aroundTab builds a fresh MainActivity and stores the page's view in the shared
 * field that lines, tipShown and pullToRefresh read, so it must run first. AppDriver supplies the
 * server, the idling and the polling.
 */
package com.garnorix;

import static com.garnorix.AppDriver.idleFor;
import static com.garnorix.AppDriver.pullDown;
import static com.garnorix.AppDriver.startServer;
import static com.garnorix.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnorix.ui.main.MainActivity;
import com.garnorix.view.MyTitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.net.ServerSocket;

/** The around tab: the lines near the location fix (stubs/data/lines.json). */
@RunWith(RobolectricTestRunner.class)
public class AroundTabTest {

    /**
     * Root view of the around page, set by aroundTab and null until then.
     */
    private View tab;

    @After
    public void backToTheDefaultFix() {
        // Clearing the property after each test makes the next test start from the default fix
        // rather than the last one a pull set.
        System.clearProperty("baidu.location");
    }

    private void aroundTab() {
        // setup takes the activity through create, start and resume, so the pager's fragments
        // exist before the radio button is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radio_around)).performClick();
        // The page switch and the fragment's first request are posted work, and half a second of
        // idling lets them run before the view is looked up.
        idleFor(500);
        // The tag is the form FragmentPagerAdapter gives its pages, the pager id plus the
        // position, and position 1 is the around page.
        tab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getView();
    }

    /** The line names on the rows, top to bottom. */
    static String lines(View tab) {
        // Builds a space-separated string of the row names, for example "2路 1路". A row that is not
        // laid out appears as "?" rather than throwing, and an empty adapter gives "".
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recycler_view);
        // Idling first lets a newly set adapter bind its rows before they are read.
        idleFor(100);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            names.append(row == null ? "?" : ((TextView) row.itemView.findViewById(R.id.line_name)).getText()).append(' ');
        }
        // trim drops the space left after the last name.
        return names.toString().trim();
    }

    private boolean tipShown() {
        // isShown is true only if the tip and all its ancestors are visible, so the tip on a
        // hidden page does not count.
        return tab.findViewById(R.id.null_data_tip).isShown();
    }

    /**
     * The user pulls the list down. The spinner calls the app when its animation ends on a drawn
     * frame, which Robolectric draws only in native graphics: that end is delivered here.
     */
    private void pullToRefresh(String fix) throws Exception {
        // The property is set before the pull so that the new location lookup reads this fix.
        System.setProperty("baidu.location", fix);
        SwipeRefreshLayout layout = (SwipeRefreshLayout) tab.findViewById(R.id.swipe_refresh_layout);
        pullDown(layout);
        // The pull must have started a refresh, or the animation end delivered below would test
        // nothing.
        assertTrue(layout.isRefreshing());
        // onAnimationEnd is a protected View method, and reflection lets the test call it as a
        // finished frame would.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // The list is skipped, so only the layout's other children, the spinner among them,
            // receive the end.
            if (!(layout.getChildAt(i) instanceof RecyclerView)) {
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
    }

    @Test
    public void listsTheLinesNearTheFixAndPullToRefreshLocatesAgain() throws Exception {
        // The server is started before the activity so that its first request finds it.
        startServer();
        aroundTab();
        // waitUntil polls because the answer arrives asynchronously, and the default fix lists 2路
        // above 1路.
        waitUntil(() -> lines(tab).equals("2路 1路"));
        assertEquals("荔城大道", ((MyTitleBar) tab.findViewById(R.id.title_bar)).getCenterTv().getText().toString());
        assertFalse(tipShown());

        // The title that follows is the fourth field of this fix string, 增江街.
        pullToRefresh("23.2945,113.8802|广州市|广东省广州市增城区增江街|增江街|0");
        waitUntil(() -> lines(tab).equals("增城3路"));
        assertEquals("增江街", ((MyTitleBar) tab.findViewById(R.id.title_bar)).getCenterTv().getText().toString());
        // Once the new lines are drawn, the spinner must have stopped.
        assertFalse(((SwipeRefreshLayout) tab.findViewById(R.id.swipe_refresh_layout)).isRefreshing());

        // no line near
        pullToRefresh("23.1291,113.2644|广州市|广东省广州市越秀区中山五路|中山五路|0");
        waitUntil(this::tipShown);
        // With an empty adapter, lines returns "".
        assertEquals("", lines(tab));
    }

    @Test
    public void anAnswerAfterTheTabWasLeft() throws Exception {
        // Port 0 lets the system pick a free port. The connection completes, but nothing reads
        // from it or answers, so the request stays pending.
        try (ServerSocket server = new ServerSocket(0)) { // takes the request and does not answer yet
            System.setProperty("com.garnorix.server", "http://127.0.0.1:" + server.getLocalPort());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // the user goes to the last tab, two beyond the around tab, before the lines come
            ((RadioButton) main.findViewById(R.id.radio_recommend)).performClick();
            // Idling lets the click's page change and the pending request's set-up run.
            idleFor(1000);
            // Robolectric draws no frames in legacy graphics: the pager's scroll ends on two
            View pager = main.findViewById(R.id.view_pager);
            // Each computeScroll call advances the pager's scroll, and two of them let the pager
            // settle and drop the around page.
            pager.computeScroll();
            pager.computeScroll();
            idleFor(100);
            // A null view means the fragment is still registered but its view is destroyed, which
            // is the state the late failure then meets.
            assertNull(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getView());
        }
        // the server went away without an answer: the request fails, with the tab's view gone
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noServerShowsTheEmptyTip() {
        // The request sent to this address fails, and the tab must fall back to the empty tip.
        System.setProperty("com.garnorix.server", "http://127.0.0.1:9");
        aroundTab();
        waitUntil(this::tipShown);
        // The tip shows the no-lines text rather than a network error text.
        assertEquals("附近没有找到公交线路", ((TextView) tab.findViewById(R.id.null_data_tip)).getText().toString());
    }
}
