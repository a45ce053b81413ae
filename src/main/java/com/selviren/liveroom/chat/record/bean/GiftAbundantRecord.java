/*
 * Holder pairing a gift configuration with a count, a numeric type and an optional polymer
 * progress record, all reached through getters and setters. Only the config is given at
 * construction; count and type stay 0 until set. TYPE_INVENTORY is one declared value for type,
 * though nothing here sets or compares it.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.PolymerProgressRecord;

public class GiftAbundantRecord extends BaseRecord {
    public static final int TYPE_INVENTORY = 1021;

    private GiftConfigRecord giftConfigRecord;
    private int count;
    private int type;
    private PolymerProgressRecord polymerProgressRecord;

    public GiftAbundantRecord(GiftConfigRecord giftConfigRecord) {
        this.giftConfigRecord = giftConfigRecord;
    }

    public GiftConfigRecord getGiftConfigRecord() {
        return giftConfigRecord;
    }

    public void setGiftConfigRecord(GiftConfigRecord giftConfigRecord) {
        this.giftConfigRecord = giftConfigRecord;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PolymerProgressRecord getPolymerProgressRecord() {
        return polymerProgressRecord;
    }

    public void setPolymerProgressRecord(PolymerProgressRecord polymerProgressRecord) {
        this.polymerProgressRecord = polymerProgressRecord;
    }
}
