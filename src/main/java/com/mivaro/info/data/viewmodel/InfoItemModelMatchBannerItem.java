/*
 * Holds one match banner entry, filled through setters and read back through getters: team names,
 * logos, scores, a match description, and the start, end and server times. Several getters, and
 * both time setters, carry @Override. Code that knows only a supertype or IMatchPlayStatus
 * therefore reads these same fields. getAction builds a native live-detail link from
 * matchitemShowId on its first call. It stores that link in the inherited action field and returns
 * the same object on every later call.
 */
package com.mivaro.info.data.viewmodel;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.sports.modulepublic.utils.UrlParamsHolder;

public class InfoItemModelMatchBannerItem extends InfoItemModelBannerItem implements IMatchPlayStatus {
    private String homeTeam;
    private String awayTeam;
    private String homeLogo;
    private String awayLogo;
    //小队得分
    private String guestTeamScore;
    //大队得分
    private String homeTeamScore;
    /**
     * Kept apart from homeTeamScore and guestTeamScore, and nothing in this class links the three,
     * so a caller that sets one score field does not update the others.
     */
    private String score;
    //滚动新闻间隔时长
    private int refreshInterval;
    //背景图片地址
    private String advImgUrl;
    //直播编号
    private String cid;
    //当前时间
    private String serverCurrentTime;
    //比赛中/未开赛/已结束等描述
    private String matchdDes;
    //比赛Id
    private String matchitemId;
    //直播Id
    private String matchitemShowId;
    //比赛Name
    private String matchitemShowName;
    //是否精彩视频标志
    private boolean bestVedioFlag;
    private String startTime;
    private String matchStartTime;
    private String endTime;

    @Override
    public NewsActionModel getAction() {
        // The link is built once, from whatever matchitemShowId holds at that first call. A later
        // setMatchitemShowId does not reach an action that already exists, so set the id before
        // anything asks for the action.
        if (action == null) {
            UrlParamsHolder.UrlParams.UrlParamsBuilder builder = new UrlParamsHolder.UrlParams.UrlParamsBuilder();
            // The show id is passed to setSectionId unchanged, null included.
            builder.setBaseUrl("pptvsports://page/live/detail/?").setSectionId(matchitemShowId);
            action = new NewsActionModel();
            // The target is the literal "native", the same value every getAction in these models
            // sets.
            action.target = "native";
            action.link = builder.build().buildUrl();
        }
        return action;
    }

    public String getAdvImgUrl() {
        return advImgUrl;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public String getCid() {
        return cid;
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

    public String getHomeTeamScore() {
        return homeTeamScore;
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

    public String getMatchitemShowName() {
        return matchitemShowName;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public String getScore() {
        return score;
    }

    @Override
    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setAdvImgUrl(String advImgUrl) {
        this.advImgUrl = advImgUrl;
    }

    public void setAwayLogo(String awayLogo) {
        this.awayLogo = awayLogo;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setGuestTeamScore(String guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public void setHomeLogo(String homeLogo) {
        this.homeLogo = homeLogo;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public void setMatchdDes(String matchdDes) {
        this.matchdDes = matchdDes;
    }

    public void setMatchitemId(String matchitemId) {
        this.matchitemId = matchitemId;
    }

    public void setMatchitemShowId(String matchitemShowId) {
        this.matchitemShowId = matchitemShowId;
    }

    public void setMatchitemShowName(String matchitemShowName) {
        this.matchitemShowName = matchitemShowName;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    @Override
    public boolean isBestVedioFlag() {
        return bestVedioFlag;
    }

    public void setBestVedioFlag(boolean bestVedioFlag) {
        this.bestVedioFlag = bestVedioFlag;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }


    @Override
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(String matchStartTime) {
        this.matchStartTime = matchStartTime;
    }
}
