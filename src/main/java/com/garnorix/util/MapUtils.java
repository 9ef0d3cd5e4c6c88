/*
 * Shared location settings: the option every location client starts with, and the city that
 * searches use, taken from the last stored fix.
 */
package com.garnorix.util;

import android.text.TextUtils;

import com.baidu.location.LocationClientOption;
import com.garnorix.common.AppContents;
import com.garnorix.model.LocationInfo;

public class MapUtils {

    /**
     * Searches use this city until a fix with a city is known.
     */
    private static final String DEFAULT_CITY = "广州市";

    /**
     * The option every LocationClient gets. Fixes come in BD-09 like the map; the server calls
     * convert them to WGS-84 first.
     */
    public static LocationClientOption getLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // City, street and address are read from each fix.
        option.setIsNeedAddress(true);
        // GPS is allowed as a source as well as network positioning.
        option.setOpenGps(true);
        return option;
    }

    /**
     * The city of the last known location, for POI and transit searches.
     */
    public static String getCity() {
        LocationInfo locationInfo = AppContents.getLocationInfo();
        // A missing fix and a fix whose city is null or empty both fall back to the default.
        if (locationInfo == null || TextUtils.isEmpty(locationInfo.getCity())) {
            return DEFAULT_CITY;
        }
        return locationInfo.getCity();
    }
}
