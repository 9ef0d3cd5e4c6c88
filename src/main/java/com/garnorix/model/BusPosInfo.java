/*
 * Position bean, filled by Gson from server JSON or from a LatLng, and passed between components
 * as a Parcelable. The parcel carries lon, lat, vehindexcode and dvrindexcode in that order, and
 * the Parcel constructor must read them back in the same order.
 */
package com.garnorix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class BusPosInfo implements Parcelable {

    private double lon;
    private double lat;
    private String vehindexcode;
    private String dvrindexcode;

    public LatLng getLatLng() {
        // LatLng takes latitude first, the reverse of the field order here.
        return new LatLng(lat, lon);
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

    public String getVehindexcode() {
        return vehindexcode;
    }

    public void setVehindexcode(String vehindexcode) {
        this.vehindexcode = vehindexcode;
    }

    public String getDvrindexcode() {
        return dvrindexcode;
    }

    public void setDvrindexcode(String dvrindexcode) {
        this.dvrindexcode = dvrindexcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.lon);
        dest.writeDouble(this.lat);
        dest.writeString(this.vehindexcode);
        dest.writeString(this.dvrindexcode);
    }

    /**
     * Only the coordinates are set; both codes stay null.
     */
    public BusPosInfo(LatLng latLng) {
        this.lat = latLng.latitude;
        this.lon = latLng.longitude;
    }

    /**
     * Reads in writeToParcel's order; swapping the lon and lat reads would silently transpose
     * every position.
     */
    protected BusPosInfo(Parcel in) {
        this.lon = in.readDouble();
        this.lat = in.readDouble();
        this.vehindexcode = in.readString();
        this.dvrindexcode = in.readString();
    }

    public static final Parcelable.Creator<BusPosInfo> CREATOR = new Parcelable.Creator<BusPosInfo>() {
        @Override
        public BusPosInfo createFromParcel(Parcel source) {
            return new BusPosInfo(source);
        }

        @Override
        public BusPosInfo[] newArray(int size) {
            return new BusPosInfo[size];
        }
    };
}
