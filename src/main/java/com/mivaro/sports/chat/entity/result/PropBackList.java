/*
 * Wraps a list of PropBackListData and parcels it as a typed list. writeTypedList and
 * createTypedArrayList pair up, with PropBackListData.CREATOR rebuilding each element; a null list
 * is written as a null marker and read back as null rather than as an empty list.
 */
package com.mivaro.sports.chat.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PropBackList implements Parcelable {
    public List<PropBackListData> list;

    protected PropBackList(Parcel in) {
        list = in.createTypedArrayList(PropBackListData.CREATOR);
    }

    public static final Creator<PropBackList> CREATOR = new Creator<PropBackList>() {
        @Override
        public PropBackList createFromParcel(Parcel in) {
            return new PropBackList(in);
        }

        @Override
        public PropBackList[] newArray(int size) {
            return new PropBackList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }
}
