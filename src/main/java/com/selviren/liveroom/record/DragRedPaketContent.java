package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

/**
 * What a drag red packet gave: the gift's name and how many.
 */
public class DragRedPaketContent extends BaseRecord {
    /**
     * The gift's name, not a user's.
     */
    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
