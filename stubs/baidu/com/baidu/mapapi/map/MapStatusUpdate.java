// Stand-in for the Baidu map SDK's MapStatusUpdate: a requested map move, as MapStatusUpdateFactory
// made it. target is the new centre; zoom and bounds are kept as given (null when not given).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

    public final LatLng target;
    public final Float zoom;
    public final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }
}
