/*
 * Parcelable holder for a time window given as start and end strings, a list of Gifts items and
 * one extra Gifts value. The parcel constructor reads fields in exactly the order writeToParcel
 * writes them: item list, start time, end time, then the single gift. A new field must be added at
 * the same position in both, or every later field is read wrongly.
 */
package com.selterel.gift.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@Deprecated
public class ActivityGifts implements Parcelable {
    /**
     * Android's Parcel machinery looks up this CREATOR field to rebuild instances through the
     * protected constructor.
     */
    public static final Parcelable.Creator<ActivityGifts> CREATOR = new Parcelable.Creator<ActivityGifts>() {
        @Override
        public ActivityGifts createFromParcel(Parcel source) {
            return new ActivityGifts(source);
        }

        @Override
        public ActivityGifts[] newArray(int size) {
            return new ActivityGifts[size];
        }
    };
    private String startTime;
    private String endTime;
    private List<Gifts> activityItems;
    /**
     * Has no setter, so it is only filled when an instance is read from a parcel.
     */
    private Gifts gifts;

    public ActivityGifts() {
    }

    protected ActivityGifts(Parcel in) {
        this.activityItems = in.createTypedArrayList(Gifts.CREATOR);
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.gifts = in.readParcelable(Gifts.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Gifts> getActivityItems() {
        return activityItems;
    }

    public String getEndTime() {
        return endTime;
    }

    public Gifts getGifts() {
        return gifts;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setActivityItems(List<Gifts> activityItems) {
        this.activityItems = activityItems;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.activityItems);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeParcelable(this.gifts, flags);
    }
}
