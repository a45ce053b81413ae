/*
 * Holds the settings for one message source: display title and subtitle, a MsgFilter, a
 * PollMsgHandler, user and VIP type, tag, source id, room type and an enabled flag. Instances are
 * filled through setters, for example by ParamsMapper from a MsgParams, and copy gives a
 * field-by-field duplicate.
 */
package com.selterel.basedomain.biz.msg.common;

import com.selterel.basedomain.biz.msg.entity.RoomType;
import com.selterel.tga.data.entity.UserType;

public class MsgConfig implements Cloneable {
    private String title;
    private String subtitle;
    /**
     * Shared by reference with any copy, because copy does not duplicate the filter object.
     */
    private MsgFilter filter;
    private PollMsgHandler processor;
    private UserType userType;
    private int vipType;
    //消息标签
    private String tag;
    private int sourceId;
    /**
     * Defaults to LIVE when setRoomType is never called.
     */
    private RoomType roomType = RoomType.LIVE;
    /**
     * False unless setEnabled(true) is called; ParamsMapper does not set it.
     */
    private boolean enabled;

    public RoomType getRoomType() {
        return roomType;
    }

    public int getSourceId() {
        return sourceId;
    }

    public MsgFilter getFilter() {
        return filter;
    }

    public PollMsgHandler getProcessor() {
        return processor;
    }

    public String getTag() {
        return tag;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Uses Object.clone, so primitives and references are copied but the filter, processor and
     * other referenced objects are shared with the original; returns null if cloning throws.
     */
    public MsgConfig copy() throws CloneNotSupportedException {
        MsgConfig msgConfig = null;
        try {
            msgConfig = (MsgConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return msgConfig;
    }

    public UserType getUserType() {
        return userType;
    }

    public int getVipType() {
        return vipType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFilter(MsgFilter filter) {
        this.filter = filter;
    }

    public void setProcessor(PollMsgHandler processor) {
        this.processor = processor;
    }

    public void setRoomType(RoomType roomType) {
        this.roomType = roomType;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
