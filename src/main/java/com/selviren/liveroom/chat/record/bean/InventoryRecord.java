package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.base.record.BaseRecord;

/**
 * A gift in the user's inventory: its name and how many the user holds.
 */
public class InventoryRecord extends BaseRecord {
    private String name;
    /**
     * An int, so a count the answer leaves out reads as 0.
     */
    private int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
