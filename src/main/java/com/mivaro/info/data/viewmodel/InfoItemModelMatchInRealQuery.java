/*
 * Carries a live match query result: the server time, the match id, and a TeamInfo with the home
 * and guest sides, a status string and a play time. The nested beans implement Serializable, so a
 * TeamInfo and both of its sides can be written with Java serialization.
 */
package com.mivaro.info.data.viewmodel;

import java.io.Serializable;

public class InfoItemModelMatchInRealQuery extends InfoItemModelBase {
    //当前时间
    private String serverTime;

    private String matchId;

    private TeamInfo baseInfo;


    public static class HomeBean implements Serializable {
        public String teamName;
        public String teamLogo;
        public String score;
    }

    /**
     * Has the same three fields as HomeBean but is a separate type, so TeamInfo.guest cannot hold
     * a HomeBean.
     */
    public static class GuestBean implements Serializable {
        public String teamName;
        public String teamLogo;
        public String score;
    }

    public static class TeamInfo implements Serializable {
        public HomeBean home;
        public GuestBean guest;
        /**
         * Stored as raw text; nothing in this class checks its values.
         */
        public String status;
        public String matchPlayTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public InfoItemModelMatchInRealQuery.TeamInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(InfoItemModelMatchInRealQuery.TeamInfo baseInfo) {
        this.baseInfo = baseInfo;
    }
}
