/*
 * Wraps a single RedpacketRecord in msg together with a long id and a String type, all exposed
 * through plain accessors; msg stays null until it is set.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class JoinRedPacketRecord extends BaseRecord {

    private long id;

    private RedpacketRecord msg;

    private String type;

    public long getId() {
        return id;
    }

    public RedpacketRecord getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsg(RedpacketRecord msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }

}
