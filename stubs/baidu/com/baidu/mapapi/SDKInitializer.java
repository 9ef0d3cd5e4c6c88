// Stand-in for the Baidu map SDK's SDKInitializer: the stand-in map, location and search need no
// setting up, so initialize does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
