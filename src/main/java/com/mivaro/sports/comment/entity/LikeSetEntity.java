/*
 * Key and value string pair that can be passed as a Parcelable. It extends the shared empty base
 * class.
 */
package com.mivaro.sports.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LikeSetEntity extends BaseEntity2 implements Parcelable{

    public String key;

    public String value;

    /**
     * Reads key, then value, matching the order writeToParcel uses. Adding a field means changing
     * both methods in step.
     */
    protected LikeSetEntity(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Standard Parcelable factory that rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Creator<LikeSetEntity> CREATOR = new Creator<LikeSetEntity>() {
        @Override
        public LikeSetEntity createFromParcel(Parcel in) {
            return new LikeSetEntity(in);
        }

        @Override
        public LikeSetEntity[] newArray(int size) {
            return new LikeSetEntity[size];
        }
    };
}
