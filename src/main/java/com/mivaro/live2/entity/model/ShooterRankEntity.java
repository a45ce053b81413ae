/*
 * Holds a scorer comparison: for the main and guest teams, the team name and icon and the player's
 * name and icon.
 */
package com.mivaro.live2.entity.model;

public class ShooterRankEntity {
    //本方
    public String mainTeamName;
    public String guestTeamName;
    public String mainTeamIcon;
    public String guestTeamIcon;
    //本方球员头像
    public String mainTeamPlayerIcon;
    public String guestTeamPlayerIcon;
    //本方球员名称
    public String mainTeamPlayerName;
    public String guestTeamPlayerName;
}
