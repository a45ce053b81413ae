package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

import java.util.List;

/**
 * The cars of the room's users.
 */
public class CardListRecord extends BaseRecord {
    /**
     * Null when the answer has no list; each entry is one user's car.
     */
    private List<UserCarRecord> data;

    public List<UserCarRecord> getData() {
        return data;
    }
}
