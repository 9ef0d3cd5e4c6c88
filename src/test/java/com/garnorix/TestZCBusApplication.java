/*
 * LocationTest also creates it directly, attaching it and calling onCreate to act as a second app
 * start.
 */
package com.garnorix;

/**
 * The app as Android runs it. Robolectric calls onTerminate after every test, which Android never
 * does on a device; ZCBusApplication's would end the JVM through System.exit.
 */
public class TestZCBusApplication extends ZCBusApplication {

    @Override
    public void onTerminate() {
    }
}
