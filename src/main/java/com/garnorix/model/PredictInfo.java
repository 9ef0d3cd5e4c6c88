/*
 * Prediction bean parsed by Gson from the lineinfo list of prediction responses and parcelled,
 * including inside RemindInfo. The parcel layout mixes types: int no, string vehindexcode, double
 * distance, int stationnum, long time, string dvrindexcode; since the parcel stores no type tags,
 * the constructor must read in the same order and with the same widths or every later field is
 * misread.
 */
package com.garnorix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PredictInfo implements Parcelable {

    private int no;
    private String vehindexcode;
    private double distance;
    private int stationnum;
    /**
     * A long, so it must be written and read with the long calls; reading it as an int would shift
     * the string that follows.
     */
    private long time;
    private String dvrindexcode;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getVehindexcode() {
        return vehindexcode;
    }

    public void setVehindexcode(String vehindexcode) {
        this.vehindexcode = vehindexcode;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getStationnum() {
        return stationnum;
    }

    public void setStationnum(int stationnum) {
        this.stationnum = stationnum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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
        dest.writeInt(this.no);
        dest.writeString(this.vehindexcode);
        dest.writeDouble(this.distance);
        dest.writeInt(this.stationnum);
        dest.writeLong(this.time);
        dest.writeString(this.dvrindexcode);
    }

    public PredictInfo() {
    }

    /**
     * Example: reading distance before vehindexcode would interpret the string's bytes as a
     * double, and all later fields would be offset.
     */
    protected PredictInfo(Parcel in) {
        this.no = in.readInt();
        this.vehindexcode = in.readString();
        this.distance = in.readDouble();
        this.stationnum = in.readInt();
        this.time = in.readLong();
        this.dvrindexcode = in.readString();
    }

    public static final Parcelable.Creator<PredictInfo> CREATOR = new Parcelable.Creator<PredictInfo>() {
        @Override
        public PredictInfo createFromParcel(Parcel source) {
            return new PredictInfo(source);
        }

        @Override
        public PredictInfo[] newArray(int size) {
            return new PredictInfo[size];
        }
    };
}
