/*
 * Holds one past match's competition, teams, team ids and date; every field starts as an empty
 * string, and scores are text, not numbers.
 */
package com.mivaro.live.entity.result;

import java.io.Serializable;

public class GameHistoryDetail implements Serializable{

    public String competitionName = "";
    public String guestTeamName = "";
    public String guestTeamScore = "";
    public String guestTeamId = "";
    public String homeTeamName = "";
    public String homeTeamScore = "";
    public String homeTeamId = "";
    public String matchDate = "";
}
