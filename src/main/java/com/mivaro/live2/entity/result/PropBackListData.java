/*
 * Holds one backpack entry, a PropBackDetail plus a count and a prop id. It extends BaseResult and
 * is parcelled field by field.
 */
package com.mivaro.live2.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.request.BaseResult;

public class PropBackListData extends BaseResult implements Parcelable{

    public PropBackDetail detail;
    public String num;
    public String propId;

    protected PropBackListData(Parcel in) {
        // Passes PropBackDetail's class loader so readParcelable can resolve its creator. The
        // order detail, num, propId mirrors writeToParcel.
        detail = in.readParcelable(PropBackDetail.class.getClassLoader());
        num = in.readString();
        propId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name ahead of the detail, which readParcelable uses to
        // choose the creator; a null detail reads back as null. Only these three fields are
        // written, so inherited BaseResult fields are not restored on unparcelling.
        dest.writeParcelable(detail, flags);
        dest.writeString(num);
        dest.writeString(propId);
    }

    @Override
    public int describeContents() {
        return 0;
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
}
