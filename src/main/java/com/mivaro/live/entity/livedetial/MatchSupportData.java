/*
 * Groups the match-level support counts for the home and guest sides with the match id, a show
 * flag and the advertising image and jump fields. The constructor creates empty home and guest
 * beans, so getHome and getGuest return non-null by default.
 */
package com.mivaro.live.entity.livedetial;

import java.io.Serializable;

public class MatchSupportData implements Serializable {
    public String adImgUrl;
    public String advJumpType;
    public String advJumpUrl;
    public MatchGuestBean guest;
    public MatchHomeBean home;
    public String matchId;
    public String showFlag;

    /**
     * Unlike adImgUrl, advJumpType and advJumpUrl get no default and stay null until assigned.
     */
    public MatchSupportData() {
        showFlag = "";
        guest = new MatchGuestBean();
        home = new MatchHomeBean();
        matchId = "";
        adImgUrl = "";
    }

    public MatchGuestBean getGuest() {
        return guest;
    }

    public MatchHomeBean getHome() {
        return home;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setGuest(MatchGuestBean guest) {
        this.guest = guest;
    }

    public void setHome(MatchHomeBean home) {
        this.home = home;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }
}
