// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: makes the map moves callers ask for. A
// move to bounds centres the map on the middle of the bounds.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        // Zoom stays as it was; the SDK's newLatLngBounds also zooms so the box fits.
        return new MapStatusUpdate(bounds == null ? null : bounds.getCenter(), null);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(target, zoom);
    }
}
