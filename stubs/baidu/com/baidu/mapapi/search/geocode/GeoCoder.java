// Stand-in for the Baidu search SDK's GeoCoder: reverse geocoding over the stand-in's places
// (places.json). A point is answered with the places within NEAR_METRES of it, nearest first, and
// the nearest one's address; with none that near, RESULT_NOT_FOUND (the point is still given).
// The answer reaches the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StandInData;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Only reverse geocoding is offered here. The SDK's GeoCoder also has geocode(GeoCodeOption),
 * which answers through onGetGeoCodeResult.
 */
public class GeoCoder {

    public static final double NEAR_METRES = 3000;

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Releases the search: no answer reaches the listener after this.
     */
    public void destroy() {
        listener = null;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null) {
            return false;
        }
        final ReverseGeoCodeResult result = describe(option.location);
        StandInData.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    static ReverseGeoCodeResult describe(final LatLng point) {
        List<PoiInfo> near = new ArrayList<PoiInfo>();
        if (point != null) {
            for (PoiInfo place : StandInData.places()) {
                if (DistanceUtil.getDistance(point, place.location) <= NEAR_METRES) {
                    near.add(place);
                }
            }
            Collections.sort(near, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(DistanceUtil.getDistance(point, a.location),
                            DistanceUtil.getDistance(point, b.location));
                }
            });
        }
        return new ReverseGeoCodeResult(point, near, near.isEmpty() ? null : near.get(0).address);
    }
}
