/*
 * Helpers used across screens: reading the app's package info, filtering stations, turning search
 * POIs into stored POI records, saving a start/end pair and opening the transfer plan screen,
 * checking saved collections, and converting GPS coordinates with one shared converter. Several of
 * these read or write AppContents and PreferenceUtils rather than taking that state as arguments.
 */
package com.garnorix.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.garnorix.ZCBusApplication;
import com.garnorix.common.AppContents;
import com.garnorix.model.BusPosInfo;
import com.garnorix.model.DoublePoiInfo;
import com.garnorix.model.LineInfo;
import com.garnorix.model.PoiSearchInfo;
import com.garnorix.model.StationInfo;
import com.garnorix.ui.transfer.TransferRoutePlanActivity;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

    /**
     * Shared by both convert methods; it is public and can be reassigned, hence the null checks
     * before each use.
     */
    public static CoordinateConverter converter = new CoordinateConverter();

    public static PackageInfo getPackageInfo() {
        // Returns null when the package manager cannot find this package.
        PackageInfo pi = null;

        try {
            PackageManager pm = ZCBusApplication.getInstance()
                    .getPackageManager();
            pi = pm.getPackageInfo(ZCBusApplication.getInstance()
                    .getPackageName(), 0);

            return pi;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pi;
    }

    public static List<StationInfo> filterStations(List<StationInfo> stations) {
        List<StationInfo> results = new ArrayList<StationInfo>();
        for (StationInfo item : stations) {
            // Keeps only stations whose type is 1; the input list is left unchanged.
            if (item.getStationtype() == 1) {
                results.add(item);
            }
        }
        return results;
    }


    public static List<PoiSearchInfo> toPoiSearchInfos(List<PoiInfo> pois) {
        List<PoiSearchInfo> result = new ArrayList<PoiSearchInfo>();
        for (PoiInfo item : pois) {
            PoiSearchInfo info = new PoiSearchInfo();
            info.setName(item.name);
            info.setLocation(new BusPosInfo(item.location));
            // item.type must be non-null, since getInt is called on it.
            info.setType(item.type.getInt());
            result.add(info);
        }
        return result;
    }

    public static boolean startTransferRoutePlan(Activity activity) {
        return saveAndStartTransferRoutePlan(activity, true);
    }

    /**
     * Returns false and does nothing when either endpoint is missing. Otherwise it records the
     * pair in the search history, where it is skipped if the same names are already saved, and
     * opens the plan screen only when start is true.
     */
    public static boolean saveAndStartTransferRoutePlan(Activity activity, boolean start) {
        if (AppContents.getStartPoi() == null || AppContents.getEndPoi() == null) {
            return false;
        } else {
            DoublePoiInfo info = new DoublePoiInfo();
            info.setStartPoi(AppContents.getStartPoi());
            info.setEndPoi(AppContents.getEndPoi());
            PreferenceUtils.addDoublePoiSearch(info);

            if (start) {
                Intent intent = new Intent(activity, TransferRoutePlanActivity.class);
                activity.startActivity(intent);
            }

            return true;
        }
    }

    /**
     * Reads the saved collection from preferences on every call and matches by lineindexcode; an
     * empty collection gives false.
     */
    public static boolean isInMyCollection(LineInfo info) {
        for (LineInfo item : PreferenceUtils.getMyCollections()) {
            if (TextUtils.equals(item.getLineindexcode(), info.getLineindexcode())) {
                return true;
            }
        }
        return false;
    }

    public static List<LatLng> convertCoordinates(List<LatLng> source) {
        List<LatLng> targets = new ArrayList<LatLng>();
        if (converter == null) {
            converter = new CoordinateConverter();
        }
        // The source type is set once, then each point is loaded and converted in turn, so the
        // output keeps the input's order and size.
        converter.from(CoordinateConverter.CoordType.GPS);
        for (LatLng item : source) {
            converter.coord(item);
            targets.add(converter.convert());
        }
        return targets;
    }

    public static LatLng convertCoordinate(LatLng source) {
        if (converter == null) {
            converter = new CoordinateConverter();
        }
        // Same steps as convertCoordinates, for a single point.
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(source);
        return converter.convert();
    }

}
