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

    // 对阵双方: 1 主队, 2 客队
    public String team1Id;
    public String team1Name;
    public String team1Icon;
    public String team1Score;
    public String team1ExtraScore; // 加时/点球得分
    public String team2Id;
    public String team2Name;
    public String team2Icon;
    public String team2Score;
    public String team2ExtraScore;
    public String competitionName;
    public String competitionIcon;
    public String cornerMark;
    public boolean isRecommend;
    public boolean isVersus; // 是否对阵
    public String scheduleMark;
    public String programType;
    public String reserveInfo; // 预约标题
    public String extra;
    public int payFlag; // 1: 付费
    public String outLink;
    public int programPay;
    public int iconType;
    public String commentator;
    public IconDesc mark; // 角标

    public long getFirstId() {
        if (matchIds == null || matchIds.length <= 0)
            return 0;
        return matchIds[0];
    }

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
            this.team1Id = info.team1Id;
            this.team1Name = info.team1Name;
            this.team1Icon = info.team1Icon;
            this.team1Score = info.team1Score;
            this.team1ExtraScore = info.team1ExtraScore;
            this.team2Id = info.team2Id;
            this.team2Name = info.team2Name;
            this.team2Icon = info.team2Icon;
            this.team2Score = info.team2Score;
            this.team2ExtraScore = info.team2ExtraScore;
            this.title = info.title;
            this.competitionName = info.competitionName;
            this.competitionIcon = info.competitionIcon;
            this.cornerMark = info.cornerMark;
            this.isRecommend = info.isRecommend;
            this.isVersus = info.isVersus;
            this.scheduleMark = info.scheduleMark;
            this.programType = info.programType;
            this.reserveInfo = info.reserveInfo;
            this.extra = info.extra;
            this.payFlag = info.payFlag;
            this.outLink = info.outLink;
            this.programPay = info.programPay;
            this.iconType = info.iconType;
            this.commentator = info.commentator;
            this.mark = info.mark;
        }
    }

    public State getState() {
        long now = System.currentTimeMillis();
        long start = ParseUtil.parseLong(startTime);
        long end = ParseUtil.parseLong(endTime);
        if (now < start) {
            return State.NOT_STARTED;
        } else if (now > end) {
            return State.FINISHED;
        } else {
            return State.PLAYING;
        }
    }
}
