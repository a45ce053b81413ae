/*
 * Holds one carousel entry's image URL, link URL and position strings and moves them across
 * Android Parcels. The Parcel constructor and writeToParcel must handle the three strings in one
 * shared order, imgUrl then position then linkUrl, which differs from the field order. CREATOR
 * builds instances through that constructor, and the setters are the only way to change a value
 * afterwards.
 */
package com.mivaro.sports.chat.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @function 轮播图实体
 */

public class AdInfo implements Parcelable {
    private String imgUrl;
    private String linkUrl;
    private String position;

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads would silently put the
     * position text into linkUrl or the like.
     */
    protected AdInfo(Parcel in) {
        imgUrl = in.readString();
        position = in.readString();
        linkUrl = in.readString();
    }

    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(position);
        dest.writeString(linkUrl);
    }
}
