/*
 * Tests the transfer route plan between start and end places set directly in AppContents. place
 * builds a place holding only a name and a location. Each of the four policy tabs shows a pager
 * page whose fragment holds a list. page finds that fragment by its pager tag, and rows joins each
 * row's station_name and distance_name texts. Tapping a plan opens its detail, whose list uses the
 * same two text ids.
 */
package com.garnorix;

import static com.garnorix.AppDriver.follow;
import static com.garnorix.AppDriver.idle;
import static com.garnorix.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.garnorix.common.AppContents;
import com.garnorix.model.BusPosInfo;
import com.garnorix.model.PoiSearchInfo;
import com.garnorix.ui.transfer.TransferRoutePlanActivity;
import com.garnorix.ui.transfer.TransferRoutePlanDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoutePlanTest {

    private static PoiSearchInfo place(String name, double lat, double lng) {
        PoiSearchInfo place = new PoiSearchInfo();
        place.setName(name);
        place.setLocation(new BusPosInfo(new LatLng(lat, lng)));
        return place;
    }

    private static ListView page(FragmentActivity plan, int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position,
        // so the page is found without a reference to the adapter. The page must already exist, or
        // findFragmentByTag gives null.
        return (ListView) plan.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position)
                .getView().findViewById(R.id.list_view);
    }

    /** Each row's two texts, rows apart by " / ". */
    private static String rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with a null convert view, and every row must contain both
            // text views.
            View row = adapter.getView(i, null, list);
            // The separator goes before every row except the first, so an empty adapter gives "".
            rows.append(i == 0 ? "" : " / ")
                    .append(((TextView) row.findViewById(R.id.station_name)).getText()).append(" ")
                    .append(((TextView) row.findViewById(R.id.distance_name)).getText());
        }
        return rows.toString();
    }

    @Test
    public void fourPoliciesListPlansAndAPlanShowsItsSteps() {
        AppContents.setStartPoi(place("府佑路口(公交站)", 23.29697, 113.82967));
        AppContents.setEndPoi(place("三联村委会", 23.28599, 113.83653));
        TransferRoutePlanActivity plan = Robolectric.buildActivity(TransferRoutePlanActivity.class).setup().get();
        String byBus2 = "2路 共2.1公里  步行834米";
        String byBus1 = "1路 共1.8公里  步行1310米";
        // time first, walk first, transfer first, no subway
        String[] expected = {
                byBus2 + " / " + byBus1,
                byBus2 + " / 1路 共2.2公里  步行1234米",
                byBus1 + " / " + byBus2,
                byBus2 + " / " + byBus1};
        int[] tabs = {R.id.tab_btn1, R.id.tab_btn2, R.id.tab_btn3, R.id.tab_btn4};
        for (int i = 0; i < 4; i++) {
            tap(plan.findViewById(tabs[i]));
            assertEquals(i, ((ViewPager) plan.findViewById(R.id.view_pager)).getCurrentItem());
            // Each tab must move the pager to the same index and show its own order. The
            // walk-first tab lists a different 1路 plan with 1234 m of walking, between 2路's 834 m
            // and the other 1路's 1310 m.
            assertEquals(expected[i], rows(page(plan, i)));
        }

        tap(plan.findViewById(tabs[0]));
        // Back on the first tab, row 0 is the 2路 plan.
        shadowOf(page(plan, 0)).performItemClick(0);
        Activity detail = follow(plan);
        assertEquals(TransferRoutePlanDetailActivity.class, detail.getClass());
        // The detail runs from the start through walk, ride and walk steps to the end; its walks,
        // 702 m and 132 m, add up to the 834 m shown for the plan.
        assertEquals("府佑路口(公交站) 起点 / 步行702米 到达区政府站 / 乘坐2路 经过3站，到达三联村站 / 步行132米 到达终点"
                + " / 三联村委会 终点", rows((ListView) detail.findViewById(R.id.list_view)));
    }

    @Test
    public void noPlanToasts() {
        AppContents.setStartPoi(place("增城客运站", 23.29560, 113.82009));
        AppContents.setEndPoi(place("远方", 23.60000, 114.20000));
        TransferRoutePlanActivity plan = Robolectric.buildActivity(TransferRoutePlanActivity.class).setup().get();
        // The plan result arrives only after idle; when there is no plan the toast shows and the
        // first page's list is empty.
        idle();
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
        assertEquals("", rows(page(plan, 0)));
    }
}
