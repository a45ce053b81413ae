/*
 * One match's score and progress, keyed by matchId, all as strings.
 */
package com.mivaro.live.entity;

public class LiveMatchScoreInfoEntity {
    public String matchId;
    public String guestTeamScore;
    public String homeTeamScore;
    public String playTime;
    public String period;
    public String status;
}
