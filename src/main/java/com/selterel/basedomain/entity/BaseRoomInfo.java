/*
 * Holds basic room details (name, avatar, domain, game id and name, user id, description,
 * broadcast title, subscriber count, id) as a mutable bean that Android can pass in a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * is what the platform calls to rebuild instances.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseRoomInfo implements Parcelable {

    private String Name;
    private String Avatar;
    private String Domain;
    private int Game;
    private String GameName;
    /**
     * A String here, written with writeString, unlike the int Game, SubscribeCount and Id.
     */
    private String UserId;
    private String Desc;
    private String BoardCastTitle;
    private int SubscribeCount;
    private int Id;

    public BaseRoomInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: Name, Avatar, Domain, Game,
     * GameName, UserId, Desc, BoardCastTitle, SubscribeCount, Id. Reordering or adding a field on
     * only one side shifts every later read and corrupts the rebuilt object.
     */
    protected BaseRoomInfo(Parcel in) {
        Name = in.readString();
        Avatar = in.readString();
        Domain = in.readString();
        Game = in.readInt();
        GameName = in.readString();
        UserId = in.readString();
        Desc = in.readString();
        BoardCastTitle = in.readString();
        SubscribeCount = in.readInt();
        Id = in.readInt();
    }


    public String getAvatar() {
        return Avatar;
    }

    public String getBoardCastTitle() {
        return BoardCastTitle;
    }

    public String getDesc() {
        return Desc;
    }

    public String getDomain() {
        return Domain;
    }

    public int getGame() {
        return Game;
    }

    public String getGameName() {
        return GameName;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getSubscribeCount() {
        return SubscribeCount;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public void setBoardCastTitle(String BoardCastTitle) {
        this.BoardCastTitle = BoardCastTitle;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public void setDomain(String Domain) {
        this.Domain = Domain;
    }

    public void setGame(int Game) {
        this.Game = Game;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setSubscribeCount(int SubscribeCount) {
        this.SubscribeCount = SubscribeCount;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    @Override
    public String toString() {
        // UserId is printed without the quotes used for the other string fields.
        return "BaseRoomInfo{" +
                "Name='" + Name + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", Domain='" + Domain + '\'' +
                ", Game=" + Game +
                ", GameName='" + GameName + '\'' +
                ", UserId=" + UserId +
                ", Desc='" + Desc + '\'' +
                ", BoardCastTitle='" + BoardCastTitle + '\'' +
                ", SubscribeCount=" + SubscribeCount +
                ", Id=" + Id +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Null strings survive the round trip, because writeString records null and readString returns
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeString(this.Avatar);
        dest.writeString(this.Domain);
        dest.writeInt(this.Game);
        dest.writeString(this.GameName);
        dest.writeString(this.UserId);
        dest.writeString(this.Desc);
        dest.writeString(this.BoardCastTitle);
        dest.writeInt(this.SubscribeCount);
        dest.writeInt(this.Id);
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<BaseRoomInfo> CREATOR = new Creator<BaseRoomInfo>() {
        @Override
        public BaseRoomInfo createFromParcel(Parcel in) {
            return new BaseRoomInfo(in);
        }

        @Override
        public BaseRoomInfo[] newArray(int size) {
            return new BaseRoomInfo[size];
        }
    };
}
