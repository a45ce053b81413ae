/*
 * Carries one common phrase, an int hotId with its hotValue text, across Android Parcels. The
 * Parcel constructor reads hotId before hotValue, the reverse of the field order, to match
 * writeToParcel, and CREATOR builds instances through that constructor.
 */
package com.mivaro.sports.chat.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @function 常用语实体
 */

public class CommonWordsModel implements Parcelable {
    private String hotValue;
    private int hotId;

    /**
     * Int first, then string; if only one side changed its order, readInt would consume string
     * data and the rebuilt text would be wrong.
     */
    protected CommonWordsModel(Parcel in) {
        hotId = in.readInt();
        hotValue = in.readString();
    }

    public static final Creator<CommonWordsModel> CREATOR = new Creator<CommonWordsModel>() {
        @Override
        public CommonWordsModel createFromParcel(Parcel in) {
            return new CommonWordsModel(in);
        }

        @Override
        public CommonWordsModel[] newArray(int size) {
            return new CommonWordsModel[size];
        }
    };

    public String getHotValue() {
        return hotValue;
    }

    public int getHotId() {
        return hotId;
    }

    public void setHotId(int hotId) {
        this.hotId = hotId;
    }

    public void setHotValue(String hotValue) {
        this.hotValue = hotValue;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hotId);
        dest.writeString(hotValue);
    }
}
