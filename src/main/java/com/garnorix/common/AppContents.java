/*
 * Process-wide static store for the app context, the last known device location, the chosen start
 * and end points and the selected transit route. init must run first: it keeps the application
 * context and reloads the location persisted under the same preference key that setLocationInfo
 * writes, so a location from an earlier run is available before a new fix arrives. The start and
 * end setters and swapStartAndEnd keep at most one endpoint of type 5, the type
 * getCurrentLocationPoi assigns.
 */
package com.garnorix.common;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.google.gson.reflect.TypeToken;
import com.garnorix.model.BusPosInfo;
import com.garnorix.model.LocationInfo;
import com.garnorix.model.PoiSearchInfo;
import com.garnorix.util.PreferenceUtils;

public class AppContents {

    /**
     * The bus server, unless the system property com.garnorix.server names another (runs and
     * tests point it at the stand-in).
     */
    public static final String DEFAULT_SERVER_URL = "http://203.0.113.10:8081";

    private static Context context;
    private static LocationInfo locationInfo;
    private static PoiSearchInfo startPoi;
    private static PoiSearchInfo endPoi;
    private static TransitRouteLine transitRouteLine;

    public static void init(Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // held by this static field.
        AppContents.context = context.getApplicationContext();
        locationInfo = (LocationInfo) PreferenceUtils.getObject("com.garnorix.PK_BD_LOCATION", null, new TypeToken<LocationInfo>() {
        }.getType());
    }

    public static String getServerUrl() {
        // Read on every call, so setting the property later redirects requests made after that
        // point.
        return System.getProperty("com.garnorix.server", DEFAULT_SERVER_URL);
    }

    public static LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public static void setLocationInfo(LocationInfo locationInfo) {
        AppContents.locationInfo = locationInfo;
        PreferenceUtils.putValue("com.garnorix.PK_BD_LOCATION", locationInfo);
    }

    /**
     * Copies coordinates, city, address, street and direction into a new LocationInfo and persists
     * it; a null fix changes nothing.
     */
    public static void updateLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setLongitude(bdLocation.getLongitude());
            locationInfo.setLatitude(bdLocation.getLatitude());
            locationInfo.setCity(bdLocation.getCity());
            locationInfo.setAddrStr(bdLocation.getAddrStr());
            locationInfo.setStreet(bdLocation.getStreet());
            locationInfo.setDirection(bdLocation.getDirection());
            setLocationInfo(locationInfo);
        }
    }

    public static PoiSearchInfo getStartPoi() {
        return startPoi;
    }

    public static PoiSearchInfo getEndPoi() {
        return endPoi;
    }

    public static void setStartPoi(PoiSearchInfo startPoi) {
        // Example: end already holds a getCurrentLocationPoi() result; calling this with another
        // one clears end, so the pair ends as (location, null).
        if (startPoi != null && startPoi.getType() == 5) {
            if (endPoi != null && endPoi.getType() == 5) {//如果开始点和结束点都是【我的位置】，那么结束点         置空
                endPoi = null;
            }
        }
        AppContents.startPoi = startPoi;
    }

    public static void setEndPoi(PoiSearchInfo endPoi) {
        if (endPoi != null && endPoi.getType() == 5) {
            if (startPoi != null && startPoi.getType() == 5) {//如果开始点和结束点都是【我的位置】，那么开始点         置空
                startPoi = null;
            }
        }
        AppContents.endPoi = endPoi;
    }

    /**
     * Returns a new POI built from the stored location, named after its street, or null when no
     * location is known yet.
     */
    public static PoiSearchInfo getCurrentLocationPoi() {
        PoiSearchInfo poiSearchInfo = null;
        if (locationInfo != null) {
            poiSearchInfo = new PoiSearchInfo();
            poiSearchInfo.setLocation(new BusPosInfo(locationInfo.getLatLng()));
            poiSearchInfo.setName(locationInfo.getStreet());
            poiSearchInfo.setType(5);
        }
        return poiSearchInfo;
    }

    public static void swapStartAndEnd() {
        PoiSearchInfo temp = startPoi;
        startPoi = endPoi;
        endPoi = temp;
    }

    public static TransitRouteLine getTransitRouteLine() {
        return transitRouteLine;
    }

    public static void setTransitRouteLine(TransitRouteLine transitRouteLine) {
        AppContents.transitRouteLine = transitRouteLine;
    }
}
