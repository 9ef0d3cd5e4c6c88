// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: a point, the places near it (nearest
// first) and the address of the nearest one.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    private final LatLng location;
    private final List<PoiInfo> poiList;
    private final String address;

    ReverseGeoCodeResult(LatLng location, List<PoiInfo> poiList, String address) {
        this.location = location;
        this.poiList = poiList;
        this.address = address;
        this.error = poiList.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public LatLng getLocation() {
        return location;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public String getAddress() {
        return address;
    }
}
