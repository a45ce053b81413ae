/*
 * Carries one home side's team name, logo, id, flag and scores as public String fields.
 * SectionInfoBean.updateRealTimeProperty writes halfScore, penaltyScore and score directly rather
 * than through setters.
 */
package com.mivaro.live.entity.livedetial;

import java.io.Serializable;

public class HomeBean implements Serializable {
    public String clubFlag;
    public String halfScore;
    public String homeId;
    public String penaltyScore;
    public String score;
    public String teamLogo;
    public String teamName;

    /**
     * Every field except halfScore starts as "". halfScore stays null until assigned, so readers
     * of it must allow for null.
     */
    public HomeBean() {
        teamName = "";
        teamLogo = "";
        score = "";
        homeId = "";
        clubFlag = "";
        penaltyScore = "";
    }

    public String getScore() {
        return score;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
