/*
 * One team match record with typed ids.
 */
package com.mivaro.data.entity;

public class InfoTeamMathData {

    public int isRecentMactch;
    public String competitionName;
    public int guestTeamId;
    public int matchId;
    public String guestTeamName;
    public int homeTeamId;
    public int competitionId;
    public String matchDateTime;
    public String homeTeamName;
    public int stageId;
    public String roundName;
    /**
     * Both scores are boxed Integers, so null marks a missing score, while the int ids default to
     * 0.
     */
    public Integer homeTeamScore;
    public String stageName;
    public String guestTeamLogo;
    public String homeTeamLogo;
    public Integer guestTeamScore;

}
