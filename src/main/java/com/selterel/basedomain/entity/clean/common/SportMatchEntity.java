/*
 * Holds one sports match as a plain serializable bean: two sides (names, ids, logos, scores),
 * timing text, status and subscribe-button values, and lists of recommended and subscribed rooms.
 * Each getter marked @Override fulfils MultiImageGet, so callers can read the match through that
 * interface. The room-facing methods getRoomLogo, getRoomPrivilegeType, isEmptyUserId and isLive
 * all read topRecommend and return a fallback when it is null, so topRecommend must be set before
 * they give any room data. The nested SubscribeRoom type carries one subscribed room per entry of
 * the subscribe list.
 */
package com.selterel.basedomain.entity.clean.common;

import com.selterel.basedomain.entity.clean.ExcludeField;
import com.selterel.basedomain.entity.clean.MultiImageGet;

import java.io.Serializable;
import java.util.List;

public class SportMatchEntity implements MultiImageGet, Serializable {
    /**
     * These three fields carry the ExcludeField annotation, unlike every other field here;
     * timeTitle is set to null explicitly, which matches the default a String field would get
     * anyway.
     */
    @ExcludeField
    private String timeTitle = null;

    /**
     * Starts at 0, the value of FOLLOW_STATUS_0, until setFollowStatus changes it.
     */
    @ExcludeField
    private int followStatus;

    @ExcludeField
    private int isLiveOrOverSoon;

    /**
     * Defaults to false and is stored apart from subscribeBtnStatus; nothing in this class keeps
     * the two consistent.
     */
    private boolean canSubscribe;

    /**
     * Starts at 0, which equals MATCH_BTN_STATUS_SUBSCRIBE; the setter accepts any int without
     * checking it against the button constants.
     */
    private int subscribeBtnStatus;

    /**
     * start, end and startDate are kept as raw strings; this class never parses them or checks
     * their format.
     */
    private String start;

    private String end;

    /**
     * Starts at 0, and none of the MATCH_STATUS_* constants is 0 (they are -2, -1 and 1), so a
     * fresh entity's status matches none of them until setStatus is called.
     */
    private int status;

    private int matchSortId;

    /**
     * id and matchId are separate fields with separate accessors; nothing here keeps them equal.
     */
    private int id;

    private String matchName;

    private String roundName;

    private String startDate;

    private String liveRoomDomain;

    private int appRecommend;

    private String teamALogo;

    private String teamBLogo;

    private int matchId;

    private String teamBName;

    private int teamAId;

    private int teamBScore;

    private String teamAName;

    /**
     * Stored by reference: setRecommendRooms keeps the caller's list and getRecommendRooms hands
     * the same list back, so changes made through either side show in both; it stays null until
     * set.
     */
    private List<RecommendRoom> recommendRooms;

    /**
     * Same reference handling as recommendRooms: the list passed to setSubscribe is the one
     * getSubscribe returns.
     */
    private List<SubscribeRoom> subscribe;

    private int teamBId;

    private int teamAScore;

    private String leagueName;

    /**
     * Starts at 0, which equals MATCH_AGAINST_TYPE.
     */
    private int fightType;

    /**
     * Source for the room-facing getters below; null is allowed and makes each of them return its
     * fallback value.
     */
    private RecommendRoom topRecommend;

    public static final int MATCH_NONE_TYPE = -1;

    public static final int MATCH_ONETEAM_TYPE = 1;

    public static final int MATCH_AGAINST_TYPE = 0;

    public static final int MATCH_STATUS_OVER = -2;

    public static final int MATCH_STATUS_SOON = -1;

    public static final int MATCH_STATUS_LIVING = 1;

    public static final int FOLLOW_STATUS_0 = 0;

    public static final int MATCH_BTN_STATUS_SUBSCRIBE = 0;

    public static final int MATCH_BTN_STATUS_ENTER = 1;

    public static final int MATCH_BTN_STATUS_OTHER = 1;

    public static final int RECOMMEND_SIZE = 5;

    public static final int RECOMMEND_APP = 1;

    public String getTimeTitle() {
        return timeTitle;
    }

    public int getAppRecommend() {
        return appRecommend;
    }

    public String getEnd() {
        return end;
    }

    @Override
    public int getFightType() {
        return fightType;
    }

    @Override
    public int getFollowStatus() {
        return followStatus;
    }

    public int getId() {
        return id;
    }

    @Override
    public int getIsLiveOrOverSoon() {

        return isLiveOrOverSoon;
    }

    @Override
    public String getLeagueName() {
        return leagueName;
    }

    public String getLiveRoomDomain() {
        return liveRoomDomain;
    }

    /**
     * 获取比赛id
     */
    public int getMatchId() {
        return matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public int getMatchSortId() {
        return matchSortId;
    }

    public List<RecommendRoom> getRecommendRooms() {
        return recommendRooms;
    }

    @Override
    public String getRoomLogo() {
        // Returns the top recommended room's logo, or the empty string when topRecommend is null,
        // so a missing room never causes a NullPointerException here.
        return topRecommend != null ? topRecommend.getRoomLogo() : "";
    }

    @Override
    public int getRoomPrivilegeType() {
        // Two null checks guard the chain: with no topRecommend, or a topRecommend whose
        // getPrivateRoom() is null, the result is 0; otherwise it is the private room's
        // getRoomType(). For example, a topRecommend set but with no private room gives 0.
        return topRecommend != null && topRecommend.getPrivateRoom() != null ? topRecommend.getPrivateRoom().getRoomType() : 0;
    }

    @Override
    public String getRoundName() {
        return roundName;
    }

    @Override
    public String getStart() {
        return start;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public List<SubscribeRoom> getSubscribe() {
        return subscribe;
    }

    @Override
    public int getSubscribeBtnStatus() {
        return subscribeBtnStatus;
    }

    public int getTeamAId() {
        return teamAId;
    }

    /**
     * 获取A队logo
     */
    @Override
    public String getTeamALogo() {
        return teamALogo;
    }

    @Override
    public String getTeamAName() {
        return teamAName;
    }

    public int getTeamAScore() {
        return teamAScore;
    }

    public int getTeamBId() {
        return teamBId;
    }

    /**
     * 获取B队logo
     */
    @Override
    public String getTeamBLogo() {
        return teamBLogo;
    }

    @Override
    public String getTeamBName() {
        return teamBName;
    }

    public int getTeamBScore() {
        return teamBScore;
    }

    public RecommendRoom getTopRecommend() {
        return topRecommend;
    }

    public boolean isCanSubscribe() {
        return canSubscribe;
    }

    @Override
    public boolean isEmptyUserId() {
        // True when there is no topRecommend or its userId is 0; only a set topRecommend with a
        // non-zero userId gives false.
        return topRecommend == null || topRecommend.getUserId() == 0;
    }

    public boolean isLive() {
        // False when topRecommend is null, otherwise whatever topRecommend.isLive() reports;
        // status and isLiveOrOverSoon play no part in this result.
        return topRecommend != null && topRecommend.isLive();
    }

    public void setAppRecommend(int appRecommend) {
        this.appRecommend = appRecommend;
    }

    public void setCanSubscribe(boolean canSubscribe) {
        this.canSubscribe = canSubscribe;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setFightType(int fightType) {
        this.fightType = fightType;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsLiveOrOverSoon(int isLiveOrOverSoon) {
        this.isLiveOrOverSoon = isLiveOrOverSoon;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLiveRoomDomain(String liveRoomDomain) {
        this.liveRoomDomain = liveRoomDomain;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public void setMatchSortId(int matchSortId) {
        this.matchSortId = matchSortId;
    }

    public void setRecommendRooms(List<RecommendRoom> recommendRooms) {
        this.recommendRooms = recommendRooms;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscribe(List<SubscribeRoom> subscribe) {
        this.subscribe = subscribe;
    }

    public void setSubscribeBtnStatus(int subscribeBtnStatus) {
        this.subscribeBtnStatus = subscribeBtnStatus;
    }

    public void setTeamAId(int teamAId) {
        this.teamAId = teamAId;
    }

    public void setTeamALogo(String teamALogo) {
        this.teamALogo = teamALogo;
    }

    public void setTeamAName(String teamAName) {
        this.teamAName = teamAName;
    }

    public void setTeamAScore(int teamAScore) {
        this.teamAScore = teamAScore;
    }

    public void setTeamBId(int teamBId) {
        this.teamBId = teamBId;
    }

    public void setTeamBLogo(String teamBLogo) {
        this.teamBLogo = teamBLogo;
    }

    public void setTeamBName(String teamBName) {
        this.teamBName = teamBName;
    }

    public void setTeamBScore(int teamBScore) {
        this.teamBScore = teamBScore;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    /**
     * Replacing topRecommend changes the results of getRoomLogo, getRoomPrivilegeType,
     * isEmptyUserId and isLive at once, since none of them caches a value.
     */
    public void setTopRecommend(RecommendRoom topRecommend) {
        this.topRecommend = topRecommend;
    }

    /**
     * One subscribed room as a bean of room, owner and sort data; each instance is one element of
     * the subscribe list. Unset fields keep Java defaults: null for strings, 0 for ints, false for
     * isLiving.
     */
    public static class SubscribeRoom{
        private String avatar;

        private String domain;

        private int gameId;

        /**
         * The field is named isLiving, so its accessors are isLiving() and setLiving(boolean);
         * setLiving can assign without this because its parameter name differs.
         */
        private boolean isLiving;

        private String nickname;

        private int roomId;

        private String slogan;

        private int sortId;

        private String subscribeDate;

        /**
         * Kept as a String, while roomId and gameId are ints.
         */
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public String getDomain() {
            return domain;
        }

        public int getGameId() {
            return gameId;
        }

        public String getNickname() {
            return nickname;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getSlogan() {
            return slogan;
        }

        public int getSortId() {
            return sortId;
        }

        public String getSubscribeDate() {
            return subscribeDate;
        }

        public String getUid() {
            return uid;
        }

        public boolean isLiving() {
            return isLiving;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public void setLiving(boolean living) {
            isLiving = living;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public void setSubscribeDate(String subscribeDate) {
            this.subscribeDate = subscribeDate;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

}
