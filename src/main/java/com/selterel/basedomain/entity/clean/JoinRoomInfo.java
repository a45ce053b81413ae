/*
 * Holds the data returned when a room is joined: online count, connection domain and port strings,
 * recent messages, gift history, barrage and kick state, server time, private-room access and a
 * mission stage. There are two transport forms. Java serialization includes the nested PrivateRoom
 * and MissionBean, which are Serializable. The Parcelable form writes only online, group,
 * chattype, serverdomain, serverport and ev, and restores the two lists as new empty lists. The
 * parcel constructor must read values in exactly the order writeToParcel writes them.
 */
package com.selterel.basedomain.entity.clean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selterel.basedomain.entity.GiftHistoryBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JoinRoomInfo implements Parcelable, Serializable {
    private int online;
    private String group;
    private String chattype;
    private String serverdomain;
    private String serverport;
    private String ev;
    private List<JoinRoomMsg> msgs;
    private List<GiftHistoryBean> gifts;
    private int forbidbarrage;
    private long kickedout;
    private long servertime;
    private PrivateRoom privateroom;
    private MissionBean mission;

    public JoinRoomInfo() {
    }

    /**
     * Reads in writeToParcel's order. Values not in the parcel keep their defaults: forbidbarrage,
     * kickedout and servertime read 0, and privateroom and mission read null. The lists are
     * non-null and empty.
     */
    protected JoinRoomInfo(Parcel in) {
        online = in.readInt();
        group = in.readString();
        chattype = in.readString();
        serverdomain = in.readString();
        serverport = in.readString();
        ev = in.readString();
        gifts = new ArrayList<>();
        msgs = new ArrayList<>();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<JoinRoomInfo> CREATOR = new Creator<JoinRoomInfo>() {
        @Override
        public JoinRoomInfo createFromParcel(Parcel in) {
            return new JoinRoomInfo(in);
        }

        @Override
        public JoinRoomInfo[] newArray(int size) {
            return new JoinRoomInfo[size];
        }
    };

    public String getChattype() {
        return chattype;
    }

    public String getEv() {
        return ev;
    }

    public int getForbidbarrage() {
        return forbidbarrage;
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

    public List<JoinRoomMsg> getMsgs() {
        return msgs;
    }

    public int getOnline() {
        return online;
    }

    public PrivateRoom getPrivateroom() {
        return privateroom;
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

    /**
     * Only the value 1 counts as forbidden; 0, 2 or any other number gives false.
     */
    public boolean isForbidbarrage() {
        return forbidbarrage == 1;
    }

    public void setChattype(String chattype) {
        this.chattype = chattype;
    }

    public void setEv(String ev) {
        this.ev = ev;
    }

    public void setForbidbarrage(int forbidbarrage) {
        this.forbidbarrage = forbidbarrage;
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

    public void setMsgs(List<JoinRoomMsg> msgs) {
        this.msgs = msgs;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPrivateroom(PrivateRoom privateroom) {
        this.privateroom = privateroom;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the parcel constructor, so a new field has to go in at the
     * same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(online);
        dest.writeString(group);
        dest.writeString(chattype);
        dest.writeString(serverdomain);
        dest.writeString(serverport);
        dest.writeString(ev);
    }

    public static final class PrivateRoom implements Serializable{

        /**
         * 授密码
         */
        public static final int PSWD = 1;
        /**
         * 付费
         */
        public static final int PAY = 2;

        private int roomType;
        private int roomPerm;//有无权限

        public int getRoomPerm() {
            return roomPerm;
        }

        public int getRoomType() {
            return roomType;
        }

        public void setRoomPerm(int roomPerm) {
            this.roomPerm = roomPerm;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        /**
         * Type 0 always passes. Password and paid rooms pass only when roomPerm is 1, and any
         * other type fails. Example: type 2 with perm 0 gives false, and type 3 with perm 1 also
         * gives false.
         */
        public boolean hasPerm(){
            return roomType == 0 || ((roomType == PAY || roomType == PSWD) && roomPerm == 1);
        }
    }

    /**
     * Serialized together with its JoinRoomInfo; -1 marks values
     * that are unset.
     */
    public static class MissionBean implements Serializable {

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
