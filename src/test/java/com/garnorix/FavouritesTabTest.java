/*
 * Follows a line from the around tab into the favourites tab: the line is starred there, then the
 * activity is stopped and restarted, the line's detail is opened, and the line is unstarred from
 * the favourites. The main field holds the activity that tab and row read, so it must be set
 * before either helper runs. tab finds a pager page by its adapter tag, and row reads a bound row
 * from that page's list.
 */
package com.garnorix;

import static com.garnorix.AppDriver.follow;
import static com.garnorix.AppDriver.idleFor;
import static com.garnorix.AppDriver.startServer;
import static com.garnorix.AppDriver.waitUntil;
import static com.garnorix.AroundTabTest.lines;
import static com.garnorix.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnorix.ui.main.MainActivity;
import com.garnorix.ui.search.BusLineSearchActivity;
import com.garnorix.util.PreferenceUtils;
import com.garnorix.view.MyTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The favourites tab, the first of the main screen, and the stars that fill it. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTabTest {

    /**
     * Set by the test before tab or row is called.
     */
    private MainActivity main;

    /** The page of the tab at that position. */
    private View tab(int position) {
        // Position 0 is the favourites page and position 1 is the around page.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    private View row(View tab, int position) {
        // Idling lets the list bind its rows. An unbound position gives a null holder and a
        // NullPointerException here.
        idleFor(100);
        return ((RecyclerView) tab.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertOpensSearch(int button) {
        tap(tab(0).findViewById(button));
        // getNextStartedActivity also removes the intent it returns, so each call checks only the
        // start caused by its own tap.
        assertEquals(BusLineSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectedLinesOpenTheirDetailAndTheButtonsLeadToSearchAndAround() {
        startServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // With nothing stored, the empty-collection layout shows.
        assertTrue(tab(0).findViewById(R.id.null_collection_layout).isShown());
        assertOpensSearch(R.id.poi_search_btn);
        assertOpensSearch(R.id.search_layout);

        tap(tab(0).findViewById(R.id.around_btn));
        idleFor(500);
        // The around button moves the pager to position 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        waitUntil(() -> lines(tab(1)).equals("2路 1路"));
        // Row 1 is 1路, because the around list reads "2路 1路"; only that row's star is selected.
        tap(row(tab(1), 1).findViewById(R.id.collection));
        assertTrue(row(tab(1), 1).findViewById(R.id.collection).isSelected());
        assertFalse(row(tab(1), 0).findViewById(R.id.collection).isSelected());

        // the user is away a while, then back on the favourites
        controller.pause().stop().restart().start().resume();
        // The search radio selects pager position 0, the favourites page, so the page shown
        // afterwards must come from the star stored before the restart.
        tap(main.findViewById(R.id.radio_search));
        idleFor(500);
        assertFalse(tab(0).findViewById(R.id.null_collection_layout).isShown());
        assertEquals("1路", lines(tab(0)));
        // A favourite row shows the first and last bus times in the view whose id is
        // next_station_name.
        assertEquals("首车:06:30  末车:22:00", ((TextView) row(tab(0), 0).findViewById(R.id.next_station_name)).getText().toString());
        assertTrue(row(tab(0), 0).findViewById(R.id.collection).isSelected());

        tap(row(tab(0), 0));
        // follow returns the activity that the tap started.
        Activity detail = follow(main);
        assertEquals("1路", ((MyTitleBar) detail.findViewById(R.id.title_bar)).getCenterTv().getText().toString());

        tap(row(tab(0), 0).findViewById(R.id.collection));
        assertFalse(row(tab(0), 0).findViewById(R.id.collection).isSelected());
        // Unstarring from the favourites also empties the stored collection.
        assertTrue(PreferenceUtils.getMyCollections().isEmpty());
    }
}
