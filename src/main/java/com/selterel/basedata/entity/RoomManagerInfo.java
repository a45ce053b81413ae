/*
 * Plain holder pairing a role id with a user id as two int fields, both 0 until set.
 */
package com.selterel.basedata.entity;

public class RoomManagerInfo {

    private int roleId;
    private int uid;

    public int getRoleId() {
        return roleId;
    }

    public int getUid() {
        return uid;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
