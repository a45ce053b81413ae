/*
 * One shared entry shape with both team fields and player fields, so a single class serves the
 * team, player and match-team lists.
 */
package com.mivaro.info.data.viewmodel;

public class TeamOrStarEntity {
    public int type;
    public int id;
    public String teamName;
    public String teamLogo;
    public int teamId;
    public String playerName;
    public String playerLogo;
    public int playerId;
    public int indexs;
    public int matchId;
    public int labelType;
}
