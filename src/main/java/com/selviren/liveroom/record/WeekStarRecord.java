/*
 * Six public String fields, read and written directly; count, rank and topCount stay as text.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class WeekStarRecord extends BaseRecord {
    public String count;
    public String icon;
    public String id;
    public String name;
    public String rank;
    public String topCount;
}
