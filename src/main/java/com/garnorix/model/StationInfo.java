/*
 * Bus station bean parsed by Gson from station responses, with a code, a name, an integer station
 * type and coordinates, convertible to a Baidu LatLng and parcelled for passing between
 * components. Its parcel layout is two strings, an int, then lon and lat as doubles, read back in
 * the same order.
 */
package com.garnorix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class StationInfo implements Parcelable {

    private String stationindexcode;
    private String stationname;
    private int stationtype;
    private double lon;
    private double lat;

    public LatLng getLatLng() {
        // LatLng wants latitude first, so the fields are passed lat then lon, unlike their storage
        // order.
        return new LatLng(lat, lon);
    }

    public String getStationindexcode() {
        return stationindexcode;
    }

    public void setStationindexcode(String stationindexcode) {
        this.stationindexcode = stationindexcode;
    }

    public String getStationname() {
        return stationname;
    }

    public void setStationname(String stationname) {
        this.stationname = stationname;
    }

    public int getStationtype() {
        return stationtype;
    }

    public void setStationtype(int stationtype) {
        this.stationtype = stationtype;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stationindexcode);
        dest.writeString(this.stationname);
        dest.writeInt(this.stationtype);
        // lon precedes lat in the parcel; the constructor mirrors this, and a mismatch would
        // transpose the coordinates without any error.
        dest.writeDouble(this.lon);
        dest.writeDouble(this.lat);
    }

    /**
     * Gson uses this no-arg constructor to create instances before filling fields by name.
     */
    public StationInfo() {
    }

    protected StationInfo(Parcel in) {
        this.stationindexcode = in.readString();
        this.stationname = in.readString();
        this.stationtype = in.readInt();
        this.lon = in.readDouble();
        this.lat = in.readDouble();
    }

    public static final Parcelable.Creator<StationInfo> CREATOR = new Parcelable.Creator<StationInfo>() {
        @Override
        public StationInfo createFromParcel(Parcel source) {
            return new StationInfo(source);
        }

        @Override
        public StationInfo[] newArray(int size) {
            return new StationInfo[size];
        }
    };
}
