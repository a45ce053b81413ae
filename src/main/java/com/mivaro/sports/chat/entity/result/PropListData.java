/*
 * Wraps the list of PropInfoList props and parcels it as a typed list, rebuilt element by element
 * through PropInfoList.CREATOR.
 */
package com.mivaro.sports.chat.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @function 聊天室基础信息实体列表(道具类)
 */

public class PropListData implements Parcelable {
    private List<PropInfoList> list;

    protected PropListData(Parcel in) {
        // createTypedArrayList returns null when writeTypedList was given a null list, so getList
        // can yield null after a round trip.
        list = in.createTypedArrayList(PropInfoList.CREATOR);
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

    public List<PropInfoList> getList() {
        return list;
    }

    /**
     * Stores the given list reference itself, so later changes made by the caller show through
     * getList.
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
}
