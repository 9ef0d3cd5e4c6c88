/*
 * Lets the user pick a place on a Baidu map as the start or end point of a transfer route. The
 * device location centres the map once. Every map move that finishes reverse-geocodes the map
 * centre, and the first POI name or the address becomes selectedPoi and appears in a bubble. The
 * location listener, the geocoder callback and the map listener all share selectedPoi. It is
 * cleared while a lookup is pending, so confirming does nothing until a result arrives. Confirming
 * stores the place according to actionType, opens route planning and leaves the screen.
 */
package com.garnorix.ui.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.garnorix.R;
import com.garnorix.common.AppContents;
import com.garnorix.model.BusPosInfo;
import com.garnorix.model.PoiSearchInfo;
import com.garnorix.ui.BaseActivity;
import com.garnorix.util.CommonUtils;
import com.garnorix.util.DensityUtils;
import com.garnorix.util.MapUtils;
import com.garnorix.view.MyTitleBar;

/**
 * 选择位置 地图页面
 */
public class SelectPoiMapActivity extends BaseActivity {
    public static final String CLASS_NAME = SelectPoiMapActivity.class.getName();
    @Bind(R.id.title_bar)
    MyTitleBar titleBar;
    @Bind(R.id.map_view)
    MapView mapView;

    private BaiduMap baiduMap;
    private BitmapDescriptor locationIcon;
    private LocationClient locationClient = null;
    private GeoCoder geoCoder;

    private TextView bubbleView;

    private boolean firstLocate = true;
    private PoiSearchInfo selectedPoi;
    /**
     * Chooses which end of the route a confirmed place fills: 1 is the start, 2 is the end.
     */
    private int actionType = 1;

    @Override
    /**
     * 初始化地图 定位等
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_poi_map);
        ButterKnife.bind(this);

        // Defaults to 1, so without the extra the selection becomes the start point.
        actionType = getIntent().getIntExtra("com.garnorix.EXTRA_ACTION_TYPE", 1);

        // The geocoder is created before initMap registers the listener that calls it, and the
        // location client is created before startLocating uses it.
        initTitleBar();
        initGeoCoder();
        initLocationIcon();
        initMap();
        initLocationClient();
        initReserved();
        startLocating();
    }

    private void initTitleBar() {
        titleBar.setOnTitleBarListener(new MyTitleBar.OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View view) {
                confirmSelection(selectedPoi);
            }
        });
    }

    private void initReserved() {
    }

    private void initGeoCoder() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // Without a result the bubble stays where the map stopped.
                    showBubble("没有结果", result == null ? baiduMap.getMapStatus().target : result.getLocation());
                } else {
                    // A successful result becomes a type-0 selection located at the geocoded
                    // point.
                    PoiSearchInfo poiSearchInfo = new PoiSearchInfo();
                    poiSearchInfo.setType(0);
                    poiSearchInfo.setLocation(new BusPosInfo(result.getLocation()));
                    // Prefers the first nearby POI's name and falls back to the formatted address
                    // when the POI list is null or empty.
                    if (result.getPoiList() != null && !result.getPoiList().isEmpty()) {
                        poiSearchInfo.setName(result.getPoiList().get(0).name);
                    } else {
                        poiSearchInfo.setName(result.getAddress());
                    }

                    // selectedPoi is set only here on success, so after an error it stays null
                    // from the last map move and confirming is ignored.
                    selectedPoi = poiSearchInfo;
                    showBubble(selectedPoi.getName(), selectedPoi.getLocation().getLatLng());
                }
            }
        });
    }

    private void initLocationIcon() {
        locationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_my_location);
    }

    private void initMap() {
        baiduMap = mapView.getMap();
        // 设置地图类型
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 取消指南针
        baiduMap.getUiSettings().setCompassEnabled(false);
        // 取消双指旋转地图
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Hides the bubble as soon as dragging or zooming starts, so it never points at a
                // stale position.
                baiduMap.hideInfoWindow();
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Shows a loading bubble at the new centre and drops the old selection before the
                // asynchronous lookup, so a confirm in between does nothing.
                showBubble("加载中...", mapStatus.target);
                selectedPoi = null;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
            }
        });
    }

    private void showBubble(String name, LatLng latLng) {
        bubbleView = (TextView) LayoutInflater.from(this).inflate(R.layout.module_map_bubble, null);
        bubbleView.setText(name);
        // The bubble sits at the point, shifted vertically by minus 15.5 dp converted to pixels
        // for the screen density.
        final InfoWindow infoWindow = new InfoWindow(bubbleView, latLng, -DensityUtils.dp2px(this, 15.5f));
        baiduMap.showInfoWindow(infoWindow);
    }
    private void initLocationClient() {
        locationClient = new LocationClient(this);
        locationClient.setLocOption(MapUtils.getLocationOption());
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null fix asks the client for another location instead of stopping.
                if (bdLocation == null) {
                    locationClient.requestLocation();
                } else {
                    // Stops after the first real fix, so later fixes do not keep re-centring the
                    // map while the user browses.
                    stopLocating();
                    AppContents.updateLocation(bdLocation);

                    // 定位成功
                    PoiSearchInfo poiSearchInfo = new PoiSearchInfo();
                    // Location and street are read back from AppContents after updateLocation
                    // stores the fix there, not directly from bdLocation.
                    poiSearchInfo.setLocation(new BusPosInfo(AppContents.getLocationInfo().getLatLng()));
                    poiSearchInfo.setName(AppContents.getLocationInfo().getStreet());
                    poiSearchInfo.setType(0);
                    selectedPoi = poiSearchInfo;
                    // Zooms to level 14 at the fix. When the animation finishes, the map listener
                    // reverse-geocodes this point and replaces this street-named selection.
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(selectedPoi.getLocation().getLatLng(), 14f));
                }
            }
        });
    }

    private void startLocating() {
        // If the client is already running it is asked for a fresh fix, otherwise it is started.
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }
    }

    private void stopLocating() {
        locationClient.stop();
    }

    private void confirmSelection(PoiSearchInfo selectedPoi) {
        if (selectedPoi != null) {
            // Any actionType other than 1 or 2 stores nothing but still opens route planning and
            // goes back.
            if (actionType == 1) {
                AppContents.setStartPoi(selectedPoi);
            } else if (actionType == 2) {
                AppContents.setEndPoi(selectedPoi);
            }

            CommonUtils.startTransferRoutePlan(this);
            onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // The map view follows the activity lifecycle; pause and resume are forwarded before the
        // superclass call.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the map, stops location updates and destroys the geocoder before the activity
        // is torn down.
        mapView.onDestroy();
        stopLocating();
        geoCoder.destroy();
        super.onDestroy();
    }
}
