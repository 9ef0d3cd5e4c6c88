/*
 * Reminder bean combining a line, a prediction, a direction value and a text, parcelled as one
 * unit. Nested beans are written with writeParcelable, which records their class and allows null,
 * and are read back with their own class loaders, followed by the int and the string in the same
 * order.
 */
package com.garnorix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RemindInfo implements Parcelable {

    private LineInfo lineInfo;
    private PredictInfo predictInfo;
    private int rundir;
    private String contentInfo;

    public LineInfo getLineInfo() {
        return lineInfo;
    }

    public void setLineInfo(LineInfo lineInfo) {
        this.lineInfo = lineInfo;
    }

    public PredictInfo getPredictInfo() {
        return predictInfo;
    }

    public void setPredictInfo(PredictInfo predictInfo) {
        this.predictInfo = predictInfo;
    }

    public int getRundir() {
        return rundir;
    }

    public void setRundir(int rundir) {
        this.rundir = rundir;
    }

    public String getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(String contentInfo) {
        this.contentInfo = contentInfo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flag 0 is passed to the nested writers rather than the caller's flags.
        dest.writeParcelable(this.lineInfo, 0);
        dest.writeParcelable(this.predictInfo, 0);
        dest.writeInt(this.rundir);
        dest.writeString(this.contentInfo);
    }

    public RemindInfo() {
    }

    protected RemindInfo(Parcel in) {
        // The LineInfo and PredictInfo class loaders resolve the class names recorded on write; a
        // null nested bean comes back as null.
        this.lineInfo = in.readParcelable(LineInfo.class.getClassLoader());
        this.predictInfo = in.readParcelable(PredictInfo.class.getClassLoader());
        this.rundir = in.readInt();
        this.contentInfo = in.readString();
    }

    public static final Parcelable.Creator<RemindInfo> CREATOR = new Parcelable.Creator<RemindInfo>() {
        @Override
        public RemindInfo createFromParcel(Parcel source) {
            return new RemindInfo(source);
        }

        @Override
        public RemindInfo[] newArray(int size) {
            return new RemindInfo[size];
        }
    };
}
