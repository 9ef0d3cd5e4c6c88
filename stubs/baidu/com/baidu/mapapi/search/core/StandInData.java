// Part of the stand-in for the Baidu search SDK, not an SDK class: reads the stand-in's data from
// the class path (/places.json: the places; /lines.json: the bus lines with their stops, WGS-84)
// and hands answers to the main thread, for PoiSearch, GeoCoder and RoutePlanSearch.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StandInData {

    /**
     * One bus line and direction of lines.json: its name and its points in order, in BD-09.
     */
    public static class LineDirection {
        public final String lineName;
        public final List<Stop> stops;

        LineDirection(String lineName, List<Stop> stops) {
            this.lineName = lineName;
            this.stops = stops;
        }
    }

    /**
     * A point of a line; only stationtype 1 is a stop where buses halt.
     */
    public static class Stop {
        public final String name;
        public final boolean isStation;
        public final LatLng location;

        Stop(String name, boolean isStation, LatLng location) {
            this.name = name;
            this.isStation = isStation;
            this.location = location;
        }
    }

    private static class PlaceJson {
        String name;
        String city;
        String address;
        int type;
        double lat;
        double lng;
    }

    private static class LineJson {
        String linename;
        Map<String, DirJson> dirs;
    }

    private static class DirJson {
        List<StationJson> stations;
    }

    private static class StationJson {
        String stationname;
        int stationtype;
        double lon;
        double lat;
    }

    private static List<PoiInfo> places;
    private static List<LineDirection> lines;

    /**
     * The places of /places.json, in file order; empty when the file is missing.
     */
    public static synchronized List<PoiInfo> places() {
        if (places == null) {
            List<PlaceJson> read = read("/places.json", new TypeToken<List<PlaceJson>>() {
            }.getType());
            List<PoiInfo> result = new ArrayList<PoiInfo>();
            if (read != null) {
                for (PlaceJson item : read) {
                    PoiInfo info = new PoiInfo();
                    info.name = item.name;
                    info.city = item.city;
                    info.address = item.address;
                    info.type = PoiInfo.POITYPE.fromInt(item.type);
                    info.location = new LatLng(item.lat, item.lng);
                    result.add(info);
                }
            }
            places = Collections.unmodifiableList(result);
        }
        return places;
    }

    /**
     * Every line and direction of /lines.json, stops converted to BD-09; empty when the file is
     * missing.
     */
    public static synchronized List<LineDirection> lines() {
        if (lines == null) {
            List<LineJson> read = read("/lines.json", new TypeToken<List<LineJson>>() {
            }.getType());
            List<LineDirection> result = new ArrayList<LineDirection>();
            CoordinateConverter converter = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS);
            if (read != null) {
                for (LineJson line : read) {
                    if (line.dirs == null) {
                        continue;
                    }
                    for (Map.Entry<String, DirJson> dir : new TreeMap<String, DirJson>(line.dirs).entrySet()) {
                        if (dir.getValue() == null || dir.getValue().stations == null) {
                            continue;
                        }
                        List<Stop> stops = new ArrayList<Stop>();
                        for (StationJson station : dir.getValue().stations) {
                            LatLng location = converter.coord(new LatLng(station.lat, station.lon)).convert();
                            stops.add(new Stop(station.stationname, station.stationtype == 1, location));
                        }
                        result.add(new LineDirection(line.linename, stops));
                    }
                }
            }
            lines = Collections.unmodifiableList(result);
        }
        return lines;
    }

    /**
     * Runs the delivery on the main thread, as the SDK hands over its answers.
     */
    public static void post(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    private static <T> T read(String resource, java.lang.reflect.Type type) {
        InputStream in = StandInData.class.getResourceAsStream(resource);
        if (in == null) {
            return null;
        }
        try {
            Reader reader = new InputStreamReader(in, "UTF-8");
            try {
                return new Gson().fromJson(reader, type);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }
}
