/*
 * Holds the data returned on entering a live room. It carries the anchor's broadcast state in
 * MissionBean, the server time, the chat server's domain and port, a kicked-out time, the online
 * count, chat settings, and the list of recent gift records, which reuses GiftHistoryBean. Values
 * are only stored and returned through plain setters and getters.
 */
package com.selterel.livecore.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 进入直播间bean
 *
 */
public class JoinRoomBean {

    private MissionBean mission;    //主播直播的状态
    private long servertime;        //服务器时间
    private String serverdomain;    //服务器地址
    /**
     * The port is kept as a String, so any code that needs a numeric port has to parse it first.
     */
    private String serverport;      //服务器端口
    private long kickedout;         //被踢出的时间
    private int online;             //人数
    private String ev;
    private String chattype;
    private String group;
    /**
     * Each entry has the gift history shape, with sender details nested in its MsgBean; the list
     * stays null when never set.
     */
    private List<GiftHistoryBean> gifts;

    public String getChattype() {
        return chattype;
    }

    public String getEv() {
        return ev;
    }

    public List<GiftHistoryBean> getGifts() {
        return gifts;
    }

    public String getGroup() {
        return group;
    }

    public long getKickedout() {
        return kickedout;
    }

    public MissionBean getMission() {
        return mission;
    }

    public int getOnline() {
        return online;
    }

    public String getServerdomain() {
        return serverdomain;
    }

    public String getServerport() {
        return serverport;
    }

    public long getServertime() {
        return servertime;
    }

    public void setChattype(String chattype) {
        this.chattype = chattype;
    }

    public void setEv(String ev) {
        this.ev = ev;
    }

    public void setGifts(List<GiftHistoryBean> gifts) {
        this.gifts = gifts;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setKickedout(long kickedout) {
        this.kickedout = kickedout;
    }

    public void setMission(MissionBean mission) {
        this.mission = mission;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setServerdomain(String serverdomain) {
        this.serverdomain = serverdomain;
    }

    public void setServerport(String serverport) {
        this.serverport = serverport;
    }

    public void setServertime(long servertime) {
        this.servertime = servertime;
    }

    public static class MissionBean implements Parcelable {
        /**
         * stage and time are stored as given; nothing in this class interprets the stage number.
         */
        private int stage;
        private long time;

        public int getStage() {
            return stage;
        }

        public long getTime() {
            return time;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
