/*
 * Parcelable result pairing a Count with a list of Subsctiption entries; writeToParcel and CREATOR
 * handle the fields in the same order, Count first and then Data.
 */
package com.selterel.basedata.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Subscriptionresult implements Parcelable {

    public int Count;
    public List<Subsctiption> Data;


    public int getCount() {
        return Count;
    }

    public List<Subsctiption> getData() {
        return Data;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public void setData(List<Subsctiption> Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "Subscriptionresult{" +
                "Count=" + Count +
                ", Data=" + Data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Count);
        dest.writeList(this.Data);
    }

    /**
     * Rebuilds an instance by reading Count and then filling a fresh ArrayList, so Data is a new
     * non-null list after every unparcel.
     */
    public static final Parcelable.Creator<Subscriptionresult> CREATOR = new Parcelable.Creator<Subscriptionresult>() {
        @Override
        public Subscriptionresult createFromParcel(Parcel source) {
            Subscriptionresult subscriptionresult = new Subscriptionresult();
            subscriptionresult.Count = source.readInt();
            subscriptionresult.Data = new ArrayList<Subsctiption>();
            // readList needs a class loader to build the Subsctiption elements; getClass() here is
            // the anonymous Creator class, whose loader also loaded this code.
            source.readList(subscriptionresult.Data, getClass().getClassLoader());
            return subscriptionresult;
        }

        @Override
        public Subscriptionresult[] newArray(int size) {
            return new Subscriptionresult[size];
        }
    };
}
