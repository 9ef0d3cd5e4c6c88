// Stand-in for the Baidu location SDK's BDLocation: one fix as LocationClient reports it, in BD-09
// coordinates, with the city, address, street and direction of the fix.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String addrStr;
    private final String street;
    private final float direction;

    BDLocation(double latitude, double longitude, String city, String addrStr, String street, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.addrStr = addrStr;
        this.street = street;
        this.direction = direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getStreet() {
        return street;
    }

    public float getDirection() {
        return direction;
    }
}
