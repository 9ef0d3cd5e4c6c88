/*
 * Parcelable pair of start and end PoiSearchInfo values, letting both endpoints travel together
 * through one parcel.
 */
package com.garnorix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DoublePoiInfo implements Parcelable {

    private PoiSearchInfo startPoi;
    private PoiSearchInfo endPoi;

    public PoiSearchInfo getStartPoi() {
        return startPoi;
    }

    public void setStartPoi(PoiSearchInfo startPoi) {
        this.startPoi = startPoi;
    }

    public PoiSearchInfo getEndPoi() {
        return endPoi;
    }

    public void setEndPoi(PoiSearchInfo endPoi) {
        this.endPoi = endPoi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each POI's class name before its data, and a null endpoint as a
        // null marker, so either side may be empty.
        dest.writeParcelable(this.startPoi, 0);
        dest.writeParcelable(this.endPoi, 0);
    }

    public DoublePoiInfo() {
    }

    protected DoublePoiInfo(Parcel in) {
        // Uses PoiSearchInfo's class loader to find the class recorded by writeParcelable; the
        // reading order must stay start then end.
        this.startPoi = in.readParcelable(PoiSearchInfo.class.getClassLoader());
        this.endPoi = in.readParcelable(PoiSearchInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<DoublePoiInfo> CREATOR = new Parcelable.Creator<DoublePoiInfo>() {
        @Override
        public DoublePoiInfo createFromParcel(Parcel source) {
            return new DoublePoiInfo(source);
        }

        @Override
        public DoublePoiInfo[] newArray(int size) {
            return new DoublePoiInfo[size];
        }
    };
}
