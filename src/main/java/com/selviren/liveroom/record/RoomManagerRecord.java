/*
 * Plain profile record for a room manager; every field, including age, grade and userId, is a
 * public String.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class RoomManagerRecord extends BaseRecord {
    public String addrCode;
    public String age;
    public String avatar;
    public String gender;
    public String grade;
    public String newGrade;
    public String sign;
    public String userId;
    public String userName;
}
