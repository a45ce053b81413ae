/*
 * Describes one broadcast as a mutable Parcelable bean: stream address and stream type, room and
 * game ids, game name, begin time, title, HTML, model and live type. Getters and setters touch
 * single fields directly, writeToParcel and the Parcel constructor mirror each other value for
 * value, and CREATOR rebuilds instances from a Parcel.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Broadcast implements Parcelable{


    private String Address;
    private int LiveStreamType;
    private int RoomId;
    /**
     * Held as text; this class does not parse or validate it.
     */
    private String BeginTime;
    private int GameId;
    private String GameName;
    private String Title;
    private String Html;
    private String Model;
    /**
     * Until it is set, it holds the int default 0, which matches neither TYPE_LIVE nor
     * TYPE_REPLAY, so an unset value can be told apart from both.
     */
    private int LiveType;

    /**
     * These constants are candidate values for LiveType. LiveType is parcelled, so it is kept
     * when the object passes through a Parcel.
     */
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_REPLAY = 2;

    public Broadcast() {
    }

    public String getAddress() {
        return Address;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public int getGameId() {
        return GameId;
    }

    public String getGameName() {
        return GameName;
    }

    public String getHtml() {
        return Html;
    }

    public int getLiveStreamType() {
        return LiveStreamType;
    }

    public int getLiveType() {
        return LiveType;
    }

    public String getModel() {
        return Model;
    }

    public int getRoomId() {
        return RoomId;
    }

    public String getTitle() {
        return Title;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public void setGameId(int GameId) {
        this.GameId = GameId;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public void setHtml(String Html) {
        this.Html = Html;
    }

    public void setLiveStreamType(int LiveStreamType) {
        this.LiveStreamType = LiveStreamType;
    }

    public void setLiveType(int LiveType) {
        this.LiveType = LiveType;
    }

    public void setModel(String Model) {
        this.Model = Model;
    }

    public void setRoomId(int RoomId) {
        this.RoomId = RoomId;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    // Model and LiveType are parcelled after Address
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings are interleaved, and a Parcel does not tag types. So the reader must
        // call readInt or readString at each matching position; for example, the fourth value is
        // GameId and is read with readInt.
        dest.writeInt(this.LiveStreamType);
        dest.writeInt(this.RoomId);
        dest.writeString(this.BeginTime);
        dest.writeInt(this.GameId);
        dest.writeString(this.GameName);
        dest.writeString(this.Title);
        dest.writeString(this.Html);
        dest.writeString(this.Address);
        dest.writeString(this.Model);
        dest.writeInt(this.LiveType);
    }

    /**
     * The read order must match writeToParcel, which starts with LiveStreamType and writes Model
     * and LiveType after Address.
     */
    protected Broadcast(Parcel in) {
        this.LiveStreamType = in.readInt();
        this.RoomId = in.readInt();
        this.BeginTime = in.readString();
        this.GameId = in.readInt();
        this.GameName = in.readString();
        this.Title = in.readString();
        this.Html = in.readString();
        this.Address = in.readString();
        this.Model = in.readString();
        this.LiveType = in.readInt();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Broadcast> CREATOR = new Parcelable.Creator<Broadcast>() {
        @Override
        public Broadcast createFromParcel(Parcel source) {
            return new Broadcast(source);
        }

        @Override
        public Broadcast[] newArray(int size) {
            return new Broadcast[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out Address, BeginTime, Model and LiveType. For example, a default instance
        // prints Broadcast{, LiveStreamType=0, RoomId=0, GameId=0, GameName='null', Title='null',
        // Html='null'}.
        return "Broadcast{" +
                ", LiveStreamType=" + LiveStreamType +
                ", RoomId=" + RoomId +
                ", GameId=" + GameId +
                ", GameName='" + GameName + '\'' +
                ", Title='" + Title + '\'' +
                ", Html='" + Html + '\'' +
                '}';
    }
}
