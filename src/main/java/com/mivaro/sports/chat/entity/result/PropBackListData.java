/*
 * One prop entry: a nested PropBackDetail, a count kept as the string num, and a propId, parceled
 * in that order. Although the class extends BaseResult, writeToParcel does not call into
 * BaseResult, so only these three fields cross a parcel.
 */
package com.mivaro.sports.chat.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.request.BaseResult;

public class PropBackListData extends BaseResult implements Parcelable {
    public PropBackDetail detail;
    public String num;
    public String propId;

    protected PropBackListData(Parcel in) {
        // readParcelable is given a class loader to resolve PropBackDetail; a null detail written
        // by writeParcelable comes back as null.
        detail = in.readParcelable(PropBackDetail.class.getClassLoader());
        num = in.readString();
        propId = in.readString();
    }

    public static final Creator<PropBackListData> CREATOR = new Creator<PropBackListData>() {
        @Override
        public PropBackListData createFromParcel(Parcel in) {
            return new PropBackListData(in);
        }

        @Override
        public PropBackListData[] newArray(int size) {
            return new PropBackListData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(detail, flags);
        dest.writeString(num);
        dest.writeString(propId);
    }
}
