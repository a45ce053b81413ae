/*
 * Parcelable description of one gift tab: its name, its Gifts list and four int positions
 * (startIndex, endIndex, tabIndex, pageNum), with plain getters and setters. The Parcel
 * constructor reads the fields in the same order writeToParcel writes them, and the two sides must
 * change together.
 */
package com.selterel.gift.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @description 某一栏礼物实体
 */

@Deprecated
public class TabGifts implements Parcelable {

    private String name;
    private List<Gifts> gifts;
    private int startIndex;
    private int endIndex;
    private int tabIndex;
    private int pageNum;

    public TabGifts() {
    }

    protected TabGifts(Parcel in) {
        this.name = in.readString();
        // Pairs with writeTypedList below: elements are stored without class names and rebuilt
        // through Gifts.CREATOR rather than a class loader, and a list written as null comes back
        // as null.
        this.gifts = in.createTypedArrayList(Gifts.CREATOR);
        this.startIndex = in.readInt();
        this.endIndex = in.readInt();
        this.tabIndex = in.readInt();
        this.pageNum = in.readInt();
    }

    public static final Creator<TabGifts> CREATOR = new Creator<TabGifts>() {
        @Override
        public TabGifts createFromParcel(Parcel source) {
            return new TabGifts(source);
        }

        @Override
        public TabGifts[] newArray(int size) {
            return new TabGifts[size];
        }
    };

    public int getEndIndex() {
        return endIndex;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Gifts> getGifts() {
        return gifts;
    }

    public String getName() {
        return name;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setGifts(List<Gifts> gifts) {
        this.gifts = gifts;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // Must stay a typed list write to match createTypedArrayList in the constructor.
        dest.writeTypedList(this.gifts);
        dest.writeInt(this.startIndex);
        dest.writeInt(this.endIndex);
        dest.writeInt(this.tabIndex);
        dest.writeInt(this.pageNum);
    }
}
