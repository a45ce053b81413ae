/*
 * Parcelable horizontal placement made of a gravity choice and a float offset, stored as an int
 * and a float.
 */
package com.mivaro.animation;

import android.os.Parcel;
import android.os.Parcelable;

public class HorizontalSite implements Parcelable {
    public enum Gravity {
        left, right, centerH
    }

    public Gravity gravity;
    public float offset;

    protected HorizontalSite(Parcel in) {
        int tmpGravity = in.readInt();
        // -1 stands for a null gravity; any other value is an enum ordinal, so reordering the
        // Gravity constants changes what stored parcels decode to.
        gravity = tmpGravity == -1 ? null : Gravity.values()[tmpGravity];
        offset = in.readFloat();
    }

    public HorizontalSite() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal, or -1 for null, as the Parcel constructor expects to read it.
        dest.writeInt(gravity == null ? -1 : gravity.ordinal());
        dest.writeFloat(offset);
    }

    public static final Parcelable.Creator<HorizontalSite> CREATOR = new Parcelable.Creator<HorizontalSite>() {
        @Override
        public HorizontalSite createFromParcel(Parcel in) {
            return new HorizontalSite(in);
        }

        @Override
        public HorizontalSite[] newArray(int size) {
            return new HorizontalSite[size];
        }
    };
}
