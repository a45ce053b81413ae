/*
 * Holds one live stream as a serializable bean: its room, game, user, cover and snapshot images,
 * location, event and advert data, plus player and follow state. All accessors read and write
 * fields directly except getViewers, which returns text rebuilt from a parsed int. The PLAYER_*
 * constants run from 0 to 5, and playerStatus starts at 0, the value of PLAYER_STILL.
 */
package com.selterel.basedomain.entity.clean.common;

import com.selterel.utils.common.NumberUtil;

import java.io.Serializable;

public class Stream implements Serializable {
    private Room room;
    private Game game;
    private String cover;
    private String admire;
    /**
     * Kept exactly as the text given to setViewers; only getViewers changes its form on the way
     * out.
     */
    private String viewers;
    private UserBean user;
    private String snapshot;
    private boolean isSuipai;
    private boolean isSport;
    private Covers covers;
    private Snapshots snapshots;
    private String tags;
    private Location location;
    private String url;
    private int html;
    private EventBean event;
    /**
     * Starts at 0, equal to PLAYER_STILL; setPlayerStatus takes any int with no check that it is
     * one of the PLAYER_* values.
     */
    private int playerStatus;
    private int followStatus;
    private VideoAdverts videoAdverts;

    public static final int PLAYER_STILL = 0;
    public static final int PLAYER_LOADING = 1;
    public static final int PLAYER_PLAYING = 2;
    public static final int PLAYER_HOST_OFF = 3;
    public static final int PLAYER_ERROR = 4;
    public static final int PLAYER_BUFFER = 5;

    public String getAdmire() {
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

    public int getFollowStatus() {
        return followStatus;
    }

    public Game getGame() {
        return game;
    }

    public int getHtml() {
        return html;
    }

    public Location getLocation() {
        return location;
    }

    public int getPlayerStatus() {
        return playerStatus;
    }

    public Room getRoom() {
        return room;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public Snapshots getSnapshots() {
        return snapshots;
    }

    public String getTags() {
        return tags;
    }

    public String getUrl() {
        return url;
    }

    public UserBean getUser() {
        return user;
    }

    public VideoAdverts getVideoAdverts() {
        return videoAdverts;
    }

    public String getViewers() {
        // Passes the stored text to NumberUtil.parseInt with 0 as the second argument, then string
        // concatenation turns the int into its decimal text. The result is therefore always int
        // text and can differ from the string setViewers stored.
        return "" + NumberUtil.parseInt(viewers, 0);
    }

    public boolean isSport() {
        return isSport;
    }

    public boolean isSuipai() {
        return isSuipai;
    }

    public void setAdmire(String admire) {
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

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setHtml(int html) {
        this.html = html;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setPlayerStatus(int playerStatus) {
        this.playerStatus = playerStatus;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public void setSnapshots(Snapshots snapshots) {
        this.snapshots = snapshots;
    }

    /**
     * The parameter names sport and suipai differ from the fields isSport and isSuipai, which is
     * why these setters assign without this.
     */
    public void setSport(boolean sport) {
        isSport = sport;
    }

    public void setSuipai(boolean suipai) {
        isSuipai = suipai;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setVideoAdverts(VideoAdverts videoAdverts) {
        this.videoAdverts = videoAdverts;
    }

    public void setViewers(String viewers) {
        this.viewers = viewers;
    }

}
