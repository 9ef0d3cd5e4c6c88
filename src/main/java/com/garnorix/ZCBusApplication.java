/*
 * Application subclass that publishes itself as a static singleton, installs a crash handler, and
 * on create prepares shared state, the Baidu map SDK and a one-shot location fix. onCreate runs
 * initApp, which initialises AppContents, then the SDK, then a LocationClient registered with this
 * object as listener; the first non-null fix stops the client and is stored through
 * AppContents.updateLocation.
 */
package com.garnorix;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.garnorix.common.AppContents;
import com.garnorix.util.ActivityUtils;
import com.garnorix.util.MapUtils;

public class ZCBusApplication extends Application implements BDLocationListener {

    /**
     * Set in the constructor, so it is non-null once the platform has built the application,
     * before onCreate runs.
     */
    public static ZCBusApplication instance;
    private LocationClient locationClient = null;

    public static ZCBusApplication getInstance() {
        return instance;
    }

    public ZCBusApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Replaces the default handler without chaining to the previous one; exitApp runs on a
        // fresh thread while the stack trace is printed.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityUtils.exitApp();
                    }
                }).start();
                e.printStackTrace();
            }
        });

        initApp();
    }

    private void initApp() {
        AppContents.init(this);
        SDKInitializer.initialize(this);
        initLocationClient();
    }

    private void initLocationClient() {
        locationClient = new LocationClient(instance);
        locationClient.setLocOption(MapUtils.getLocationOption());
        locationClient.registerLocationListener(this);
        requestOrStartLocation();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            stopLocation();
            AppContents.updateLocation(location);
        } else {
            locationClient.requestLocation();
        }
    }

    private void requestOrStartLocation() {
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }
    }

    private void stopLocation() {
        locationClient.stop();
    }

    @Override
    public void onTerminate() {
        stopLocation();
        ActivityUtils.exitApp();
        super.onTerminate();
    }
}
