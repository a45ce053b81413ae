/*
 * Holds the main and guest team names and their icons.
 */
package com.mivaro.live2.entity.model;

public class TechStatisticsEntity {
    //本方
    public String mainTeamName;
    public String guestTeamName;
    public String mainTeamIcon;
    public String guestTeamIcon;


}
