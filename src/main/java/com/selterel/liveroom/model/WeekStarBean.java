/*
 * Holds one entry of a weekly star ranking: rank, consecutive listing count, gift icon and name,
 * quantity, unit price, room and timestamp. compareTo orders entries by ascending rank, then by
 * descending total value, then by descending time. equals matches on id alone.
 */
package com.selterel.liveroom.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class WeekStarBean implements Serializable, Comparable {

    /**
     * 当前排名
     */
    private int rank;
    /**
     * 继上榜次数
     */
    private int topCount;
    private String icon;
    //礼物数量
    private int count;
    private int id;
    private int roomId;
    //礼物单价
    private Double cost;
    private String itemName;
    private long time;

    /**
     * The argument is cast straight to WeekStarBean, so any other type throws ClassCastException.
     * When the ranks are equal, both costs must be non-null or unboxing throws
     * NullPointerException.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        int result = 0;
        //先比排名
        if (getRank() != ((WeekStarBean) o).getRank()) {
            // Ascending rank: rank 1 against rank 2 gives -1, so this entry sorts first.
            result = getRank() - ((WeekStarBean) o).getRank();
        //然后比价钱
        } else if (getCount() * getCost()!= ((WeekStarBean) o).getCount() * ((WeekStarBean) o).getCost()) {
            // Larger total first: this 3 × 10.0 = 30 against the other's 2 × 20.0 = 40 gives 40 −
            // 30 = 10, so this entry sorts after the other.
            result = (int) (((WeekStarBean) o).getCount() * ((WeekStarBean) o).getCost() - getCount() * getCost());
        //然后比时间
        } else {
            // Equal totals fall back to time, other minus this, so the entry with the later time
            // sorts first.
            result = new Long(((WeekStarBean) o).getTime() - getTime()).intValue();
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries with the same id are equal whatever their rank or count. The argument is
        // cast without a type or null check.
        return ((WeekStarBean) o).getId() == getId();
    }

    public Double getCost() {
        return cost;
    }

    public int getCount() {
        return count;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public int getRank() {
        return rank;
    }

    public int getRoomId() {
        return roomId;
    }

    public long getTime() {
        return time;
    }

    public int getTopCount() {
        return topCount;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    @Override
    public String toString() {
        return "WeekStarBean{" +
                "rank=" + rank +
                ", topCount=" + topCount +
                ", icon='" + icon + '\'' +
                ", count=" + count +
                ", id=" + id +
                ", roomId=" + roomId +
                ", cost=" + cost +
                ", itemName='" + itemName + '\'' +
                ", time=" + time +
                '}';
    }
}
