/*
 * Data holder for a box's level, id, display metrics and count. Level, boxId and boxMetrics are
 * written to and read back from an Android Parcel, and the class is also Java-serializable.
 */
package com.selterel.tga.clean.commonlive.fireboxview;

import android.os.Parcel;
import android.os.Parcelable;

import com.selterel.livecore.animload.entity.LwfDisplayMetrics;

import java.io.Serializable;

public class FireBoxBean implements Parcelable, Serializable {
    public int level;
    public String boxId;
    public LwfDisplayMetrics boxMetrics;
    public int count;

    public FireBoxBean() {
    }

    /**
     * Reads level, boxId and boxMetrics in the exact order writeToParcel writes them; changing one
     * side without the other shifts every later field.
     */
    protected FireBoxBean(Parcel in) {
        level = in.readInt();
        boxId = in.readString();
        boxMetrics = (LwfDisplayMetrics) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeString(boxId);
        dest.writeSerializable(boxMetrics);
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<FireBoxBean> CREATOR = new Creator<FireBoxBean>() {
        @Override
        public FireBoxBean createFromParcel(Parcel in) {
            return new FireBoxBean(in);
        }

        @Override
        public FireBoxBean[] newArray(int size) {
            return new FireBoxBean[size];
        }
    };
}
