/*
 * One match row: each team's id, name, logo and score, plus match status, time, section and name.
 */
package com.mivaro.data.entity.result;

public class BattleDetailsBean {
    public int guestTeamId;
    public String guestTeamLogo;
    public String guestTeamName;
    public int guestTeamScore;
    /**
     * Both penalty scores start at -1, so an unset one is not read as a 0 score.
     */
    public int guestPenaltyScore = -1;
    public int homeTeamId;
    public String homeTeamLogo;
    public String homeTeamName;
    public int homeTeamScore;
    public int homePenaltyScore = -1;
    public String matchDateTime;
    public String matchSectionId;
    public int matchStatus;
    public int matchId;
    public String matchName;
    public String noData;
}
