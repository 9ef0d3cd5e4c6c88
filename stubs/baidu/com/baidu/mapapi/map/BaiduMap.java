// Stand-in for the Baidu map SDK's BaiduMap: a renderer that records what it is given (overlays,
// the shown InfoWindow, the current status) and draws only the InfoWindow's view, on its MapView
// at its point (2^(18 - zoom) metres a pixel, zoom 12 until a move gives one). A status
// change (setMapStatus, animateMapStatus or a drag) moves the centre at once and reports start,
// change and finish to the listener.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private static final double METRES_PER_DEGREE = 111320;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    private InfoWindow infoWindow;
    private MapStatus mapStatus;
    private float zoom = 12;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /**
     * Draws no tiles, so every type looks the same.
     */
    public void setMapType(int mapType) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Removes the overlays and the InfoWindow.
     */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
    }

    /**
     * Returns nothing, while the SDK's addOverlay returns the Overlay it adds.
     */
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
        hideInfoWindow();
        this.infoWindow = infoWindow;
        LatLng centre = mapStatus == null ? infoWindow.getPosition() : mapStatus.target;
        double metresPerPixel = Math.pow(2, 18 - zoom);
        infoWindow.getView().setTranslationX((float) ((infoWindow.getPosition().longitude - centre.longitude)
                * METRES_PER_DEGREE * Math.cos(Math.toRadians(centre.latitude)) / metresPerPixel));
        infoWindow.getView().setTranslationY((float) ((centre.latitude - infoWindow.getPosition().latitude)
                * METRES_PER_DEGREE / metresPerPixel) + infoWindow.getYOffset());
        view.addView(infoWindow.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.getView());
        }
        this.infoWindow = null;
    }

    /**
     * Null when none is shown.
     */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /**
     * The map follows a finger that moved by dx, dy pixels: the centre moves the other way.
     */
    void drag(float dx, float dy) {
        if (mapStatus == null) {
            return;
        }
        double metresPerPixel = Math.pow(2, 18 - zoom);
        LatLng centre = mapStatus.target;
        changeStatus(new MapStatusUpdate(new LatLng(centre.latitude + dy * metresPerPixel / METRES_PER_DEGREE,
                centre.longitude - dx * metresPerPixel / (METRES_PER_DEGREE * Math.cos(Math.toRadians(centre.latitude)))),
                null));
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update == null || update.target == null) {
            return;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        mapStatus = new MapStatus(update.target);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(mapStatus);
            statusChangeListener.onMapStatusChange(mapStatus);
            statusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }
}
