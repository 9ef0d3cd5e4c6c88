// Stand-in for the Baidu map SDK's MapStatus: the map's state as its listener sees it; here only
// the centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    public final LatLng target;

    MapStatus(LatLng target) {
        this.target = target;
    }
}
