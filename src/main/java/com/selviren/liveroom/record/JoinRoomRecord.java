/*
 * Holds room-join data: chat type, mute state, gifts, group, kick time, mission, red packet
 * messages, online count, private room settings and the barrage server address. Most members are
 * plain accessors. isForbidbarrage derives a boolean from the int flag. The two private room
 * setters parse digit strings into a PrivateRoom that is created only when first needed.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

import java.util.List;

public class JoinRoomRecord extends BaseRecord {

    private String  chattype;
    // 是否禁言
    private int     forbidbarrage;
    private List<RoomGiftRecord>  gifts;
    private String  group;
    // 被踢时间
    private long    kickedout;
    private MissionBean mission;
    private List<JoinRedPacketRecord> msgs;
    // 在线人数
    private int     online;
    private PrivateRoom privateroom;
    // 弹幕服务器地址
    private String  serverdomain;
    // 弹幕服务器端口
    private String  serverport;
    // 服务器当前时间
    private long    servertime;

    public String getChattype() {
        return chattype;
    }

    public int getForbidbarrage() {
        return forbidbarrage;
    }

    /**
     * Only the value 1 counts as muted; 0, 2 or any other value returns false.
     */
    public boolean isForbidbarrage() {
        return 1 == forbidbarrage;
    }

    public List<RoomGiftRecord> getGifts() {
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

    public List<JoinRedPacketRecord> getMsgs() {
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

    public void setChattype(String chattype) {
        this.chattype = chattype;
    }

    public void setForbidbarrage(int forbidbarrage) {
        this.forbidbarrage = forbidbarrage;
    }

    public void setGifts(List<RoomGiftRecord> gifts) {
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

    public void setMsgs(List<JoinRedPacketRecord> msgs) {
        this.msgs = msgs;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * 私有房权限，仅接受数字
     */
    public void setPrivatePerm(String privateType) {
        // matches requires the whole string to be ASCII digits, so null, an empty string, "-1" or
        // "1a" leave privateroom untouched, while "3" sets the permission to 3.
        if (null != privateType && privateType.matches("\\d+")) {
            // Creates the PrivateRoom only on first need, so setPrivatePerm and setPrivateType
            // share one instance in either call order.
            if (null == privateroom) {
                privateroom = new PrivateRoom();
            }
            // Integer.valueOf throws NumberFormatException for a digit string beyond int range,
            // such as ten nines.
            privateroom.setRoomPerm(Integer.valueOf(privateType));
        }
    }

    /**
     * 私有房类型，仅接受数字
     */
    public void setPrivateType(String modeType) {
        // Same rule as setPrivatePerm: anything other than a non-empty digit string is ignored and
        // leaves the room type unchanged.
        if (null != modeType && modeType.matches("\\d+")) {
            if (null == privateroom) {
                privateroom = new PrivateRoom();
            }
            privateroom.setRoomType(Integer.valueOf(modeType));
        }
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

    /**
     * Stage and time start at -1, so an unset mission can be told apart from stage 0 or time 0.
     */
    public static class MissionBean {
        private int  stage  = -1;
        private long time = -1L;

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
