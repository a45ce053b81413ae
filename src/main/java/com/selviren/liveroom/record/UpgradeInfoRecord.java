/*
 * Plain holder of a grade, a user type and a username, each kept exactly as set; unset ints read 0
 * and the name reads null.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class UpgradeInfoRecord extends BaseRecord {
    private int grade;
    private int userType;
    private String username;

    public int getGrade() {
        return this.grade;
    }

    public int getUserType() {
        return this.userType;
    }

    public String getUsername() {
        return this.username;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
