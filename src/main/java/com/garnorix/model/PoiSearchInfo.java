/*
 * Describes one end of a route search, with a display name, a type code and a BusPosInfo position,
 * and travels between screens inside Intents as a Parcelable. CREATOR rebuilds it through the
 * Parcel constructor, which reads the fields back in the order writeToParcel wrote them.
 */
package com.garnorix.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A start or end point. Type 5 is "my location" (see AppContents). Parcel order is name, type,
 * location; writeToParcel and the Parcel constructor must change together.
 */
public class PoiSearchInfo implements Parcelable {

    private String name;
    private int type;
    private BusPosInfo location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BusPosInfo getLocation() {
        return location;
    }

    public void setLocation(BusPosInfo location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.type);
        // writeParcelable stores the class name along with the object, so a null location is
        // written and read back as null.
        dest.writeParcelable(this.location, flags);
    }

    public PoiSearchInfo() {
    }

    protected PoiSearchInfo(Parcel in) {
        this.name = in.readString();
        this.type = in.readInt();
        // BusPosInfo's class loader lets readParcelable find the class named in the parcel.
        this.location = in.readParcelable(BusPosInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<PoiSearchInfo> CREATOR = new Parcelable.Creator<PoiSearchInfo>() {
        @Override
        public PoiSearchInfo createFromParcel(Parcel source) {
            return new PoiSearchInfo(source);
        }

        @Override
        public PoiSearchInfo[] newArray(int size) {
            return new PoiSearchInfo[size];
        }
    };
}
