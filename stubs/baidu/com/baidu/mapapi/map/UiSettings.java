// Stand-in for the Baidu map SDK's UiSettings: the stand-in map has no compass and does not
// rotate, so the switches change nothing.
package com.baidu.mapapi.map;

public class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
