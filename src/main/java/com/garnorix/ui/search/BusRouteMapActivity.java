/*
 * Draws one bus line on a map: a polyline through its stations, start, end and intermediate
 * station markers, and one marker per bus position. onCreate reads the line text, direction, bus
 * positions and stations from the Intent. It then loads icons and gets the map before
 * drawOverlays, which depends on both. The title bar's right button re-requests bus positions for
 * the same line and direction; a successful reply replaces busPosList and redraws everything. The
 * map view is paused, resumed and destroyed along with the activity.
 */
package com.garnorix.ui.search;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.garnorix.R;
import com.garnorix.http.api.BusApiInterface;
import com.garnorix.http.bean.PosInfoResp;
import com.garnorix.model.BusPosInfo;
import com.garnorix.model.StationInfo;
import com.garnorix.ui.BaseActivity;
import com.garnorix.util.CommonUtils;
import com.garnorix.util.DensityUtils;
import com.garnorix.util.ToastUtils;
import com.garnorix.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BusRouteMapActivity extends BaseActivity {
    public static final String TAG = BusRouteMapActivity.class.getName();

    @Bind(R.id.title_bar)
    MyTitleBar titleBar;
    @Bind(R.id.map_view)
    MapView mapView;

    private BaiduMap baiduMap;
    /**
     * Sent with the line text when positions are reloaded; defaults to 1 when the Intent carries
     * none.
     */
    private int runDirection;
    private String lineText;
    /**
     * Positions in both lists are passed through CommonUtils conversion before anything is drawn
     * from them.
     */
    private List<BusPosInfo> busPosList = new ArrayList<>();
    private List<StationInfo> stationList = new ArrayList<>();
    private BitmapDescriptor myLocationIcon;
    private BitmapDescriptor busIcon;
    private BitmapDescriptor stationIcon;
    private BitmapDescriptor startIcon;
    private BitmapDescriptor endIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_route_map);

        ButterKnife.bind(this);

        lineText = getIntent().getStringExtra("com.garnorix.EXTRA_TEXT");
        runDirection = getIntent().getIntExtra("com.garnorix.EXTRA_RUN_DIRECTION", 1);
        // getParcelableArrayListExtra returns null for a missing key, so either list can become
        // null here, which is why every drawing method checks for null.
        busPosList = getIntent().getParcelableArrayListExtra("com.garnorix.EXTRA_POS_LOCATION_LIST");
        stationList = getIntent().getParcelableArrayListExtra("com.garnorix.EXTRA_STATION_INFO_LIST");

        initEmpty();
        setupTitleBar();
        initEmptyRoute();
        // Icons and the map must both be ready before drawOverlays runs, since it uses both.
        loadMarkerIcons();
        initMap();
        drawOverlays();
    }

    private void initEmpty() {

    }

    private void setupTitleBar() {
        titleBar.setOnTitleBarListener(new MyTitleBar.OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                refreshRoute();
            }
        });
    }

    private void initEmptyRoute() {

    }

    private void loadMarkerIcons() {
        myLocationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_my_location);
        busIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_bus);
        stationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_station);
        startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_start_loc);
        endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_end_loc);
    }

    /**
     * Fixes the map to the normal type, with the compass hidden and rotation gestures off.
     */
    private void initMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // normal map type
        baiduMap.getUiSettings().setCompassEnabled(false); // disable compass
        baiduMap.getUiSettings().setRotateGesturesEnabled(false); // disable gesture rotate
    }

    /**
     * Only bus positions are reloaded; stations and the polyline come from the original Intent and
     * are redrawn unchanged.
     */
    private void refreshRoute() {
        fetchRoute();
    }

    /**
     * Clearing first removes every earlier overlay, so a redraw after a refresh does not stack
     * duplicate markers or lines.
     */
    private void drawOverlays() {
        baiduMap.clear();
        drawPolyline();
        drawStationMarkers();
        drawBusMarkers();
    }

    private void drawPolyline() {
        if (stationList != null) {
            List<LatLng> latLngList = new ArrayList<>();
            for (StationInfo item : stationList) {
                latLngList.add(item.getLatLng());
            }
            // The line converts its coordinates as one list, while the markers convert points one
            // at a time.
            List<LatLng> points = CommonUtils.convertCoordinates(latLngList);
            // A line needs two points; with zero or one station nothing is drawn and the camera is
            // not moved.
            if (points.size() >= 2) {
                OverlayOptions polylineOptions = new PolylineOptions()
                        .width(DensityUtils.dp2px(this, 4))
                        .color(getResources().getColor(R.color.map_bus_line))
                        .points(points);
                baiduMap.addOverlay(polylineOptions);
                // The camera is fitted to a box spanning only the first and last converted points.
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                        .include(points.get(0))
                        .include(points.get(points.size() - 1))
                        .build());
                baiduMap.setMapStatus(mapStatusUpdate);
            }
        }
    }

    private void drawStationMarkers() {
        if (stationList != null) {
            // Markers use the filtered station list, while the polyline above uses every station.
            List<StationInfo> actualStationList = CommonUtils.filterStations(stationList);
            for (int i = 0; i < actualStationList.size(); i++) {
                OverlayOptions overlayOptions;
                // The index picks the icon: the first station gets the start icon, the last the
                // end icon, and the rest the station icon. With one station only the start icon is
                // drawn, since index 0 is checked first. Anchor (0.5, 0.5) centres each icon on
                // its point.
                if (i == 0) {
                    overlayOptions = new MarkerOptions()
                            .position(CommonUtils.convertCoordinate(actualStationList.get(i).getLatLng()))
                            .icon(startIcon)
                            .anchor(0.5f, 0.5f);
                } else if (i == actualStationList.size() - 1) {
                    overlayOptions = new MarkerOptions()
                            .position(CommonUtils.convertCoordinate(actualStationList.get(i).getLatLng()))
                            .icon(endIcon)
                            .anchor(0.5f, 0.5f);
                } else {
                    overlayOptions = new MarkerOptions()
                            .position(CommonUtils.convertCoordinate(actualStationList.get(i).getLatLng()))
                            .icon(stationIcon)
                            .anchor(0.5f, 0.5f);
                }

                baiduMap.addOverlay(overlayOptions);
            }
        }
    }

    /**
     * Draws one bus icon per reported position, centred on the converted point.
     */
    private void drawBusMarkers() {
        if (busPosList != null) {
            for (BusPosInfo item : busPosList) {
                OverlayOptions overlayOptions = new MarkerOptions()
                        .position(CommonUtils.convertCoordinate(item.getLatLng()))
                        .icon(busIcon)
                        .anchor(0.5f, 0.5f);
                baiduMap.addOverlay(overlayOptions);
            }
        }
    }

    private void fetchRoute() {
        // Without a line name there is nothing to query, so a toast is shown and no dialog or
        // request is made.
        if (lineText == null) {
            ToastUtils.showToast("路线信息为空");
            return;
        }

        final ProgressDialog dialog = new ProgressDialog(BusRouteMapActivity.this);
        dialog.setMessage("加载中...");
        dialog.show();

        RestAdapter restAdapter = getRestAdapter();
        BusApiInterface busApi = restAdapter.create(BusApiInterface.class);
        // The request is asynchronous; the dialog closes in either callback.
        busApi.getPosInfo(lineText, runDirection, new Callback<PosInfoResp>() {
            @Override
            public void success(PosInfoResp posInfoResp, Response response) {
                dialog.dismiss();
                // A null position list leaves the current markers in place. Otherwise the list is
                // replaced (the screen may have been opened without one) and the whole map is
                // redrawn, which also refits the view to the route.
                if (posInfoResp.getPoslocation() != null) {
                    busPosList = new ArrayList<>(posInfoResp.getPoslocation());
                    drawOverlays();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the dialog closes and the map keeps what it already showed.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        // mapView的生命周期与activity同步，当activity挂起时需调用mapView.onPause()
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // mapView的生命周期与activity同步，当activity恢复时需调用mapView.onResume()
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // mapView的生命周期与activity同步，当activity销毁时需调用mapView.onDestroy()
        mapView.onDestroy();
        super.onDestroy();
    }
}
