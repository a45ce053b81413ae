/*
 * Serializable description of a sport match shown either as an A-versus-B contest between clubA
 * and clubB or in single-team mode, chosen by sportModeType. isValid gates most of the logic:
 * isAgainst, hasPkInfo and hasSportRankTab all build on it, and getClubDataIds returns null unless
 * it passes. Each side is a nested ClubInfo whose substitution flag setSub toggles by position.
 * The model is a mutable holder with no synchronization.
 */
package com.selterel.basedomain.entity.clean.sport;

import java.io.Serializable;
import java.util.List;

/**
 * 体育对抗模式
 */

public class SportAgainstModel implements Serializable {
    public static final int MODEL_V1 = 1;
    public static final int MODEL_V2 = 2;
    /**
     * Values for sportModeType; NONE (-1) is the default, so a freshly built model reports neither
     * mode until a type is set.
     */
    public static final int SPORT_MODEL_NONE = -1;
    public static final int SPORT_MODEL_AGAINST = 0;//对抗模式
    public static final int SPORT_MODEL_ONETEAM = 1;//单队模式

    /*
     * 体育分为1v1、单队两种模式
     */
    public int sportModeType = SPORT_MODEL_NONE;
    /**
     * -1 marks an unset match id, which hasMatchId tests; 0 and any other value count as set.
     */
    private int matchId = -1;
    private List<String> againstIds;
    private ClubInfo clubA;
    private ClubInfo clubB;

    private String clubASmallLogo;
    private String clubBSmallLogo;
    private int currentRoomId;//当前房间号
    private String gameAwardDesc;//竞猜奖励描述
    private String gameDesc;//竞猜规则描述
    private String sceneSwitchTime;//切换房间秒数提示
    private int pkMatchBar;//对抗赛积分条开关，1表示显示
    private int sportRoomType;
    private int templateType;

    public List<String> getAgainstIds() {
        return againstIds;
    }

    public ClubInfo getClubA() {
        return clubA;
    }

    public String getClubASmallLogo() {
        return clubASmallLogo;
    }

    public ClubInfo getClubB() {
        return clubB;
    }

    public String getClubBSmallLogo() {
        return clubBSmallLogo;
    }

    /**
     * Returns the two data ids in A, B order, or null when isValid fails; for example clubA data
     * id 7 and clubB data id 9 give {7, 9}. A new array is built on each call.
     */
    public int[] getClubDataIds() {
        if (!isValid()){
            return null;
        }

        int[] clubDataId = new int[2];
        clubDataId[0] = clubA.getClubDataId();
        clubDataId[1] = clubB.getClubDataId();

        return clubDataId;
    }

    public int getCurrentRoomId() {
        return currentRoomId;
    }

    public String getGameAwardDesc() {
        return gameAwardDesc;
    }

    public String getGameDesc() {
        return gameDesc;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getSceneSwitchTime() {
        return sceneSwitchTime;
    }

    public int getSportModeType() {
        return sportModeType;
    }

    public int getSportRoomType() {
        return sportRoomType;
    }

    public int getTemplateType() {
        return templateType;
    }

    /**
     * True in against mode, which also requires a valid model, or in single-team mode, which skips
     * isValid, so clubA and clubB may still be null in that branch.
     */
    public boolean hasActWebview(){
        return isAgainst() || sportModeType == SPORT_MODEL_ONETEAM;
    }

    public boolean hasMatchId(){
        return matchId != -1;
    }

    /**
     * Needs the against check and pkMatchBar equal to exactly 1; any other bar value, including
     * the default 0, turns the score bar off.
     */
    public boolean hasPkInfo(){
        // 类型为标示对抗赛则返回true
        return this.isAgainst() && pkMatchBar == 1;
    }

    public boolean hasQuizTab(){
        // Returns false whatever the model holds.
        return false;
    }

    public boolean hasSportRankTab(){
        // The rank tab shares the pk bar's condition, so both appear or neither does.
        return hasPkInfo();
    }

    //竞猜，指返回有AB房间的场景
    public boolean isAgainst(){
        // Combines isValid with mode 0, so an against-mode model whose clubs are missing still
        // returns false.
        return isValid() && sportModeType == SPORT_MODEL_AGAINST;
    }

    /**
     * Only clubA's name is tested; clubB may have a null name and still pass, and logos, room ids
     * and the match id are not looked at.
     */
    public boolean isValid() {
        return clubA != null && clubB != null && clubA.getClubName() != null;
    }

    public void setAgainstIds(List<String> againstIds) {
        this.againstIds = againstIds;
    }

    public void setClubA(ClubInfo clubA) {
        this.clubA = clubA;
    }

    public void setClubASmallLogo(String clubASmallLogo) {
        this.clubASmallLogo = clubASmallLogo;
    }

    public void setClubB(ClubInfo clubB) {
        this.clubB = clubB;
    }

    public void setClubBSmallLogo(String clubBSmallLogo) {
        this.clubBSmallLogo = clubBSmallLogo;
    }

    public void setCurrentRoomId(int currentRoomId) {
        this.currentRoomId = currentRoomId;
    }

    public void setGameAwardDesc(String gameAwardDesc) {
        this.gameAwardDesc = gameAwardDesc;
    }

    public void setGameDesc(String gameDesc) {
        this.gameDesc = gameDesc;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setPkMatchBar(int pkMatchBar) {
        this.pkMatchBar = pkMatchBar;
    }

    public void setSceneSwitchTime(String sceneSwitchTime) {
        this.sceneSwitchTime = sceneSwitchTime;
    }

    public void setSportModeType(int sportModeType) {
        this.sportModeType = sportModeType;
    }

    public void setSportRoomType(int sportRoomType) {
        this.sportRoomType = sportRoomType;
    }

    public void setSub(int pos, boolean isSub) {
        // pos 0 selects clubA and any other value, negatives included, selects clubB; if that club
        // is null the call does nothing.
        ClubInfo info = pos == 0 ? getClubA() : getClubB();
        if (info != null) {
            info.setSub(isSub);
        }
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    /**
     * One side of the matchup: its room, club data id, owner user id, display names and logos,
     * position index and substitution flag.
     */
    public static class ClubInfo implements Serializable {

        private int roomId;
        private int clubDataId;

        private int userId;
        private String clubName;
        private String domain;
        private String name;
        private String logo;
        private String smallLogo;
        private int index;
        private boolean isSub;

        public int getClubDataId() {
            return clubDataId;
        }

        public String getClubName() {
            return clubName;
        }

        public String getDomain() {
            return domain;
        }

        public int getIndex() {
            return index;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getSmallLogo() {
            return smallLogo;
        }

        public int getUserId() {
            return userId;
        }

        public boolean isSub() {
            return isSub;
        }

        public void setClubDataId(int clubDataId) {
            this.clubDataId = clubDataId;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setSmallLogo(String smallLogo) {
            this.smallLogo = smallLogo;
        }

        public void setSub(boolean sub) {
            isSub = sub;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            // Lists every field for logging; string fields are wrapped in quotes, so a null
            // appears as 'null'.
            return "ClubInfo{" +
                    "roomId=" + roomId +
                    ", clubDataId=" + clubDataId +
                    ", userId=" + userId +
                    ", clubName='" + clubName + '\'' +
                    ", domain='" + domain + '\'' +
                    ", name='" + name + '\'' +
                    ", logo='" + logo + '\'' +
                    ", smallLogo='" + smallLogo + '\'' +
                    ", index=" + index +
                    ", isSub=" + isSub +
                    '}';
        }
    }

}
