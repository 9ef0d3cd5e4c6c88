/*
 * Carries one location fix between the location client and the app's stored state: coordinates,
 * city, street, address text and heading, each set one by one and read back through getters or as
 * a map LatLng.
 */
package com.garnorix.model;

import com.baidu.mapapi.model.LatLng;

/**
 * The last location fix, in the map's BD-09 coordinates. Stored as Gson JSON, so the field names
 * are the stored keys.
 */
public class LocationInfo {

    private double longitude;
    private double latitude;
    private String city;
    private String addrStr;
    private String street;
    private float direction;

    /**
     * LatLng takes latitude first, the reverse of the field order here; a fix whose coordinates
     * were never set gives 0, 0.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }
}
