package com.garnorix.util;

public class CoordinateConvert {

    /**
     * Coordinate arrays hold latitude at [0] and longitude at [1]; a is latitude and b longitude
     * throughout.
     */
    private static double PI = 3.14159265358979324;
    private static double EARTH_RADIUS = 6378245.0; // 地球半径
    private static double ECCENTRICITY_SQ = 0.00669342162296594323; // 偏心率平方
    /**
     * 3.14159 × 3000 / 180 ≈ 52.36.
     */
    private static double X_PI = PI * 3000.0 / 180.0;

    /**
     * 把BD09的经纬度坐标转换为GCJ02坐标
     */
    public static double[] bd09ToGcj02(double a, double b) {
        double x = b - 0.0065;
        double y = a - 0.0060;
        double[] gcJLatLng = new double[2];
        double r = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        gcJLatLng[0] = r * Math.sin(theta);
        gcJLatLng[1] = r * Math.cos(theta);

        return gcJLatLng;
    }

    /**
     * 把BD09的经纬度坐标转换为WGS84坐标
     */
    public static double[] bd09ToWgs84(double a, double b) {
        double[] gcj02LatLng = bd09ToGcj02(a, b);
        return gcj02ToWgs84(gcj02LatLng[0], gcj02LatLng[1]);
    }

    /**
     * 把WGS84坐标转换为GCJ02坐标
     */
    public static double[] wgs84ToGcj02(double a, double b) {
        double[] gcj02LatLng = new double[2];

        // Outside the box the point is returned unchanged, so the inverse search also converges to
        // its input there.
        if (outOfChina(a, b)) {
            gcj02LatLng[0] = a;
            gcj02LatLng[1] = b;
            return gcj02LatLng;
        }

        double[] delta = calcDelta(a, b);
        gcj02LatLng[0] = a + delta[0];
        gcj02LatLng[1] = b + delta[1];

        return gcj02LatLng;
    }

    /**
     * 把GCJ02坐标转换为WGS84坐标
     */
    public static double[] gcj02ToWgs84(double a, double b) {
        // Searches a ±0.01 degree box around the input. A WGS84 point outside that box cannot be
        // found, and the bounds pin at the box edge.
        double minLat = a - 0.01;
        double minLng = b - 0.01;
        double maxLat = a + 0.01;
        double maxLng = b + 0.01;
        double delta = 1.0;
        double step = 0.0;
        double wgsLat;
        double wgsLng;

        // Bisects each axis separately, which relies on wgs84ToGcj02 rising with each input near
        // the point. The 0.02 width halves each pass, reaching about 6e-10 after 25 passes.
        while (true) {
            wgsLat = (minLat + maxLat) / 2.0;
            wgsLng = (minLng + maxLng) / 2.0;
            double[] tmp = wgs84ToGcj02(wgsLat, wgsLng);
            delta = tmp[0] - a;
            double deltb = tmp[1] - b;
            if (Math.abs(delta) < 1e-9 && Math.abs(deltb) < 1e-9) {
                break;
            }
            if (delta > 0) {
                maxLat = wgsLat;
            } else {
                minLat = wgsLat;
            }
            if (deltb > 0) {
                maxLng = wgsLng;
            } else {
                minLng = wgsLng;
            }

            // If the 1e-9 tolerance is never met, the midpoint after 10001 passes is returned.
            if (++step > 10000) {
                break;
            }
        }

        return new double[] { wgsLat, wgsLng };
    }

    /**
     * Turns the offsets from transformLat/transformLng into degrees at latitude a. Latitude uses
     * the meridian radius R(1-e²)/(1-e²sin²φ)^1.5; longitude uses R·cos φ/√(1-e²sin²φ).
     */
    public static double[] calcDelta(double a, double b) {
        double[] delta = new double[2];
        // Both polynomials take longitude minus 105 and latitude minus 35.
        double x_deta = transformLat(b - 105.0, a - 35.0); // 计算纬度偏移
        double y_deta = transformLng(b - 105.0, a - 35.0); // 计算经度偏移
        double radLat = a / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - ECCENTRICITY_SQ * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        x_deta = (x_deta * 180.0) / (EARTH_RADIUS * (1 - ECCENTRICITY_SQ) / (magic * sqrtMagic) * PI);
        y_deta = (y_deta * 180.0) / (EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * PI);
        delta[0] = x_deta;
        delta[1] = y_deta;

        return delta;
    }

    /**
     * Only a rectangular bounding box, with b bounded by the first pair of limits and a by the
     * second.
     */
    public static boolean outOfChina(double a, double b) {
        if (b < 72.004 || b > 137.8347)
            return true;
        if (a < 0.8293 || a > 55.8271)
            return true;
        return false;
    }

    public static double transformLat(double a, double b) {
        double ret = -100.0 + 2.0 * a + 3.0 * b + 0.2 * b * b + 0.1 * a * b + 0.2 * Math.sqrt(Math.abs(a));
        ret += (20.0 * Math.sin(6.0 * a * PI) + 20.0 * Math.sin(2.0 * a * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(b * PI) + 40.0 * Math.sin(b / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(b / 12.0 * PI) + 320 * Math.sin(b * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLng(double a, double b) {
        double debb = 0.1 * a;
        double ret = 300.0 + a + 2.0 * b + 0.1 * a * a + debb * b + 0.1 * Math.sqrt(Math.abs(a));
        ret += (20.0 * Math.sin(6.0 * a * PI) + 20.0 * Math.sin(2.0 * a * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(a * PI) + 40.0 * Math.sin(a / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(a / 12.0 * PI) + 300.0 * Math.sin(a / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
