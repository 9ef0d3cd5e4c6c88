/*
 * Exercises picking the route's end on the map screen. openForTheEnd makes the current location
 * the start, clears the end and launches the screen with action type 2. The map's centre decides
 * the bubble shown over the map, and a swipe moves the centre. Confirming either stores the place
 * under the centre as the end and opens the route plan, or, when nothing is near, keeps the screen
 * open with the end unset. The fields hold the current test's screen and map and are set anew by
 * openForTheEnd.
 */
package com.garnorix;

import static com.garnorix.AppDriver.idle;
import static com.garnorix.AppDriver.launch;
import static com.garnorix.AppDriver.swipeLeft;
import static com.garnorix.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.garnorix.common.AppContents;
import com.garnorix.ui.transfer.SelectPoiMapActivity;
import com.garnorix.ui.transfer.TransferRoutePlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapPickTest {

    private Activity screen;
    private MapView mapView;
    private BaiduMap map;

    /** Map picking as the transfer tab's second map button opens it: for the end. */
    private void openForTheEnd() {
        // The first idle lets the current location arrive, so getCurrentLocationPoi has a value to
        // become the start.
        idle();
        AppContents.setStartPoi(AppContents.getCurrentLocationPoi());
        AppContents.setEndPoi(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPoiMapActivity.class);
        intent.putExtra("com.garnorix.EXTRA_ACTION_TYPE", 2);
        screen = launch(SelectPoiMapActivity.class, intent);
        mapView = (MapView) screen.findViewById(R.id.map_view);
        map = mapView.getMap();
        // The second idle lets the map settle and the bubble for its centre appear before any
        // assertion.
        idle();
    }

    /** The bubble's text, shown on the map. */
    private String bubble() {
        // Checks that the info window is attached to the map view, not merely created, before its
        // text is read.
        assertEquals(mapView, map.getInfoWindow().getView().getParent());
        return ((TextView) map.getInfoWindow().getView()).getText().toString();
    }

    private void confirm() {
        // Relies on the title bar's child order: child 2 is the confirm control.
        tap(((ViewGroup) screen.findViewById(R.id.title_bar)).getChildAt(2));
    }

    @Test
    public void theCentreOfTheMapBecomesTheEnd() {
        openForTheEnd();
        assertEquals(23.29710, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(113.83634, map.getMapStatus().target.longitude, 1e-9);
        // At the initial centre, the bubble names the place found there.
        assertEquals("区政府(公交站)", bubble());

        swipeLeft(mapView);
        assertEquals("东湖公园", bubble());
        confirm();
        assertEquals("东湖公园", AppContents.getEndPoi().getName());
        // The stored end's longitude equals the map centre's, so the end takes the centre's
        // coordinates.
        assertEquals(map.getMapStatus().target.longitude, AppContents.getEndPoi().getLocation().getLon(), 1e-9);
        assertEquals(TransferRoutePlanActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // After starting the plan, the map screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void farFromEveryPlaceNothingCanBePicked() {
        openForTheEnd();
        // each swipe takes the map 4 km east
        swipeLeft(mapView);
        swipeLeft(mapView);
        // Two swipes of 4 km each, 8 km in all, leave no place near enough, and the bubble says
        // so.
        assertEquals("没有结果", bubble());
        confirm();
        // Confirming with no result changes nothing: the end stays null, no screen starts and this
        // one stays open.
        assertNull(AppContents.getEndPoi());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
