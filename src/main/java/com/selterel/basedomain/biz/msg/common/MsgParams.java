/*
 * Request for a message source, created only through MsgParamsBuilder because the constructor is
 * private. The builder fixes vipType and sourceId when it is constructed and lets callers add user
 * type, channel, description, the title pair and tag. Its build method copies every field into a
 * new MsgParams, and ParamsMapper later turns that into a MsgConfig.
 */
package com.selterel.basedomain.biz.msg.common;

import com.selterel.basedomain.biz.msg.entity.RoomType;
import com.selterel.tga.data.entity.UserType;

public class MsgParams {

    /**
     * Private so outside code must go through MsgParamsBuilder.
     */
    private MsgParams() {
    }

    private String link;

    private int sourceId;

    private String description;

    private String title;
    private String subtitle;

    private UserType userType;
    /**
     * 消息标签
     */
    private String tag;

    private int vipType;

    private RoomType roomType = RoomType.LIVE;

    /**
     * Defaults to the string "0" when no channel is given.
     */
    private String channel = "0";

    public String getChannel() {
        return channel;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public void setRoomType(RoomType roomType) {
        this.roomType = roomType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public RoomType getRoomType() {
        return roomType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getVipType() {
        return vipType;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public UserType getUserType() {
        return userType;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Fluent builder; each with method stores a value and returns the same builder, so calls chain
     * and the last call for a field wins.
     */
    public static class MsgParamsBuilder {

        private String link;
        private int sourceId;
        private String description;
        private String channel = "0";

        private String title;
        private String subtitle;

        private UserType userType;
        private String tag;
        private RoomType roomType = RoomType.LIVE;
        private int vipType;

        /**
         * Seeds sourceId with the same number as vipType, so new MsgParamsBuilder(3).build()
         * yields vipType 3 and sourceId 3; the builder has no separate method for sourceId.
         */
        public MsgParamsBuilder(int vipType) {
            this.vipType = vipType;
            this.sourceId = vipType;
        }

        public MsgParamsBuilder withUserType(UserType userType) {
            this.userType = userType;
            return this;
        }

        /**
         * Replaces the default "0"; passing null stores null.
         */
        public MsgParamsBuilder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public MsgParamsBuilder withDescription(String description) {
            this.description = description;
            return this;
        }


        public MsgParamsBuilder withTitleAndSubtitle(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
            return this;
        }

        public MsgParamsBuilder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Creates a fresh MsgParams on each call, so one builder can produce several independent
         * instances; link and roomType come from the builder's field defaults, null and LIVE,
         * since no with method sets them.
         */
        public MsgParams build() {
            MsgParams msgParams = new MsgParams();
            msgParams.setVipType(vipType);
            msgParams.setSourceId(sourceId);
            msgParams.setRoomType(roomType);

            msgParams.setTitle(title);
            msgParams.setSubtitle(subtitle);
            msgParams.setChannel(channel);
            msgParams.setDescription(description);
            msgParams.setLink(link);
            msgParams.setUserType(userType);
            msgParams.setTag(tag);
            return msgParams;
        }
    }

}
