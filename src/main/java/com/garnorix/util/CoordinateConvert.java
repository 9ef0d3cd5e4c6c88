/*
 * Converts latitude/longitude between the WGS84, GCJ02 and BD09 coordinate systems, returning each
 * result as a new two-element array. wgs84ToGcj02 adds an offset from calcDelta, which combines
 * the two polynomial-and-sine transforms. gcj02ToWgs84 has no closed form here; it searches for
 * the WGS84 point whose forward conversion lands on the input. bd09ToWgs84 chains the
 * BD09-to-GCJ02 step with that search. Points outside the box in outOfChina pass through the
 * forward step unchanged.
 */
package com.garnorix.util;

/**
 * Coordinate arrays hold latitude at [0] and longitude at [1].
 */
public class CoordinateConvert {

    private static double PI = Math.PI;
    private static double EARTH_RADIUS = 6378245.0; // 地球半径
    private static double ECCENTRICITY_SQ = 0.00669342162296594323; // 偏心率平方
    /**
     * Equals 3000π/180, about 52.36.
     */
    private static double X_PI = PI * 3000.0 / 180.0;

    /**
     * 把BD09的经纬度坐标转换为GCJ02坐标
     */
    public static double[] bd09ToGcj02(double lat, double lng) {
        double x = lng - 0.0065;
        double y = lat - 0.0060;
        double[] gcj02LatLng = new double[2];
        double r = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        // atan2 takes the latitude offset as y, so r·sinθ below recovers latitude and r·cosθ
        // recovers longitude, matching the [lat, lng] order.
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        gcj02LatLng[0] = r * Math.sin(theta);
        gcj02LatLng[1] = r * Math.cos(theta);

        return gcj02LatLng;
    }

    /**
     * 把BD09的经纬度坐标转换为WGS84坐标
     */
    public static double[] bd09ToWgs84(double lat, double lng) {
        // Two stages: BD09 to GCJ02 in closed form, then the search in gcj02ToWgs84.
        double[] gcj02LatLng = bd09ToGcj02(lat, lng);
        return gcj02ToWgs84(gcj02LatLng[0], gcj02LatLng[1]);
    }

    /**
     * 把WGS84坐标转换为GCJ02坐标
     */
    public static double[] wgs84ToGcj02(double lat, double lng) {
        double[] gcj02LatLng = new double[2];

        // Outside the box the input is copied unchanged, so there GCJ02 equals WGS84.
        if (outOfChina(lat, lng)) {
            gcj02LatLng[0] = lat;
            gcj02LatLng[1] = lng;
            return gcj02LatLng;
        }

        double[] delta = calcDelta(lat, lng);
        gcj02LatLng[0] = lat + delta[0];
        gcj02LatLng[1] = lng + delta[1];

        return gcj02LatLng;
    }

    /**
     * 把GCJ02坐标转换为WGS84坐标
     */
    public static double[] gcj02ToWgs84(double lat, double lng) {
        // Bisects a window of ±0.01 degrees around the input on each axis, assuming the WGS84
        // answer lies within it. Each pass converts the window's centre forward and moves the
        // bound on the side where the result overshoots, which halves the window. Starting 0.02
        // wide, about 25 halvings bring it under 1e-9.
        double minLat = lat - 0.01;
        double minLng = lng - 0.01;
        double maxLat = lat + 0.01;
        double maxLng = lng + 0.01;
        double dLat = 1.0;
        double step = 0.0;
        double wgsLat;
        double wgsLng;

        while (true) {
            wgsLat = (minLat + maxLat) / 2.0;
            wgsLng = (minLng + maxLng) / 2.0;
            double[] tmp = wgs84ToGcj02(wgsLat, wgsLng);
            dLat = tmp[0] - lat;
            double dLng = tmp[1] - lng;
            // Stops once both axes land within 1e-9 degrees of the input, or after 10001 passes
            // through the step cap. For a point outside the box the forward step is the identity,
            // so the search settles on the input itself.
            if (Math.abs(dLat) < 1e-9 && Math.abs(dLng) < 1e-9) {
                break;
            }
            if (dLat > 0) {
                maxLat = wgsLat;
            } else {
                minLat = wgsLat;
            }
            if (dLng > 0) {
                maxLng = wgsLng;
            } else {
                minLng = wgsLng;
            }

            if (++step > 10000) {
                break;
            }
        }

        return new double[] { wgsLat, wgsLng };
    }

    /**
     * Turns the offsets from transformLat/transformLng into degrees at latitude lat. Latitude uses
     * the meridian radius R(1-e²)/(1-e²sin²φ)^1.5; longitude uses R·cos φ/√(1-e²sin²φ).
     */
    public static double[] calcDelta(double lat, double lng) {
        double[] delta = new double[2];
        // The transforms take longitude and latitude relative to 105 and 35 degrees.
        double dLat = transformLat(lng - 105.0, lat - 35.0); // 计算纬度偏移
        double dLng = transformLng(lng - 105.0, lat - 35.0); // 计算经度偏移
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        // magic holds 1 - e²sin²φ, which both radii below use.
        magic = 1 - ECCENTRICITY_SQ * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / (EARTH_RADIUS * (1 - ECCENTRICITY_SQ) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * PI);
        delta[0] = dLat;
        delta[1] = dLng;

        return delta;
    }

    /**
     * Only a rectangular bounding box, longitude bounded by the first pair of limits and latitude
     * by the second.
     */
    public static boolean outOfChina(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }

    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
