// Stand-in for the Baidu location SDK's BDLocationListener: what a LocationClient reports each fix
// to, on the main thread.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
