/*
 * One standings row: rank, team, matches played, won, drawn and lost, goal counts, score and rank
 * colour.
 */
package com.mivaro.data.entity.result;

public class IntegralBean {
    public int rank;
    public int teamId;
    public String teamLogo;
    public String teamName;
    public int matchNum;
    public int winNum;
    public int drawNum;
    public int loseNum;
    public int goalsNum;
    public int loseGoalsNum;
    public int score;
    public String rankColor;

}
