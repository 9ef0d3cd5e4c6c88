// Stand-in for the Baidu search SDK's PoiSearch: searches the stand-in's places (places.json). A
// city search finds, in file order, the places of that city (either city name containing the
// other, so "广州市" and "广州" match) whose name contains the keyword; none answers
// RESULT_NOT_FOUND. The answer reaches the listener on the main thread, unless destroy came first.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StandInData;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the city search is offered here. The SDK's PoiSearch also searches nearby, within bounds
 * and for a place's details.
 */
public class PoiSearch {

    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || destroyed) {
            return false;
        }
        final PoiResult result = new PoiResult(find(option.city, option.keyword));
        StandInData.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    static List<PoiInfo> find(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String word = keyword.trim();
        for (PoiInfo place : StandInData.places()) {
            if (sameCity(city, place.city) && place.name != null && place.name.contains(word)) {
                found.add(place);
            }
        }
        return found;
    }

    private static boolean sameCity(String asked, String placeCity) {
        if (asked == null || asked.isEmpty() || placeCity == null) {
            return false;
        }
        return asked.contains(placeCity) || placeCity.contains(asked);
    }
}
