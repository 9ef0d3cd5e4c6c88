// Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient is
// given. The stand-in client reports the same fix whatever they say, so they are not kept.
package com.baidu.location;

public class LocationClientOption {

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }
}
