/*
 * Describes one match section: its id, title and start time, the int matchId and the sdspMatchId,
 * the team and score state, live streams, replay channels before and after, and external video
 * links. Most data arrives through plain setters or public fields. updateRealTimeProperty
 * refreshes only the fast-changing parts of an existing TeamInfo from a newer one and leaves
 * names, logos and ids untouched. The nested VideoOutLink describes one external video line.
 */
package com.mivaro.live.entity.livedetial;

import com.mivaro.live.entity.LiveEntity;
import com.mivaro.live.entity.RePlaySectionEntity;

import java.io.Serializable;
import java.util.List;

public class SectionInfoBean implements Serializable {
    public List<RePlaySectionEntity> channelAfter;
    public List<RePlaySectionEntity> channelBefore;
    public String id;
    public List<LiveEntity> lives;
    public int matchId;
    public List<SectionInfoBean.VideoOutLink> outLinks;
    public String sdspMatchId;
    public String startTime;
    public TeamInfo teamInfo;
    public String title;

    /**
     * Only startTime, title, matchId and id get defaults. Every list, teamInfo and sdspMatchId
     * stay null, so callers must null-check them. updateRealTimeProperty does nothing while
     * teamInfo is null.
     */
    public SectionInfoBean() {
        this.startTime = "";
        this.title = "";
        this.matchId = 0;
        this.id = "";
    }

    public List<RePlaySectionEntity> getChannelAfter() {
        return channelAfter;
    }

    public List<RePlaySectionEntity> getChannelBefore() {
        return channelBefore;
    }

    public String getId() {
        return id;
    }

    public List<LiveEntity> getLives() {
        return lives;
    }

    /**
     * The accessors are spelled getMatchid and setMatchid while the field is matchId. Any lookup
     * of the property by name must use the accessor spelling, matchid.
     */
    public int getMatchid() {
        return matchId;
    }

    public String getSdspMatchId() {
        return sdspMatchId;
    }

    public String getStartTime() {
        return startTime;
    }

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setChannelAfter(List<RePlaySectionEntity> channelAfter) {
        this.channelAfter = channelAfter;
    }

    public void setChannelBefore(List<RePlaySectionEntity> channelBefore) {
        this.channelBefore = channelBefore;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLives(List<LiveEntity> lives) {
        this.lives = lives;
    }

    public void setMatchid(int matchId) {
        this.matchId = matchId;
    }

    public void setSdspMatchId(String sdspMatchId) {
        this.sdspMatchId = sdspMatchId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTeamInfo(TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Copies the live-changing match state (time, period, status, scores) from the given info. */
    public void updateRealTimeProperty(TeamInfo info) {
        // Both the argument and the current teamInfo must be non-null, or the call changes
        // nothing. playTime, period and status are copied as they are, even when they are null or
        // empty.
        if (info != null && this.teamInfo != null) {
            this.teamInfo.playTime = info.playTime;
            this.teamInfo.period = info.period;
            this.teamInfo.status = info.status;
            // Only halfScore, penaltyScore and score are copied across, while teamName, teamLogo,
            // ids and clubFlag keep their current values. Each side is skipped separately when
            // either of its beans is null. For example, an update with a null info.guest still
            // refreshes the home scores.
            if (this.teamInfo.home != null && info.home != null) {
                HomeBean sourceHome = info.home;
                HomeBean targetHome = this.teamInfo.home;
                targetHome.halfScore = sourceHome.halfScore;
                targetHome.penaltyScore = sourceHome.penaltyScore;
                targetHome.score = sourceHome.score;
            }

            if (this.teamInfo.guest != null && info.guest != null) {
                GuestBean sourceGuest = info.guest;
                GuestBean targetGuest = this.teamInfo.guest;
                targetGuest.halfScore = sourceGuest.halfScore;
                targetGuest.penaltyScore = sourceGuest.penaltyScore;
                targetGuest.score = sourceGuest.score;
            }
        }
    }

    /**
     * None of these fields has a default, so each is null until set.
     */
    public static class VideoOutLink implements Serializable {
        public String coverImg;
        public String lineName;
        public String linkAddress;
        public String liveType;
        public String videoSourceType;

        /**
         * Comparing with "4".equals makes a null videoSourceType yield false instead of throwing.
         */
        public boolean isAnimationLiveType() {
            return "4".equals(this.videoSourceType);
        }
    }
}
