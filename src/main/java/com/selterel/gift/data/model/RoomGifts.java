/*
 * Parcelable gift container that carries an id, a name, start and end time strings, an
 * ActivityGifts, a list of TabGifts and one free Gifts through a Parcel. The Parcel constructor,
 * reached through CREATOR, must read the fields in exactly the order writeToParcel writes them, or
 * each later field is decoded from the wrong bytes.
 */
package com.selterel.gift.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 礼物上层实体
 */

@Deprecated
public class RoomGifts implements Parcelable {

    private int id;
    private String name;
    private String startTime;
    private String endTime;

    private ActivityGifts activityItems;

    private List<TabGifts> tabItems;
    private Gifts freeGift;

    public RoomGifts() {
    }

    /**
     * Field order here mirrors writeToParcel: id, name, start time, end time, activity items, tab
     * list, free gift.
     */
    protected RoomGifts(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.activityItems = in.readParcelable(ActivityGifts.class.getClassLoader());
        // readList adds into an existing list, so an empty one is created first; as a result
        // tabItems is never null after unparcelling.
        this.tabItems = new ArrayList<>();
        in.readList(this.tabItems, TabGifts.class.getClassLoader());
        this.freeGift = in.readParcelable(Gifts.class.getClassLoader());
    }

    public static final Creator<RoomGifts> CREATOR = new Creator<RoomGifts>() {
        @Override
        public RoomGifts createFromParcel(Parcel source) {
            return new RoomGifts(source);
        }

        @Override
        public RoomGifts[] newArray(int size) {
            return new RoomGifts[size];
        }
    };

    public ActivityGifts getActivityItems() {
        return activityItems;
    }

    public String getEndTime() {
        return endTime;
    }

    public Gifts getFreeGift() {
        return freeGift;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this object.
     */
    public List<TabGifts> getTabItems() {
        return tabItems;
    }

    public void setActivityItems(ActivityGifts activityItems) {
        this.activityItems = activityItems;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFreeGift(Gifts freeGift) {
        this.freeGift = freeGift;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTabItems(List<TabGifts> tabItems) {
        this.tabItems = tabItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeParcelable(this.activityItems, flags);
        // writeList records each element together with its class, which is why the constructor
        // passes the TabGifts class loader to readList.
        dest.writeList(this.tabItems);
        dest.writeParcelable(this.freeGift, flags);
    }
}
