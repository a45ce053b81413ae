/*
 * Holds a list of PropBackListData and parcels it as a typed list. CREATOR rebuilds the object
 * through the Parcel constructor.
 */
package com.mivaro.live2.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PropBackList implements Parcelable{

    public List<PropBackListData> list;

    protected PropBackList(Parcel in) {
        // createTypedArrayList builds each element with PropBackListData.CREATOR. A null list
        // written by writeTypedList reads back as null.
        list = in.createTypedArrayList(PropBackListData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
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
}
