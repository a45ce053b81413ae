/*
 * Serializable state for a two-room sport match: roomA and roomB, each a nested RoomInfo, plus
 * match-wide descriptions, small logos, template type and the current room id. isValid and
 * getSportRoomIds both depend on both rooms being set, and getSportRoomIds returns null otherwise.
 * hasPkInfo compares the template type with the value SportTemplate names PK, and setSub flips the
 * substitution flag on one side by position. SportAgainstInfo wraps this class for its own
 * isValid, and ChangeTemplateInfo carries it alongside a primary room id.
 */
package com.selterel.basedomain.entity.clean.sport;

import java.io.Serializable;
import java.util.List;

public class SportRoomInfo implements Serializable {
    private List<String> againstIds;

    private RoomInfo roomA;

    private String clubASmallLogo;
    private String clubBSmallLogo;
    private int currentRoomId;//当前房间号
    private RoomInfo roomB;

    private String gameAwardDesc;//竞猜奖励描述
    private String gameDesc;//竞猜规则描述
    /**
     * Defaults to 0 here, unlike SportAgainstModel whose matchId starts at -1, and there is no
     * unset check for it in this class.
     */
    private int matchId;
    private String sceneSwitchTime;//切换房间秒数提示
    /**
     * Compared with 3 in hasPkInfo; SportTemplate names 1, 2 and 3 as ENTERTAIN, PRO and PK.
     */
    private int templateType;

    public List<String> getAgainstIds() {
        return againstIds;
    }

    public String getClubASmallLogo() {
        return clubASmallLogo;
    }

    public String getClubBSmallLogo() {
        return clubBSmallLogo;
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

    public RoomInfo getRoomA() {
        return roomA;
    }

    public RoomInfo getRoomB() {
        return roomB;
    }

    public String getSceneSwitchTime() {
        return sceneSwitchTime;
    }

    /**
     * Returns {roomA id, roomB id}, or null if either room is missing, the same condition isValid
     * tests; for example rooms 1201 and 1202 give {1201, 1202}. A new array is built on each call.
     */
    public int[] getSportRoomIds() {
        if (roomA == null || roomB == null){
            return null;
        }

        int[] roomIds = new int[2];
        roomIds[0] = roomA.getRoomId();
        roomIds[1] = roomB.getRoomId();

        return roomIds;
    }

    public int getTemplateType() {
        return templateType;
    }

    public boolean hasPkInfo(){
        // The literal 3 equals SportTemplate.PK; any other template, including the default 0,
        // reports no pk info.
        return templateType == 3;
    }

    public boolean isValid() {
        // Only the presence of both rooms is checked; room ids, names and logos may still be
        // unset.
        return getRoomA() != null && getRoomB() != null;
    }

    public void setAgainstIds(List<String> againstIds) {
        this.againstIds = againstIds;
    }

    public void setClubASmallLogo(String clubASmallLogo) {
        this.clubASmallLogo = clubASmallLogo;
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

    public void setRoomA(RoomInfo roomA) {
        this.roomA = roomA;
    }

    public void setRoomB(RoomInfo roomB) {
        this.roomB = roomB;
    }

    public void setSceneSwitchTime(String sceneSwitchTime) {
        this.sceneSwitchTime = sceneSwitchTime;
    }

    public void setSub(int pos, boolean isSub) {
        // pos 0 targets roomA and any other value targets roomB; when that room is null nothing
        // happens.
        RoomInfo info = pos == 0 ? getRoomA() : getRoomB();
        if (info != null) {
            info.setSub(isSub);
        }
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    @Override
    public String toString() {
        // Leaves out againstIds and currentRoomId; the nested rooms print through
        // RoomInfo.toString.
        return "SportRoomInfo{" +
                "roomA=" + roomA +
                ", roomB=" + roomB +
                ", gameDesc='" + gameDesc + '\'' +
                ", gameAwardDesc='" + gameAwardDesc + '\'' +
                ", templateType=" + templateType +
                ", sceneSwitchTime='" + sceneSwitchTime + '\'' +
                ", clubASmallLogo='" + clubASmallLogo + '\'' +
                ", clubBSmallLogo='" + clubBSmallLogo + '\'' +
                ", matchId=" + matchId +
                '}';
    }

    /**
     * One side of the match: room id, display data, position index, owner user id and substitution
     * flag, mirroring SportAgainstModel.ClubInfo but with no club data id.
     */
    public static class RoomInfo implements Serializable {
        private int roomId;
        private String domain;
        private String name;
        private String logo;
        private String smallLogo;
        private String clubName;
        private int index;
        private boolean isSub;
        private int userId;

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

        public void setSub(boolean isSub) {
            this.isSub = isSub;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            // Prints only room id, domain, name, logo and index; smallLogo, clubName, isSub and
            // userId are not included in the output.
            return "oomInfo{" +
                    "roomId=" + roomId +
                    ", domain='" + domain + '\'' +
                    ", name='" + name + '\'' +
                    ", logo='" + logo + '\'' +
                    ", index=" + index +
                    '}';
        }
    }

}
