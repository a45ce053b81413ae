/*
 * Parcelable carrier of an upstream URL, a status code and a message that can cross Android
 * component boundaries. The parcel constructor and writeToParcel must handle the three fields in
 * the same order.
 */
package com.selterel.basedomain.entity.clean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReconnectInfo implements Parcelable {
    /**
     * Creator required by Parcelable; it rebuilds instances through the protected parcel
     * constructor and allocates typed arrays of the requested size.
     */
    public static final Creator<ReconnectInfo> CREATOR = new Creator<ReconnectInfo>() {
        @Override
        public ReconnectInfo createFromParcel(Parcel source) {
            return new ReconnectInfo(source);
        }

        @Override
        public ReconnectInfo[] newArray(int size) {
            return new ReconnectInfo[size];
        }
    };
    private String upStreamUrl;
    private int status;
    private String message;

    public ReconnectInfo() {
    }

    /**
     * Reads URL, status and message in exactly the order writeToParcel writes them. Changing one
     * side without the other misaligns every later read.
     */
    protected ReconnectInfo(Parcel in) {
        this.upStreamUrl = in.readString();
        this.status = in.readInt();
        this.message = in.readString();
    }

    /**
     * Returns 0 because only strings and an int are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getUpStreamUrl() {
        return upStreamUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpStreamUrl(String upStreamUrl) {
        this.upStreamUrl = upStreamUrl;
    }

    @Override
    public String toString() {
        return "ReconnectInfo{" +
                "upStreamUrl='" + upStreamUrl + '\'' +
                ", status=" + status +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Write order here defines the layout that the parcel constructor reads back: string, int,
     * string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.upStreamUrl);
        dest.writeInt(this.status);
        dest.writeString(this.message);
    }
}
