/*
 * Describes one stream entry: counters (admire, viewers, weight), cover and snapshot images, and
 * three nested parts: a LocationBean, a UserBean and a Channel held in room. LocationBean keeps
 * coordinates and distance as strings, so callers parse them. Channel types many fields as Object,
 * which accept any value, and its getStream_types merges two fields into one read. Apart from that
 * merge, every accessor stores or returns its field as is, with no checks.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

import java.io.Serializable;

public class SuipaiStream extends BaseRecord {
    private int admire;
    private String cover;
    private LocationBean location;
    private Channel room;
    private String snapshot;
    private UserBean user;
    /**
     * Unset counters read 0; no range is enforced, so negative values are kept as given.
     */
    private int viewers;
    /**
     * An int here, separate from Channel's Object-typed weight; this class never copies one into
     * the other.
     */
    private int weight;

    /**
     * Implements Serializable directly instead of extending BaseRecord, unlike the other nested
     * types in this file.
     */
    public static class LocationBean implements Serializable {
        /**
         * distance, latitude and longitude are text, so a caller that needs numbers must parse
         * them and handle null or malformed values.
         */
        private String distance;
        private String latitude;
        private String longitude;
        private String name;

        /**
         * Declares no members, so it carries no data of its own.
         */
        public static class GeoBean implements Serializable {
        }

        public String getDistance() {
            return this.distance;
        }

        public String getLatitude() {
            return this.latitude;
        }

        public String getLongitude() {
            return this.longitude;
        }

        public String getName() {
            return this.name;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * uid is a String here, unlike the int ids in ShowCardRecord and
     * SendGiftResultInfo.TargetUser, so comparing across them needs a conversion.
     */
    public static class UserBean extends BaseRecord {
        private String avatar;
        private String name;
        private String uid;

        public String getAvatar() {
            return this.avatar;
        }

        public String getName() {
            return this.name;
        }

        public String getUid() {
            return this.uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Each Object-typed field (broadcast_begin, grade, live_source, stream_type, stream_types,
     * vid, weight) keeps whatever value was stored, so readers must check its runtime type before
     * casting.
     */
    public static class Channel extends BaseRecord {
        private String avatar;
        private Object broadcast_begin;
        private String domain;
        /**
         * followers, videos and views are counts stored as strings; parse them before doing
         * arithmetic.
         */
        private String followers;
        private String gameid;
        private String gamename;
        private Object grade;
        private String id;
        private Object live_source;
        private String name;
        private String preview;
        private String status;
        private String stream_id;
        /**
         * Has no accessor of its own; it is read only as the fallback inside getStream_types.
         */
        private Object stream_type;
        /**
         * Has no setter here, so it is filled only by reflection or by code inside Channel.
         */
        private Object stream_types;
        private String tag;
        private String title;
        private String url;
        private Object vid;
        private String videos;
        private String views;
        private Object weight;

        public String getAvatar() {
            return this.avatar;
        }

        public Object getBroadcast_begin() {
            return this.broadcast_begin;
        }

        public String getDomain() {
            return this.domain;
        }

        public String getFollowers() {
            return this.followers;
        }

        public String getGameid() {
            return this.gameid;
        }

        public String getGamename() {
            return this.gamename;
        }

        public Object getGrade() {
            return this.grade;
        }

        public String getId() {
            return this.id;
        }

        public Object getLive_source() {
            return this.live_source;
        }

        public String getName() {
            return this.name;
        }

        public String getPreview() {
            return this.preview;
        }

        public String getStatus() {
            return this.status;
        }

        public String getStream_id() {
            return this.stream_id;
        }

        /**
         * Prefers stream_types and falls back to stream_type only when stream_types is null. For
         * example, stream_type set to 2 with stream_types null returns 2, and once stream_types
         * holds any non-null object, stream_type is ignored. If both are null, the result is null.
         */
        public Object getStream_types() {
            return this.stream_types == null ? this.stream_type : this.stream_types;
        }

        public String getTag() {
            return this.tag;
        }

        public String getTitle() {
            return this.title;
        }

        public String getUrl() {
            return this.url;
        }

        public Object getVid() {
            return this.vid;
        }

        public String getVideos() {
            return this.videos;
        }

        public String getViews() {
            return this.views;
        }

        public Object getWeight() {
            return this.weight;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBroadcast_begin(Object broadcast_begin) {
            this.broadcast_begin = broadcast_begin;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setFollowers(String followers) {
            this.followers = followers;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public void setGrade(Object grade) {
            this.grade = grade;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLive_source(Object live_source) {
            this.live_source = live_source;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStream_id(String stream_id) {
            this.stream_id = stream_id;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVid(Object vid) {
            this.vid = vid;
        }

        public void setVideos(String videos) {
            this.videos = videos;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public void setWeight(Object weight) {
            this.weight = weight;
        }
    }

    public int getAdmire() {
        return this.admire;
    }

    public String getCover() {
        return this.cover;
    }

    /**
     * Returns null when no location was set, and the nested strings may also be null.
     */
    public LocationBean getLocation() {
        return this.location;
    }

    public Channel getRoom() {
        return this.room;
    }

    public String getSnapshot() {
        return this.snapshot;
    }

    public UserBean getUser() {
        return this.user;
    }

    public int getViewers() {
        return this.viewers;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setAdmire(int admire) {
        this.admire = admire;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setRoom(Channel room) {
        this.room = room;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setViewers(int viewers) {
        this.viewers = viewers;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
