/*
 * Parcelable common-word entry that pairs an int hotId with its text hotValue. This lets the items
 * that CommonWordsResult returns be passed between Android components.
 */
package com.mivaro.live2.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonWordsModel implements Parcelable {
    private int hotId;

    private String hotValue;


    public int getHotId() {
        return hotId;
    }

    public String getHotValue() {
        return hotValue;
    }

    public void setHotId(int hotId) {
        this.hotId = hotId;
    }

    public void setHotValue(String hotValue) {
        this.hotValue = hotValue;
    }

    /**
     * Reads hotId as an int and then hotValue as a string, matching the order writeToParcel uses.
     * Both methods must change together.
     */
    protected CommonWordsModel(Parcel in) {
        hotId = in.readInt();
        hotValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hotId);
        dest.writeString(hotValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds single entries and arrays from a Parcel, as the Parcelable contract requires.
     */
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
}
