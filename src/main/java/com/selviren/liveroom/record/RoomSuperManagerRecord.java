/*
 * Pairs a user id with a role id, both strings. The fields are public and also exposed through
 * getters and setters, and the no-argument constructor leaves both null.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class RoomSuperManagerRecord extends BaseRecord {

    public RoomSuperManagerRecord() {
    }

    public RoomSuperManagerRecord(String uid, String roleId) {
        this.uid = uid;
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String uid;

    public String roleId;
}
