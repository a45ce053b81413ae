/*
 * Holds the list of PropInfoList used when sending a prop and parcels it as a typed list. getList
 * returns the list and setData replaces it.
 */
package com.mivaro.live2.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public   class  PropListData implements Parcelable{


    /**
     * A private field, unlike the public list in PropBackList. Within this class only the Parcel
     * constructor and setData assign it.
     */
    private List<PropInfoList> list;

    protected PropListData(Parcel in) {
        list = in.createTypedArrayList(PropInfoList.CREATOR);
    }

    public List<PropInfoList> getList() {
        return list;
    }

    /**
     * Named setData but assigns list, and getList then returns that same reference rather than a
     * copy.
     */
    public void setData(List<PropInfoList> list) {
        this.list = list;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    public static final Creator<PropListData> CREATOR = new Creator<PropListData>() {
        @Override
        public PropListData createFromParcel(Parcel in) {
            return new PropListData(in);
        }

        @Override
        public PropListData[] newArray(int size) {
            return new PropListData[size];
        }
    };

}
