// Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient is
// given, kept as they are set. The stand-in client reports the same fix whatever they say.
package com.baidu.location;

public class LocationClientOption {

    private String coorType;
    private boolean isNeedAddress;
    private boolean openGps;
    private int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public String getCoorType() {
        return coorType;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public int getScanSpan() {
        return scanSpan;
    }
}
