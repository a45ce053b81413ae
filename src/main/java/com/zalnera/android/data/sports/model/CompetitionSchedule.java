/*
 * Holds one scheduled match or programme: its teams, scores, times, play addresses and display
 * marks. getState classifies it by comparing the current clock with startTime and endTime, which
 * ParseUtil parses as numbers. copyFrom refreshes an existing entry from another one. It keeps
 * this entry's own id, title, subtitle and the display fields from isVersus down.
 */
package com.zalnera.android.data.sports.model;

import com.zalnera.android.network.ParseUtil;

/**
 * 赛程
 * 
 */
public class CompetitionSchedule {

    /**
     * 赛程中的比赛状态：直播中，未开始，已结束
     */
    public enum State {
        FINISHED, PLAYING, NOT_STARTED
    }

    public String id; // 足球赛程id
    public String title; // 比赛主标题
    public String subtitle; // 比赛子标题
    public String homeName; // 主队名字
    public String awayName; // 客队名字
    public String homeScore; // 主队得分
    public String awayScore; // 客队得分
    public String homeLogo; // 主队队标
    public String awayLogo; // 客队队标
    public String homeId;
    public String awayId;
    public String startTime; // 直播开始时间
    public String endTime; // 直播结束时间
    public String venueName; // 场馆名字
    public String commentary; // 解说员
    public String liveUrl; // 直播视频的播放地址
    public String replayUrl; // 回播视频的播放地址
    public boolean isLive; // 节目是不是直播
    public boolean isReplay; // 节目是不是回放
    public String channel;
    public String round;
    public String label;
    public String season;
    public String stage;
    public String group;
    public int priority; // 优先级
    public long[] matchIds; // 赛程包含的多个ID
    public int roundNo;
    public int groupNo;
    public String roundName;
    public IconDesc venue; // 场馆的详细信息
    // The fields below are those the schedule loader fills and the live list shows.
    public boolean isVersus; // 对阵（两队）赛程
    public int iconType; // 角标类型
    public IconDesc iconDesc; // 服务端下发的角标
    public String hostScorePoint; // 主队附加分
    public String guestScorePoint; // 客队附加分
    public int programPay; // 付费节目
    public String competitionIcon;
    public int vipFlag;
    public String vipInfo;
    public String bgImageUrl;
    public String cornerMark;
    public boolean isRecommend;
    public String programType;
    public String reserveTitle;
    public String extra;
    public int isPay;
    public String outLink;

    /**
     * Returns 0 when matchIds is null or empty. findSchedule compares its matchId argument against
     * this value.
     */
    public long getFirstId() {
        if (matchIds == null || matchIds.length <= 0)
            return 0;
        return matchIds[0];
    }

    /**
     * A null info leaves this entry unchanged. Because matchIds and venue are assigned, not
     * cloned, both entries share the same array and IconDesc afterwards.
     */
    public void copyFrom(CompetitionSchedule info) {
        if (info != null) {
            this.homeName = info.homeName;
            this.awayName = info.awayName;
            this.homeScore = info.homeScore;
            this.awayScore = info.awayScore;
            this.homeLogo = info.homeLogo;
            this.awayLogo = info.awayLogo;
            this.homeId = info.homeId;
            this.awayId = info.awayId;
            this.startTime = info.startTime;
            this.endTime = info.endTime;
            this.venueName = info.venueName;
            this.commentary = info.commentary;
            this.liveUrl = info.liveUrl;
            this.replayUrl = info.replayUrl;
            this.channel = info.channel;
            this.isLive = info.isLive;
            this.isReplay = info.isReplay;
            this.round = info.round;
            this.season = info.season;
            this.stage = info.stage;
            this.group = info.group;
            this.priority = info.priority;
            this.label = info.label;
            this.matchIds = info.matchIds;
            this.roundNo = info.roundNo;
            this.groupNo = info.groupNo;
            this.roundName = info.roundName;
            this.venue = info.venue;
        }
    }

    /**
     * Both times are compared with System.currentTimeMillis, so they are treated as epoch
     * milliseconds.
     */
    public State getState() {
        long now = System.currentTimeMillis();
        long start = ParseUtil.parseLong(startTime);
        long end = ParseUtil.parseLong(endTime);
        // With start 1000 and end 2000, now 999 gives NOT_STARTED and now 2000 still gives
        // PLAYING, because the end check is strict. Now 2001 gives FINISHED.
        if (now < start) {
            return State.NOT_STARTED;
        } else if (now > end) {
            return State.FINISHED;
        } else {
            return State.PLAYING;
        }
    }
}
