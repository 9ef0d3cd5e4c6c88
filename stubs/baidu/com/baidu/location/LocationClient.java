// Stand-in for the Baidu location SDK's LocationClient: a device that reports one fix, on the main
// thread, to every registered listener after start(), and again after each requestLocation() while
// started. The fix is the Java system property "baidu.location", read at each report, in the form
// "lat,lon|city|addrStr|street|direction" (BD-09 degrees; parts after lat,lon may be left out).
// Without it the fix is DEFAULT_FIX, in Zengcheng, Guangzhou.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String LOCATION_PROPERTY = "baidu.location";
    public static final String DEFAULT_FIX = "23.29710,113.83634|广州市|广东省广州市增城区荔城大道|荔城大道|0";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    /**
     * The context is neither kept nor used; the SDK's client uses it to reach its location
     * service.
     */
    public LocationClient(Context context) {
    }

    /**
     * The option is dropped, so fixes are always BD-09 and come once per start or request; the
     * SDK's client converts to the type setCoorType names and, with a scan span set, repeats fixes
     * by itself.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            report();
        }
    }

    public void stop() {
        started = false;
    }

    public void requestLocation() {
        if (started) {
            report();
        }
    }

    /**
     * The fix is read now and handed over later on the main thread, unless the client was stopped
     * in between.
     */
    private void report() {
        final BDLocation location = readFix();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    static BDLocation readFix() {
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting == null || setting.trim().isEmpty()) {
            setting = DEFAULT_FIX;
        }
        String[] parts = setting.split("\\|", -1);
        String[] latLon = parts[0].split(",");
        double latitude = Double.parseDouble(latLon[0].trim());
        double longitude = Double.parseDouble(latLon[1].trim());
        String city = part(parts, 1);
        String addrStr = part(parts, 2);
        String street = part(parts, 3);
        String direction = part(parts, 4);
        return new BDLocation(latitude, longitude, city, addrStr, street,
                direction == null ? 0f : Float.parseFloat(direction.trim()));
    }

    private static String part(String[] parts, int index) {
        if (index >= parts.length || parts[index].isEmpty()) {
            return null;
        }
        return parts[index];
    }
}
