/*
 * Holds one prop's display details, eight public strings such as name, icons and effects, and
 * moves them across Android Parcels. PropBackListData nests it through readParcelable and
 * writeParcelable, so this CREATOR is what rebuilds the detail field there.
 */
package com.mivaro.sports.chat.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

public class PropBackDetail implements Parcelable {
    public String barEffect;
    public String barIcon;
    public String name;
    public String propId;
    public String propType;
    public String sendEffect;
    public String sendIcon;
    public String superCode;

    /**
     * Reads the eight strings in declaration order, the same order writeToParcel uses; the two
     * sequences must stay identical or fields such as barIcon and name end up swapped.
     */
    protected PropBackDetail(Parcel in) {
        barEffect = in.readString();
        barIcon = in.readString();
        name = in.readString();
        propId = in.readString();
        propType = in.readString();
        sendEffect = in.readString();
        sendIcon = in.readString();
        superCode = in.readString();
    }

    public static final Creator<PropBackDetail> CREATOR = new Creator<PropBackDetail>() {
        @Override
        public PropBackDetail createFromParcel(Parcel in) {
            return new PropBackDetail(in);
        }

        @Override
        public PropBackDetail[] newArray(int size) {
            return new PropBackDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(barEffect);
        dest.writeString(barIcon);
        dest.writeString(name);
        dest.writeString(propId);
        dest.writeString(propType);
        dest.writeString(sendEffect);
        dest.writeString(sendIcon);
        dest.writeString(superCode);
    }
}
