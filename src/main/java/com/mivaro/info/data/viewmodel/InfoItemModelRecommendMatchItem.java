/*
 * A single match entry for the recommended-matches list, with team names, logos, scores, start,
 * end and server times, status, a corner icon and ad fields. compareTo orders entries by parsing
 * startTime. The first getAction call builds a native link to the live-detail route, keyed by
 * matchitemShowId, and caches it. The time getters and setters and the best-replay flag carry
 * @Override, so code working through the inherited or interface type reaches these same fields.
 */
package com.mivaro.info.data.viewmodel;

import android.support.annotation.NonNull;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 精彩赛事Item
 */
public class InfoItemModelRecommendMatchItem extends InfoItemModelBase implements
        Comparable<InfoItemModelRecommendMatchItem>, IMatchPlayStatus {

    /**
     * 是否是最佳回放
     */
    private boolean bestVedioFlag;

    /**
     * 比赛id
     */
    private String matchitemId;

    /**
     * 显示比赛id
     */
    private String matchitemShowId;
    /**
     * Logo
     */
    private String matchLogo;
    /**
     * 显示比赛名称
     */
    private String matchitemShowName;

    /**
     * 对战简称
     */
    private String matchdDes;

    /**
     * 服务器当前时间
     */
    private String serverCurrentTime;

    /**
     * Ad picture, text, jump type and jump URL are stored alongside the match fields and exposed
     * only through plain getters and setters.
     */
    private String advPic;
    private String advInfo;
    private int advJumpType;
    private String advJumpUrl;

    /**
     * 比赛时间
     */
    private String matchStartTime;

    /**
     * This is the value compareTo parses, so it must match the pattern "yyyy-MM-dd HH:mm:ss" for
     * entries to order by time.
     */
    private String startTime;

    private String endTime;

    private String score;

    /**
     * 主队Logo
     */
    private String homeLogo;

    /**
     * 客队Logo
     */
    private String awayLogo;

    /**
     * 主队
     */
    private String homeTeam;

    /**
     * 客队
     */
    private String awayTeam;

    /**
     * 比赛状态
     */
    private String status;

    private boolean isGmAd;

    /**
     * 角标
     */
    private int icon;

    /**
     * The same flag is read by both getIsMiddle and isMiddle and written by both setIsMiddle and
     * setMiddle.
     */
    private boolean isMiddle;

    /**
     * Both team scores start as empty strings rather than null, so their getters never return null
     * unless null is set.
     */
    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    /**
     * 主队得分
     */
    private String homeTeamScore = "";

    /**
     * 客队得分
     */
    private String guestTeamScore = "";

    /**
     * Sorts ascending by start time. It returns -1 when this entry starts earlier, 1 when it
     * starts later and 0 when the times are equal. If either startTime is null or fails to parse,
     * the result is 0.
     */
    @Override
    public int compareTo(@NonNull InfoItemModelRecommendMatchItem another) {
        // A new formatter is made on each call, using the default locale and time zone.
        SimpleDateFormat formatB = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dtB = null;
        Date dtA = null;
        // A ParseException on either side leaves that date null. A null startTime on either side
        // skips parsing, so both dates stay null.
        try {
            if (getStartTime() != null && another.getStartTime() != null) {
                dtB = formatB.parse(getStartTime());
                dtA = formatB.parse(another.getStartTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // num stays 0 unless both dates parsed. For two starts one hour apart, the earlier entry
        // gets -1 against the later one and the later entry gets 1 against the earlier one.
        int num = 0;
        if (dtB != null && dtA != null) {
            if (dtB.getTime() < dtA.getTime()) {
                num = -1;
            } else if (dtB.getTime() > dtA.getTime()) {
                num = 1;
            }
        }
        return num;
    }

    /**
     * The link is built once and kept in the inherited action field. Set matchitemShowId before
     * the first call, because later changes are not reflected in the cached link.
     */
    @Override
    public NewsActionModel getAction() {
        if (action == null) {
            action = new NewsActionModel();
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams
                    .UrlParamsBuilder();
            String url = builder.setBaseUrl
                    ("pptvsports://page/live/detail/?")
                    .setMatchShowId(matchitemShowId).build().buildUrl();

            action.target = "native";
            action.link = url;
        }
        return action;
    }

    @Override
    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public String getScore() {
        return score;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public boolean isBestVedioFlag() {
        return bestVedioFlag;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public int getIcon() {
        return icon;
    }

    public boolean getIsMiddle() {
        return isMiddle;
    }

    public String getMatchLogo() {
        return matchLogo;
    }

    public String getMatchStartTime() {
        return matchStartTime;
    }

    public String getMatchdDes() {
        return matchdDes;
    }

    public String getMatchitemId() {
        return matchitemId;
    }

    @Override
    public String getMatchitemShowId() {
        return matchitemShowId;
    }

    public String getStatus() {
        return status;
    }

    public String getMatchitemShowName() {
        return matchitemShowName;
    }

    public boolean isGmAd() {
        return isGmAd;
    }

    public boolean isMiddle() {
        return isMiddle;
    }

    public String getAdvPic() {
        return advPic;
    }

    public String getAdvInfo() {
        return advInfo;
    }

    public int getAdvJumpType() {
        return advJumpType;
    }

    public String getAdvJumpUrl() {
        return advJumpUrl;
    }

    public void setAdvPic(String advPic) {
        this.advPic = advPic;
    }

    public void setAdvInfo(String advInfo) {
        this.advInfo = advInfo;
    }

    public void setAdvJumpType(int advJumpType) {
        this.advJumpType = advJumpType;
    }

    public void setAdvJumpUrl(String advJumpUrl) {
        this.advJumpUrl = advJumpUrl;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }


    public void setBestVedioFlag(boolean bestVedioFlag) {
        this.bestVedioFlag = bestVedioFlag;
    }

    @Override
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGmAd(boolean isGmAd) {
        this.isGmAd = isGmAd;
    }

    public void setGuestTeamScore(String guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public void setHomeLogo(String homeLogo) {
        this.homeLogo = homeLogo;
    }

    public void setAwayLogo(String awayLogo) {
        this.awayLogo = awayLogo;
    }

    public void setMatchLogo(String matchLogo) {
        this.matchLogo = matchLogo;
    }

    public void setMatchStartTime(String matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    public void setMatchdDes(String matchdDes) {
        this.matchdDes = matchdDes;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMatchitemId(String matchitemId) {
        this.matchitemId = matchitemId;
    }

    public void setMatchitemShowId(String matchitemShowId) {
        this.matchitemShowId = matchitemShowId;
    }

    public void setMatchitemShowName(String matchItemShowName) {
        this.matchitemShowName = matchItemShowName;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    @Override
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * This setter and setMiddle write the same field, so calling either gives the same result.
     */
    public void setIsMiddle(boolean middle) {
        isMiddle = middle;
    }

    public void setMiddle(boolean middle) {
        isMiddle = middle;
    }
}
