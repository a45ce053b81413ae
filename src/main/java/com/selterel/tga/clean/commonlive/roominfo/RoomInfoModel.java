/*
 * Holds a live room's summary fields: id, owner id, title, description, begin time, address,
 * model, broadcasting flag and a caller-supplied tag. Two constructors fill it from two room-info
 * types in the same way. When the source or its base room info is null, only the tag is set and
 * the other fields keep their defaults. When there is no broadcast part, the begin time, address
 * and model become empty strings.
 */
package com.selterel.tga.clean.commonlive.roominfo;

import android.text.TextUtils;

import com.selterel.basedata.support.UserAgentUtil;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.Broadcast;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.liveroom.model.LiveRoomInfoBean;

public class RoomInfoModel {

    private String userId;
    private int roomId;
    private String title;
    private String description;
    private String beginTime;
    private String address;
    private String model;
    private boolean broadcasting;
    private String tag;

    public RoomInfoModel() {

    }

    /**
     * Reads id, title, description and user id from the base room info, and begin time, address
     * and model from the broadcast, then stores them through the setters.
     */
    public RoomInfoModel(String tag, LiveRoomInfo info) {
        this.tag = tag;
        if (info != null) {
            BaseRoomInfo baseRoomInfo = info.getBaseRoomInfo();
            if (baseRoomInfo != null) {
                int roomId = baseRoomInfo.getId();
                String title = baseRoomInfo.getBoardCastTitle();
                String desc = baseRoomInfo.getDesc();
                String userId = baseRoomInfo.getUserId();
                Broadcast broadcast = info.getBroadcast();
                String beginTime = "";
                String address = "";
                if (broadcast != null) {
                    beginTime = broadcast.getBeginTime();
                    // Only a non-empty begin time that contains "Date" is cut down, by passing it
                    // to UserAgentUtil.substring with bounds 6 and 19; any other value, including
                    // null, is kept as is.
                    if (!TextUtils.isEmpty(beginTime)
                            && beginTime.contains("Date")) {
                        beginTime = UserAgentUtil.substring(beginTime, 6, 19);
                    }
                    address = broadcast.getAddress();
                }
                boolean broadcasting = info.isBroadcasting();

                this.setUserId(userId);
                this.setRoomId(roomId);
                this.setTitle(title);
                this.setDescription(desc);
                this.setBeginTime(beginTime);
                this.setBroadcasting(broadcasting);
                this.setAddress(address);
                this.setTag(tag);
                info.getBroadcast();
                // The model falls back to an empty string when there is no broadcast, matching the
                // begin time and address defaults.
                this.setModel(broadcast != null ? broadcast.getModel() : "");
            }

        }
    }

    /**
     * Same steps as the LiveRoomInfo constructor, reading from the LiveRoomInfoBean shapes
     * instead.
     */
    public RoomInfoModel(String tag, LiveRoomInfoBean bean) {
        this.tag = tag;
        if (bean != null) {
            LiveRoomInfoBean.BaseRoomInfoBean baseRoomInfo = bean.getBaseRoomInfo();
            if (baseRoomInfo != null) {
                int roomId = baseRoomInfo.getId();
                String title = baseRoomInfo.getBoardCastTitle();
                String desc = baseRoomInfo.getDesc();
                // The bean's user id is converted to text with String.valueOf before it is stored.
                String userId = String.valueOf(baseRoomInfo.getUserId());
                LiveRoomInfoBean.BroadcastBean broadcast = bean.getBroadcast();
                String beginTime = "";
                String address = "";
                if (broadcast != null) {
                    beginTime = broadcast.getBeginTime();
                    if (!TextUtils.isEmpty(beginTime)
                            && beginTime.contains("Date")) {
                        beginTime = UserAgentUtil.substring(beginTime, 6, 19);
                    }
                    address = broadcast.getAddress();
                }
                // The broadcasting flag is read from the bean whether or not a broadcast part
                // exists.
                boolean broadcasting = bean.isIsBroadcasting();

                this.setUserId(userId);
                this.setRoomId(roomId);
                this.setTitle(title);
                this.setDescription(desc);
                this.setBeginTime(beginTime);
                this.setBroadcasting(broadcasting);
                this.setAddress(address);
                this.setTag(this.tag);
                bean.getBroadcast();
                this.setModel(broadcast != null ? broadcast.getModel() : "");
            }

        }
    }

    public String getUserId() {
        return userId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBroadcasting(boolean broadcasting) {
        this.broadcasting = broadcasting;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
