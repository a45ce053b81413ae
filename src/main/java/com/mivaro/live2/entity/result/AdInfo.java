/*
 * Advertisement entry holding an image URL, a position and a link URL. It is Parcelable so it can
 * be passed between Android components. Its only declared constructor reads from a Parcel, so
 * there is no no-argument constructor, and CREATOR is the declared way to rebuild an instance.
 */
package com.mivaro.live2.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

public class AdInfo implements Parcelable {
    private String imgUrl;  // 图片 URL

    private String position;

    private String linkUrl; // 跳转URL

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: imgUrl, position, linkUrl. Changing
     * one order without the other shifts values into the wrong fields.
     */
    protected AdInfo(Parcel in) {
        imgUrl = in.readString();
        position = in.readString();
        linkUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(position);
        dest.writeString(linkUrl);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable factory that recreates single AdInfo objects and arrays from a Parcel.
     */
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
}
