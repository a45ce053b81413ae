/*
 * Room subscription entry with room, anchor, game and live-stream details, transportable both by
 * Java serialization and as an Android Parcelable. writeToParcel and the Parcel constructor write
 * and read the sixteen fields in one fixed sequence, and CREATOR builds instances through that
 * constructor. Equality rests only on RoomId and Domain, so two entries for the same room and
 * domain compare equal whatever their other fields hold.
 */
package com.selterel.basedata.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Subsctiption implements Parcelable, Serializable {

    /**
     * Pinned so Java serialization does not derive an id from the class shape; changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 3226405988905153529L;

    /**
     * Leaves every field at its Java default, that is null strings, zero ints and false flags, for
     * callers that fill it through setters.
     */
    public Subsctiption() {
    }

    private String Domain;
    private int RoomId;
    private String RoomName;
    private String Avatar;
    private String AnchorCertification;
    private int SubscriptionCount;
    private String BeginTime;
    private String RoomDesc;
    private boolean IsSubscription;
    private boolean IsLive;
    private int GameId;
    private String GameName;
    private int LiveSourceType;
    private int LiveStreamType;
    private int HrefType;
    private String HrefTarget;

    public int getHrefType() {
        return HrefType;
    }

    public void setHrefType(int hrefType) {
        HrefType = hrefType;
    }

    public String getHrefTarget() {
        return HrefTarget;
    }

    public void setHrefTarget(String hrefTarget) {
        HrefTarget = hrefTarget;
    }

    public String getDomain() {
        return Domain;
    }

    public int getRoomId() {
        return RoomId;
    }

    public String getRoomName() {
        return RoomName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public String getAnchorCertification() {
        return AnchorCertification;
    }

    public int getSubscriptionCount() {
        return SubscriptionCount;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public String getRoomDesc() {
        return RoomDesc;
    }

    public boolean isSubscription() {
        return IsSubscription;
    }

    public boolean isLive() {
        return IsLive;
    }

    public int getGameId() {
        return GameId;
    }

    public String getGameName() {
        return GameName;
    }

    public int getLiveSourceType() {
        return LiveSourceType;
    }

    public void setLiveSourceType(int liveSourceType) {
        LiveSourceType = liveSourceType;
    }

    public int getLiveStreamType() {
        return LiveStreamType;
    }

    public void setLiveStreamType(int liveStreamType) {
        LiveStreamType = liveStreamType;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public void setRoomId(int roomId) {
        RoomId = roomId;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setAnchorCertification(String anchorCertification) {
        AnchorCertification = anchorCertification;
    }

    public void setSubscriptionCount(int subscriptionCount) {
        SubscriptionCount = subscriptionCount;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public void setRoomDesc(String roomDesc) {
        RoomDesc = roomDesc;
    }

    public void setIsSubscription(boolean IsSubscription) {
        this.IsSubscription = IsSubscription;
    }

    public void setLive(boolean live) {
        IsLive = live;
    }

    public void setGameId(int gameId) {
        GameId = gameId;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Domain);
        dest.writeInt(this.RoomId);
        dest.writeString(this.RoomName);
        dest.writeString(this.Avatar);
        dest.writeString(this.AnchorCertification);
        dest.writeInt(this.SubscriptionCount);
        dest.writeString(this.BeginTime);
        dest.writeString(this.RoomDesc);
        // Each flag goes out as one byte, 1 for true and 0 for false; the constructor maps any
        // nonzero byte back to true.
        dest.writeByte(this.IsSubscription ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsLive ? (byte) 1 : (byte) 0);
        dest.writeInt(this.GameId);
        dest.writeString(this.GameName);
        dest.writeInt(this.LiveSourceType);
        dest.writeInt(this.LiveStreamType);
        dest.writeInt(this.HrefType);
        dest.writeString(this.HrefTarget);
    }

    /**
     * Restores an instance by reading in writeToParcel's order; it is protected, so outside code
     * goes through CREATOR, the static field the Android framework looks up by name when
     * unparcelling.
     */
    protected Subsctiption(Parcel in) {
        this.Domain = in.readString();
        this.RoomId = in.readInt();
        this.RoomName = in.readString();
        this.Avatar = in.readString();
        this.AnchorCertification = in.readString();
        this.SubscriptionCount = in.readInt();
        this.BeginTime = in.readString();
        this.RoomDesc = in.readString();
        this.IsSubscription = in.readByte() != 0;
        this.IsLive = in.readByte() != 0;
        this.GameId = in.readInt();
        this.GameName = in.readString();
        this.LiveSourceType = in.readInt();
        this.LiveStreamType = in.readInt();
        this.HrefType = in.readInt();
        this.HrefTarget = in.readString();
    }

    /**
     * Lets Parcel reads such as the readList inside Subscriptionresult rebuild entries; newArray
     * supplies typed arrays for array reads.
     */
    public static final Parcelable.Creator<Subsctiption> CREATOR = new Parcelable.Creator<Subsctiption>() {
        @Override
        public Subsctiption createFromParcel(Parcel source) {
            return new Subsctiption(source);
        }

        @Override
        public Subsctiption[] newArray(int size) {
            return new Subsctiption[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Only RoomId and Domain are compared; everything else is ignored. Example: two entries
        // with RoomId 42 and the same Domain are equal even if only one is live. A null or
        // non-Subsctiption argument gives false.
        if (obj instanceof Subsctiption) {
            Subsctiption item = (Subsctiption) obj;

            if (this.RoomId == item.getRoomId() && this.Domain.equals(item.getDomain())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "Subsctiption{" +
                "Domain='" + Domain + '\'' +
                ", RoomId=" + RoomId +
                ", RoomName='" + RoomName + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", AnchorCertification='" + AnchorCertification + '\'' +
                ", SubscriptionCount=" + SubscriptionCount +
                ", BeginTime='" + BeginTime + '\'' +
                ", RoomDesc='" + RoomDesc + '\'' +
                ", IsSubscription=" + IsSubscription +
                ", IsLive=" + IsLive +
                ", GameId=" + GameId +
                ", GameName='" + GameName + '\'' +
                ", LiveSourceType=" + LiveSourceType +
                ", LiveStreamType=" + LiveStreamType +
                '}';
    }
}
