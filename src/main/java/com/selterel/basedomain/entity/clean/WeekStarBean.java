/*
 * Describes one weekly ranking entry with its rank, counts, icon, item name, room, cost and time,
 * and defines how entries are ordered and matched. compareTo sorts by rank first, then by count
 * times cost, then by time, while equals matches on id alone.
 */
package com.selterel.basedomain.entity.clean;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class WeekStarBean implements Serializable, Comparable {

    private int rank;
    private int topCount;
    private String icon;
    private int count;
    private int id;
    private int roomId;
    private Double cost;
    private String itemName;
    private long time;

    /**
     * Rank comes first, in ascending order: rank 1 against rank 3 returns -2, so the rank 1 entry
     * comes first. With equal rank, a larger count times cost comes first: 2 x 10.0 = 20 against 5
     * x 3.0 = 15 returns (int)(15 - 20) = -5. If those products also tie, the later time comes
     * first: times 200 and 100 give 100 - 200 = -100.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        WeekStarBean starBean = (WeekStarBean) o;
        if (getRank() != starBean.getRank()) {
            return getRank() - starBean.getRank();
        } else if (getCount() * getCost() != starBean.getCount() * starBean.getCost()) {
            return (int) (starBean.getCount() * starBean.getCost() - getCount() * getCost());
        } else {
            return new Long(((WeekStarBean) o).getTime() - getTime()).intValue();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two entries are equal when their ids match, whatever their other fields hold.
        return ((WeekStarBean) obj).getId() == getId();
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
