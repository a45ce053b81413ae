/*
 * Models one entry of a live-stream listing as nested category, channel and game beans plus two
 * preview strings and a viewer count. Every class here is a plain mutable bean: setters store,
 * getters return, with no checks or defaults beyond Java's zero, false and null. None declares
 * serialVersionUID, so Java derives one from each class's structure; adding, removing or retyping
 * a field changes it and makes earlier serialized instances unreadable.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;

/**
 * Live-stream list entry. Serializable, as are the nested CategoryBean, ChannelBean and GameBean.
 */
public class PPStars implements Serializable {

    /**
     * Each of category, channel and game is null until its setter runs, so code reading
     * getChannel().getName() must check the channel first.
     */
    private CategoryBean category;
    private ChannelBean channel;
    private GameBean game;
    private String preview;
    private String preview2;
    /**
     * Kept as a String, so sorting or summing viewer counts needs parsing, and an unset value is
     * null rather than 0.
     */
    private String viewers;

    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public ChannelBean getChannel() {
        return channel;
    }

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    public GameBean getGame() {
        return game;
    }

    public void setGame(GameBean game) {
        this.game = game;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getPreview2() {
        return preview2;
    }

    public void setPreview2(String preview2) {
        this.preview2 = preview2;
    }

    public String getViewers() {
        return viewers;
    }

    public void setViewers(String viewers) {
        this.viewers = viewers;
    }

    /**
     * Static nested, so it serializes on its own without dragging in an enclosing PPStars
     * instance.
     */
    public static class CategoryBean implements Serializable {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Field names keep their underscores and the accessors mirror them (getStream_cid,
     * setIs_broadcast), so renaming a field means renaming its accessors too.
     */
    public static class ChannelBean implements Serializable {

        private int id;
        private String name;
        private String nickname;
        private String domain;
        private String avatar;
        private String status;
        private int followers;
        private int flowers;
        private int grade;
        /**
         * For a boolean named is_broadcast the getter becomes isIs_broadcast, which bean-style
         * tools read back as a property called is_broadcast.
         */
        private boolean is_broadcast;
        private String tag;
        private int stream_cid;
        private int stream_type;
        /**
         * An int here, while Notifications.Notification uses a long and MessageBase a String for
         * their user IDs.
         */
        private int uid;
        /**
         * A long, unlike the other numeric fields, so it holds values past Integer.MAX_VALUE
         * (2147483647).
         */
        private long broadcast_begin;
        /**
         * An int; nothing here ties it to broadcast_begin or checks its range.
         */
        private int broadcast_duration;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getFollowers() {
            return followers;
        }

        public void setFollowers(int followers) {
            this.followers = followers;
        }

        public int getFlowers() {
            return flowers;
        }

        public void setFlowers(int flowers) {
            this.flowers = flowers;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public boolean isIs_broadcast() {
            return is_broadcast;
        }

        public void setIs_broadcast(boolean is_broadcast) {
            this.is_broadcast = is_broadcast;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getStream_cid() {
            return stream_cid;
        }

        public void setStream_cid(int stream_cid) {
            this.stream_cid = stream_cid;
        }

        public int getStream_type() {
            return stream_type;
        }

        public void setStream_type(int stream_type) {
            this.stream_type = stream_type;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public long getBroadcast_begin() {
            return broadcast_begin;
        }

        public void setBroadcast_begin(long broadcast_begin) {
            this.broadcast_begin = broadcast_begin;
        }

        public int getBroadcast_duration() {
            return broadcast_duration;
        }

        public void setBroadcast_duration(int broadcast_duration) {
            this.broadcast_duration = broadcast_duration;
        }
    }

    /**
     * Like CategoryBean, a static Serializable bean with an id and a name, plus a tag.
     */
    public static class GameBean implements Serializable {

        private int id;
        private String name;
        private String tag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
