/*
 * Tests the line detail screen and the screens it opens: the strip of stops with buses, the
 * arrivals at the selected stop, starring, direction change, refresh, the list of arriving buses,
 * camera channel pictures and the route map. open records the send time in sent and waits until
 * arrivals and a bus are drawn. strip and arrivals render the screen as strings, and
 * assertArrivals computes the expected clock times from sent, so sent must be reset just before
 * any tap that sends a new request. All helpers read the detail field set by open.
 */
package com.garnorix;

import static com.garnorix.AppDriver.follow;
import static com.garnorix.AppDriver.idleFor;
import static com.garnorix.AppDriver.launch;
import static com.garnorix.AppDriver.tap;
import static com.garnorix.AppDriver.waitUntil;
import static com.garnorix.LineSearchTest.openLine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.garnorix.model.LineInfo;
import com.garnorix.ui.main.MainActivity;
import com.garnorix.ui.search.BusLineDetailActivity;
import com.garnorix.ui.search.BusRouteMapActivity;
import com.garnorix.util.PreferenceUtils;
import com.garnorix.view.MyTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Line detail, and what it opens: more arriving buses, the route map, a bus camera picture. The
 * default location fix is nearest 增城广场 on 1路 (stubs/data/lines.json). The screen is wide enough
 * for the whole strip of stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h480dp")
public class LineDetailTest {

    /**
     * Screen under test, set by open.
     */
    private Activity detail;
    /**
     * Wall-clock milliseconds when the latest request went out; every expected arrival time is an
     * offset from it.
     */
    private long sent;

    static void tapTitleRight(Activity screen) {
        // The title bar's third child is the right-hand button, which opens the route map from the
        // detail screen and refreshes on the map and camera screens.
        tap(((ViewGroup) screen.findViewById(R.id.title_bar)).getChildAt(2));
    }

    private void open(String line) {
        // Taken before the request so that times computed from it line up with the app's.
        sent = System.currentTimeMillis();
        detail = openLine(line);
        // Waits for both the first arrival and at least one drawn bus, so tests start on a
        // complete screen.
        waitUntil(() -> detail.findViewById(R.id.first_arriving_layout).isShown() && strip().contains("B"));
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        // A position that is not bound gives a null holder and a NullPointerException here.
        return ((RecyclerView) detail.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The strip of stops as shown: "B" where a bus is, a stop's name ("*" if selected), "-" between two. */
    private String strip() {
        // Even positions are stops and odd positions are the stretch between two stops. For
        // example, "B增城客运站 - 荔城中学 B-" is a bus at the first stop and a bus on the stretch after
        // the second stop.
        StringBuilder shown = new StringBuilder();
        idleFor(100);
        for (int i = 0; i < ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount(); i++) {
            TextView name = (TextView) row(i).findViewById(R.id.station_name);
            Drawable bus = ((ImageView) row(i).findViewById(R.id.image)).getDrawable();
            // A bus counts only if the image holds a BitmapDrawable with a bitmap; any other image
            // adds nothing.
            shown.append(bus instanceof BitmapDrawable && ((BitmapDrawable) bus).getBitmap() != null ? "B" : "")
                    .append(i % 2 == 1 ? "-" : name.getText())
                    .append(i % 2 == 0 && name.getCurrentTextColor() == detail.getResources().getColor(android.R.color.holo_red_light) ? "*" : "")
                    .append(' ');
        }
        // trim drops the space after the last item.
        return shown.toString().trim();
    }

    /** The arrivals shown, "time window | " each, or "none". */
    private String arrivals() {
        // Each row holds the ids of one arrival's layout, time and window.
        int[][] ids = {{R.id.first_arriving_layout, R.id.first_arriving_time, R.id.first_arriving_time_interval},
                {R.id.second_arriving_layout, R.id.second_arriving_time, R.id.second_arriving_time_interval},
                {R.id.third_arriving_layout, R.id.third_arriving_time, R.id.third_arriving_time_interval}};
        // "none" leads when the no-arrival tip shows, and each visible arrival then adds "time
        // window | ".
        StringBuilder shown = new StringBuilder(detail.findViewById(R.id.null_arriving_time_info).isShown() ? "none" : "");
        for (int[] arrival : ids) {
            if (detail.findViewById(arrival[0]).isShown()) {
                shown.append(text(arrival[1])).append(' ').append(text(arrival[2])).append(" | ");
            }
        }
        return shown.toString();
    }

    private String hhmm(int minutes) {
        // The 60000L keeps the product in long before it is added to sent. The time is formatted
        // in the default time zone.
        return new SimpleDateFormat("HH:mm").format(new Date(sent + minutes * 60000L));
    }

    /** Buses due in so many minutes from when the request went out, each in a window of ±5. */
    private void assertArrivals(int... minutes) {
        // Builds the expected string, for example "10:00 09:55 - 10:05 | " for 0 minutes with sent
        // at 10:00. The first attempt compares without failing. On a mismatch, sent moves to now
        // and the second attempt asserts.
        for (int attempt = 0; attempt < 2; attempt++) {
            StringBuilder expected = new StringBuilder();
            for (int m : minutes) {
                expected.append(hhmm(m)).append(' ').append(hhmm(m - 5)).append(" - ").append(hhmm(m + 5)).append(" | ");
            }
            if (attempt == 1 || expected.toString().equals(arrivals())) {
                assertEquals(expected.toString(), arrivals());
                return;
            }
            sent = System.currentTimeMillis(); // a minute turned since the request went out
        }
    }

    /** The stand-in's picture once Glide shows it (it fades in from the placeholder). */
    private static Drawable picture(ImageView image) {
        Drawable shown = image.getDrawable();
        // Glide's cross-fade wraps the result in a TransitionDrawable whose layer 1 is the loaded
        // picture.
        shown = shown instanceof TransitionDrawable ? ((TransitionDrawable) shown).getDrawable(1) : shown;
        // Null until the loaded picture is present, which lets waitUntil poll on it.
        return shown instanceof GlideBitmapDrawable ? shown : null;
    }

    @Test
    public void stopsBusesAndTheNextArrivalsAtTheNearestStop() {
        open("1路");
        assertEquals("增城客运站image荔景大道东", text(R.id.first_and_last_station));
        assertEquals("首车 06:30 末车 22:00", text(R.id.first_and_last_time));
        // 增城广场 is the selected stop because the default fix is nearest to it.
        assertEquals("B增城客运站 - 荔城中学 B- 府佑路口 B- 增城广场* - 荔城街口 B- 挂绿广场 - B人民医院 - 荔景大道东", strip());
        // The selected stop has buses due in 0, 1 and 3 minutes.
        assertArrivals(0, 1, 3);

        // Selecting a stop sends a new request, so its time is taken first.
        sent = System.currentTimeMillis();
        tap(row(0));
        // The first stop has a single arrival, so the second row hides.
        waitUntil(() -> !detail.findViewById(R.id.second_arriving_layout).isShown());
        assertTrue(strip().startsWith("B增城客运站* - 荔城中学 B- 府佑路口 B- 增城广场 "));
        assertArrivals(0);
    }

    @Test
    public void collectExchangeDirectionAndRefresh() {
        open("1路");
        View collect = detail.findViewById(R.id.bottom_collection);
        tap(collect);
        assertTrue(collect.isSelected());
        // Starring stores the line, and the stored entry carries its name.
        assertEquals("1路", PreferenceUtils.getMyCollections().get(0).getLinename());
        tap(collect);
        assertFalse(collect.isSelected());
        assertTrue(PreferenceUtils.getMyCollections().isEmpty());

        // The direction change sends a new request.
        sent = System.currentTimeMillis();
        tap(detail.findViewById(R.id.bottom_exchange));
        // For two arrivals, splitting "a | b | " on "|" gives three pieces, because the final " "
        // is not empty and is kept.
        waitUntil(() -> strip().startsWith("荔景大道东") && arrivals().split("\\|").length == 3);
        assertEquals("荔景大道东image增城客运站", text(R.id.first_and_last_station));
        // The reversed strip keeps 增城广场 selected.
        assertEquals("荔景大道东 - B人民医院 - 挂绿广场 - B荔城街口 - 增城广场* B- 府佑路口 - 荔城中学 B- 增城客运站", strip());
        assertArrivals(1, 3);

        // no bus before the first stop: the arrivals of the stop selected before go
        tap(row(0));
        // The first stop of this direction has no bus before it, so the tip replaces the earlier
        // arrivals.
        waitUntil(() -> arrivals().equals("none"));

        // The dialog shown before the refresh; the refresh must open a new one.
        Dialog loading = ShadowDialog.getLatestDialog();
        tap(detail.findViewById(R.id.bottom_refresh));
        assertNotSame(loading, ShadowDialog.getLatestDialog());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The refresh keeps the first stop selected and still shows no arrivals.
        assertTrue(strip().startsWith("荔景大道东* "));
        assertEquals("none", arrivals());
    }

    @Test
    public void aLineTheServerDoesNotKnowOrNoLineAtAll() {
        // With no extras, the screen toasts and finishes at once.
        Activity none = launch(BusLineDetailActivity.class, new Intent());
        assertEquals("公交信息不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // a favourite that the server no longer has
        LineInfo gone = new LineInfo();
        // A stored favourite with a code and name that the server's data does not contain.
        gone.setLineindexcode("L009");
        gone.setLinename("9路");
        PreferenceUtils.addMyCollection(gone);
        AppDriver.startServer();
        MainActivity main = launch(MainActivity.class, new Intent());
        // Position 0 is the favourites page, where the stored line is the only row.
        View favourites = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        idleFor(100);
        tap(((RecyclerView) favourites.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView);
        follow(main);
        // The server's answer for the unknown code produces the 线路不存在 toast.
        waitUntil(() -> "线路不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Native graphics decodes real pixels, which the colour comparison below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void moreArrivingBusesAndTheCameraPicture() throws Exception {
        open("1路");
        // Row 3 is the stretch after 荔城中学, and its bus has no camera, so tapping it starts
        // nothing.
        tap(row(3).findViewById(R.id.image)); // ZC0102 has no camera
        assertNull(shadowOf(detail).getNextStartedActivity());
        tap(row(5).findViewById(R.id.image));
        // Row 5's bus opens its camera, carrying DVR0103 as the extra.
        assertEquals("DVR0103", shadowOf(detail).getNextStartedActivity().getStringExtra("com.garnorix.EXTRA_TEXT"));

        tap(detail.findViewById(R.id.more_arriving_bus));
        Activity arriving = follow(detail);
        ListView list = (ListView) arriving.findViewById(R.id.list_view);
        // Three arriving buses, one per row.
        waitUntil(() -> list.getChildCount() == 3);
        // The rows are ordered from the bus one stop away to the bus three stops away.
        String[] expected = {"即将\n到站 车辆编号:ZC0103 距离本站还有1站", "1分钟 车辆编号:ZC0102 距离本站还有2站", "3分钟 车辆编号:ZC0101 距离本站还有3站"};
        for (int i = 0; i < 3; i++) {
            View bus = list.getChildAt(i);
            assertEquals(expected[i], ((TextView) bus.findViewById(R.id.bus_status)).getText() + " "
                    + ((TextView) bus.findViewById(R.id.line_name)).getText() + " " + ((TextView) bus.findViewById(R.id.next_station_name)).getText());
        }
        // ZC0102 has no camera here either, so tapping its row starts nothing.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertNull(shadowOf(arriving).getNextStartedActivity());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity channels = follow(arriving);
        ListView channelList = (ListView) channels.findViewById(R.id.list_view);
        // The channel list for ZC0103 has four entries, and index 1 opens 通道2.
        assertEquals(4, channelList.getCount());
        channelList.performItemClick(channelList.getChildAt(1), 1, 1);
        Activity camera = follow(channels);
        assertEquals("DVR0103", camera.getIntent().getStringExtra("com.garnorix.EXTRA_TEXT"));
        assertEquals("通道2", ((MyTitleBar) camera.findViewById(R.id.title_bar)).getCenterTv().getText().toString());
        ImageView image = (ImageView) camera.findViewById(R.id.image_view);
        waitUntil(() -> picture(image) != null);
        // the stand-in gives each channel its own colour: this is channel 2's (Glide keeps 5-6 bits a colour)
        Bitmap shown = ((GlideBitmapDrawable) picture(image)).getBitmap();
        // startServer returns the server's base URL. This local sent holds the source picture's
        // top-left pixel and hides the field of the same name.
        int sent = ImageIO.read(new URL(AppDriver.startServer() + "/devicepic/DVR0103/2.png")).getRGB(0, 0);
        // Shifts 0, 8 and 16 compare blue, green and red in turn. The tolerance of 8 covers a
        // 5-bit channel's step.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(sent >> shift & 255, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) >> shift & 255, 8);
        }
        // the stand-in's pictures are 320 x 240, fitted to the screen
        assertEquals(4 * picture(image).getIntrinsicHeight(), 3 * picture(image).getIntrinsicWidth());

        // Tapping the title's right button reloads the picture, and the wait passes only when a
        // different drawable arrives.
        Drawable first = picture(image);
        tapTitleRight(camera);
        waitUntil(() -> picture(image) != null && picture(image) != first);
    }

    /** The icons of the markers on the map. */
    private static String markers(BaiduMap map, Activity screen) {
        // Lists the icon resource names of the marker overlays in overlay order; the polyline and
        // any other overlay are skipped.
        StringBuilder shown = new StringBuilder();
        for (OverlayOptions overlay : map.getOverlays()) {
            if (overlay instanceof MarkerOptions) {
                shown.append(screen.getResources().getResourceEntryName(((MarkerOptions) overlay).getIcon().getResourceId())).append(' ');
            }
        }
        return shown.toString().trim();
    }

    @Test
    public void routeMap() {
        open("1路");
        tapTitleRight(detail);
        Activity screen = follow(detail);
        BaiduMap map = ((MapView) screen.findViewById(R.id.map_view)).getMap();
        // Overlay 0 is the route line with 12 points.
        List<LatLng> route = ((PolylineOptions) map.getOverlays().get(0)).getPoints();
        assertEquals(12, route.size());
        // the stops are WGS-84, the map BD-09: 增城客运站 (23.2921, 113.809) is drawn here
        LatLng start = ((MarkerOptions) map.getOverlays().get(1)).getPosition();
        // The start marker is drawn at the converted position within 1e-4.
        assertEquals(23.29510, start.latitude, 1e-4);
        assertEquals(113.82069, start.longitude, 1e-4);
        // The route's first point and the start marker share a longitude, so the line and the
        // markers use the same conversion.
        assertEquals(route.get(0).longitude, start.longitude, 1e-9);
        // 1 start, 6 stations and 1 end make the strip's 8 stops, and the 5 buses match the 5
        // buses drawn there.
        String markers = "map_start_loc" + " map_station".repeat(6) + " map_end_loc" + " map_bus".repeat(5);
        assertEquals(markers, markers(map, screen));

        OverlayOptions before = map.getOverlays().get(0);
        tapTitleRight(screen);
        // The refresh rebuilds the overlays, so a new polyline object at index 0 shows that it is
        // done, and the markers come back the same.
        waitUntil(() -> map.getOverlays().get(0) != before);
        assertEquals(markers, markers(map, screen));

        // opened with no lists at all: a refresh brings the buses
        Activity bare = launch(BusRouteMapActivity.class, new Intent().putExtra("com.garnorix.EXTRA_TEXT", "L001"));
        // Opened with only the line code, the map starts without route or stops.
        BaiduMap bareMap = ((MapView) bare.findViewById(R.id.map_view)).getMap();
        tapTitleRight(bare);
        // After the refresh only the five bus markers appear.
        waitUntil(() -> markers(bareMap, bare).equals("map_bus" + " map_bus".repeat(4)));
    }
}
