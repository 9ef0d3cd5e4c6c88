// Stand-in for the Baidu map SDK's MapStatusUpdate: a requested map move, as MapStatusUpdateFactory
// made it. target is the new centre; zoom is kept as given (null when not given).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    public final LatLng target;
    public final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
