// Stand-in for the Baidu map SDK's BaiduMap: a renderer that records what it is given (map type,
// overlays, the shown InfoWindow, the current status) and draws nothing. A status change
// (setMapStatus or animateMapStatus) moves the centre at once and reports start, change and finish
// to the listener.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    private int mapType = MAP_TYPE_NORMAL;
    private InfoWindow infoWindow;
    private MapStatus mapStatus;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap() {
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Removes the overlays and the InfoWindow.
     */
    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    public void addOverlay(OverlayOptions options) {
        if (options != null) {
            overlays.add(options);
        }
    }

    public List<OverlayOptions> getOverlays() {
        return overlays;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /**
     * Null until a status change with a target.
     */
    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        this.infoWindow = null;
    }

    /**
     * Null when none is shown.
     */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update == null || update.target == null) {
            return;
        }
        mapStatus = new MapStatus(update.target);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(mapStatus);
            statusChangeListener.onMapStatusChange(mapStatus);
            statusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }
}
