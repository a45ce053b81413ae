/*
 * Result of joining a chat room: a success flag, the server time, the online count, a group
 * string, the chat type, the chat server's domain and port, and a nested MissionBean with a stage
 * and a time. JoinRoomReq's parser sets the fields, and isForbidbarrage reads the stored int as a
 * boolean.
 */
package com.selterel.liveroom.model;

import java.io.Serializable;

/**
 * Serializable so it can be passed between components; MissionBean is Serializable as well, so
 * serializing with a mission set works.
 */
public class JoinRoomBean implements Serializable{

    /**
     * Kept as an int so that getForbidbarrage returns the raw value, while isForbidbarrage is true
     * only for exactly 1; 0, 2 or -1 all read as false.
     */
    private int forbidbarrage ;
    private int servertime;
    private boolean success;
    private int online;
    private String group;
    private String chattype;
    private String serverdomain;
    /**
     * A String rather than a number, matching how JoinRoomReq reads it with getString.
     */
    private String serverport;
    private MissionBean mission;

    public String getChattype() {
        return chattype;
    }

    public int getForbidbarrage() {
        return forbidbarrage;
    }

    public String getGroup() {
        return group;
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

    public int getServertime() {
        return servertime;
    }

    public boolean isForbidbarrage() {
        return forbidbarrage == 1;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setChattype(String chattype) {
        this.chattype = chattype;
    }

    public void setForbidbarrage(int forbidbarrage) {
        this.forbidbarrage = forbidbarrage;
    }

    public void setGroup(String group) {
        this.group = group;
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

    public void setServertime(int servertime) {
        this.servertime = servertime;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Both fields start at -1, so a MissionBean never given values reports stage -1 and time -1.
     * JoinRoomReq overwrites them with optInt and optLong, which give 0 when a key is missing.
     */
    public static class MissionBean implements Serializable {
        /**
         * stage : -1
         * time : -1
         */

        private int stage = -1;
        private long time = -1;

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
    }

}
