/*
 * Plain holder for the grade, user id and user name of the person receiving a gift, set and read
 * only through its accessors, with no logic beyond what BaseRecord brings.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

/**
 * Description:接受礼物的人的信息记录
 */
public class RecipientRecord extends BaseRecord {

    private int grade;
    private String userId;
    private String userName;

    public int getGrade() {
        return grade;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
