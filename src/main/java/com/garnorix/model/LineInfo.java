/*
 * Bus line bean read by Gson from line lookups and parcelled between components, holding the line
 * code, name, terminal stations, first and last times, a collected flag and an integer type. The
 * parcel layout is six strings, a byte for the flag and an int for the type, read back in exactly
 * that order.
 */
package com.garnorix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LineInfo implements Parcelable {

    private String lineindexcode;
    private String linename;
    private String firstStation;
    private String laststation;
    private String firsttime;
    private String endtime;
    /**
     * Field initialisers apply when the no-arg constructor runs, so a parsed object keeps false
     * and 1 when the JSON omits these keys.
     */
    private boolean isCollected = false;
    private int type = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLineindexcode() {
        return lineindexcode;
    }

    public void setLineindexcode(String lineindexcode) {
        this.lineindexcode = lineindexcode;
    }

    public String getLinename() {
        return linename;
    }

    public void setLinename(String linename) {
        this.linename = linename;
    }

    public String getFirstStation() {
        return firstStation;
    }

    public void setFirstStation(String firstStation) {
        this.firstStation = firstStation;
    }

    public String getLaststation() {
        return laststation;
    }

    public void setLaststation(String laststation) {
        this.laststation = laststation;
    }

    public String getFirsttime() {
        return firsttime;
    }

    public void setFirsttime(String firsttime) {
        this.firsttime = firsttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public boolean isCollected() {
        return isCollected;
    }

    /**
     * Gson binds by field name, so the JSON key for this flag is isCollected, not collected.
     */
    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public LineInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lineindexcode);
        dest.writeString(this.linename);
        dest.writeString(this.firstStation);
        dest.writeString(this.laststation);
        dest.writeString(this.firsttime);
        dest.writeString(this.endtime);
        // The flag goes out as byte 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(isCollected ? (byte) 1 : (byte) 0);
        // Written last, so it must be read last.
        dest.writeInt(this.type);
    }

    protected LineInfo(Parcel in) {
        this.lineindexcode = in.readString();
        this.linename = in.readString();
        this.firstStation = in.readString();
        this.laststation = in.readString();
        this.firsttime = in.readString();
        this.endtime = in.readString();
        this.isCollected = in.readByte() != 0;
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<LineInfo> CREATOR = new Parcelable.Creator<LineInfo>() {
        @Override
        public LineInfo createFromParcel(Parcel source) {
            return new LineInfo(source);
        }

        @Override
        public LineInfo[] newArray(int size) {
            return new LineInfo[size];
        }
    };
}
