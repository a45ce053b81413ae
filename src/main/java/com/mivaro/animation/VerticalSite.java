/*
 * A Parcelable vertical placement: a gravity and an offset that the surface scales by the screen
 * height.
 */
package com.mivaro.animation;

import android.os.Parcel;
import android.os.Parcelable;

public class VerticalSite implements Parcelable {
    public static final Creator<VerticalSite> CREATOR = new Creator<VerticalSite>() {
        @Override
        public VerticalSite createFromParcel(Parcel source) {
            return new VerticalSite(source);
        }

        @Override
        public VerticalSite[] newArray(int size) {
            return new VerticalSite[size];
        }
    };
    
    public float offset;

    public enum Gravity {
        top, bottom, centerV
    }

    public Gravity gravity;

    public VerticalSite() {

    }

    /**
     * Fields must be read in the order writeToParcel writes them: an int, then a float.
     */
    protected VerticalSite(Parcel in) {
        int temp = in.readInt();
        this.gravity = temp == -1 ? null : Gravity.values()[temp];
        this.offset = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gravity is stored as its ordinal, with -1 for null. Reordering the enum constants
        // changes how stored values are read back.
        dest.writeInt(this.gravity == null ? -1 : this.gravity.ordinal());
        dest.writeFloat(this.offset);
    }
}
