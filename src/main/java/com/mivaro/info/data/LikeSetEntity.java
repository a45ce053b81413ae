/*
 * Parcelable entity that carries a comment id and a like value, both as strings. The constructor
 * and writeToParcel must handle the same fields in the same order, and CREATOR rebuilds instances
 * from a Parcel.
 */
package com.mivaro.info.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.sports.modulepublic.bean.BaseEntity;

public class LikeSetEntity extends BaseEntity implements Parcelable {
    public String commId;
    public String isLike;

    /**
     * Reads commId and then isLike, which matches the write order; changing one order without the
     * other swaps the two values.
     */
    protected LikeSetEntity(Parcel in) {
        commId = in.readString();
        isLike = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commId);
        dest.writeString(isLike);

    }

    @Override
    public int describeContents() {
        return 0;
    }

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
