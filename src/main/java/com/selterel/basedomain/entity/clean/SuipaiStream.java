/*
 * Describes one stream entry in a list: counts, cover and snapshot data, location, room, tag,
 * user, game, event, and two boolean flags. Its nested LocationBean holds a place name, a distance
 * and coordinates, all as strings. Each field is set and read directly, and the outer class and
 * both nested classes implement Serializable so they are written together. toString prints only a
 * subset of the fields, for logging.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.clean.common.Channel;
import com.selterel.basedomain.entity.clean.common.Covers;
import com.selterel.basedomain.entity.clean.common.EventBean;
import com.selterel.basedomain.entity.clean.common.Game;
import com.selterel.basedomain.entity.clean.common.Snapshots;
import com.selterel.basedomain.entity.clean.common.Tag;
import com.selterel.basedomain.entity.clean.common.UserBean;

import java.io.Serializable;

public class SuipaiStream implements Serializable {

    private int admire;
    /**
     * Both a single cover string and a Covers object are stored; each is filled and read
     * independently.
     */
    private String cover;
    private Covers covers;
    private boolean isSuipai;
    private LocationBean location;
    private Channel room;
    /**
     * As with the cover, a plain snapshot string sits beside a Snapshots object.
     */
    private String snapshot;
    private Snapshots snapshots;
    private Tag tag;
    private UserBean user;
    private int viewers;
    private Game game;
    private EventBean event;
    /**
     * The getter isSport and setter setSport pair with this field, and isSuipai follows the same
     * pattern.
     */
    private boolean isSport;

    public int getAdmire() {
        return admire;
    }

    public String getCover() {
        return cover;
    }

    public Covers getCovers() {
        return covers;
    }

    public EventBean getEvent() {
        return event;
    }

    public Game getGame() {
        return game;
    }

    public boolean isSport() {
        return isSport;
    }

    public LocationBean getLocation() {
        return location;
    }

    public Channel getRoom() {
        return room;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public Snapshots getSnapshots() {
        return snapshots;
    }

    public boolean isSuipai() {
        return isSuipai;
    }

    public Tag getTag() {
        return tag;
    }

    public UserBean getUser() {
        return user;
    }

    public int getViewers() {
        return viewers;
    }

    public void setAdmire(int admire) {
        this.admire = admire;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCovers(Covers covers) {
        this.covers = covers;
    }

    public void setEvent(EventBean event) {
        this.event = event;
    }

    public void setGame(Game game) {
        this.game = game;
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

    public void setSnapshots(Snapshots snapshots) {
        this.snapshots = snapshots;
    }

    public void setSport(boolean sport) {
        isSport = sport;
    }

    public void setSuipai(boolean suipai) {
        isSuipai = suipai;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setViewers(int viewers) {
        this.viewers = viewers;
    }

    @Override
    public String toString() {
        // Only snapshot, room, user, viewers, admire and location appear; covers, tag, game, event
        // and both flags are left out of the log text.
        return "SuipaiStream{" +
                ", snapshot='" + snapshot + '\'' +
                ", room=" + room +
                ", user=" + user +
                ", viewers=" + viewers +
                ", admire=" + admire +
                ", location=" + location +
                '}';
    }

    /**
     * Coordinates and distance are kept as strings, so no numeric conversion happens here.
     */
    public static class LocationBean implements Serializable {

        private String name;
        private String distance;
        private String longitude;
        private String latitude;

        public String getDistance() {
            return distance;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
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

        @Override
        public String toString() {
            // Only name is printed; distance and both coordinates are omitted.
            return "LocationBean{" +
                    ", name='" + name + '\'' +
                    '}';
        }

        /**
         * Declares no fields or methods.
         */
        public static class GeoBean implements Serializable {
        }
    }

}
