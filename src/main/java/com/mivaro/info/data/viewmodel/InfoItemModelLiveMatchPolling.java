/*
 * Match snapshot shown in a news detail: team info, match id, server time as a string and a
 * timeline of events, all stored as set with no logic of their own.
 */
package com.mivaro.info.data.viewmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯详情比赛数据
 */

public class InfoItemModelLiveMatchPolling extends InfoItemModelBase {


    //赛事的基本信息
    private TeamInfo baseInfo;

    //赛事的id
    private String matchId;

    //服务器时间
    private String serverTime;

    //事件的数据
    private List<TimeLineEntity> timeline;

    public TeamInfo getBaseInfo() {
        return baseInfo;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getServerTime() {
        return serverTime;
    }

    public List<TimeLineEntity> getTimeline() {
        return timeline;
    }

    public void setBaseInfo(TeamInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setTimeline(List<TimeLineEntity> timeline) {
        this.timeline = timeline;
    }

    /**
     * The nested holders are Serializable with public fields and no accessors; home and guest are
     * separate classes with the same three string fields.
     */
    public static class TeamInfo implements Serializable{
        //客队
        public GuestBean guest;

        //赛事的状态进行中、已结束
        public String status;

        // 主队
        public HomeBean home;

        //比赛的进行时间
        public String matchPlayTime;
    }

    /**
     * One timeline event; minute is a string and event an int whose codes are not interpreted
     * here.
     */
    public static class TimeLineEntity implements Serializable{
        public String assistpname;
        public int event;
        public String downname;
        public String minute;
        public String upname;
        public String type;
        public String pname;
    }

    public static class HomeBean implements Serializable{
        public String score;
        public String teamName;
        public String teamLogo;
    }

    public static class GuestBean implements Serializable{
        public String score;
        public String teamLogo;
        public String teamName;
    }
}
