/*
 * Holds one tappable image, with its urls, text and a GIF flag, and carries it between components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, or values shift into the wrong fields.
 */
package com.mivaro.sports.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ClickImageEntity implements Parcelable {
    public String url;
    public String thumbnailUrl;
    public String description;
    public String title;
    public boolean isGif = false;
    /**
     * Size the sent picture is shown at.
     */
    public String width;
    public String height;
    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected ClickImageEntity(Parcel in) {
        url = in.readString();
        thumbnailUrl = in.readString();
        description = in.readString();
        title = in.readString();
        // The boolean is stored as a single byte, and any nonzero value reads back as true.
        isGif = in.readByte() != 0;
    }

    /**
     * The thumbnail starts as the same url as the full image.
     */
    public ClickImageEntity(String url) {
        this.url=url;
        this.thumbnailUrl=url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumbnailUrl);
        dest.writeString(description);
        dest.writeString(title);
        dest.writeByte((byte) (isGif ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClickImageEntity> CREATOR = new Creator<ClickImageEntity>() {
        @Override
        public ClickImageEntity createFromParcel(Parcel in) {
            return new ClickImageEntity(in);
        }

        @Override
        public ClickImageEntity[] newArray(int size) {
            return new ClickImageEntity[size];
        }
    };
}
