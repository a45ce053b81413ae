/*
 * Data holder for one red envelope as the room sees it: its id, type, level, status, creation
 * time, opener string, sending user and a local clickable flag. Values are only stored and
 * returned, with no checks between them.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.chat.record.ChatMessageRecord;

/**
 * Description:红包
 */
public class RedpacketRecord extends BaseRecord {
    /**
     * Named type codes for the summon and common kinds. They are public static fields that callers
     * read and can compare with getType.
     */
    public static int SUMMON_REDENVELOPE = 5;
    public static int COMMON_REDENVELOPE = 6;
    private int status;
    private RedSendUser user;
    /**
     * Starts false, so an envelope is not clickable until setMayClick(true) is called.
     */
    private boolean mayClick = false;//是否可点击
    private String open;
    private int redEnvelopeId;
    private int type;
    private int level;
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public int getLevel() {
        return level;
    }

    public String getOpen() {
        return open;
    }

    public int getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public RedSendUser getUser() {
        return user;
    }

    public boolean isMayClick() {
        return mayClick;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMayClick(boolean mayClick) {
        this.mayClick = mayClick;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setRedEnvelopeId(int redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(RedSendUser user) {
        this.user = user;
    }

    /**
     * Empty subclass of UserChatRecord. It is a distinct type from
     * RedpacketDetailRecord.RedSendUser, so a user object from one record cannot be assigned to
     * the other.
     */
    public static final class RedSendUser extends ChatMessageRecord.UserChatRecord {

    }

}
