/*
 * Player profile snapshot built from a full InfoPlayerData. It keeps only the scalar profile
 * fields and drops the honor, injury and transfer lists, so one screen can show base facts apart
 * from the history lists.
 */
package com.mivaro.data.entity;

public class InfoPlayerBaseData {
    public String birthday;
    public String countryLogo;
    public String countryName;
    public int height;
    public String playerEnName;
    /**
     * Boxed here, unlike the int in InfoPlayerData, but the constructor always autoboxes a value,
     * so it is never null when built that way.
     */
    public Integer playerId;
    public String playerLogo;
    public String playerName;
    public int playerNum;
    public String position;
    public int teamId;
    public String teamName;
    public int weight;
    public String age;

    /**
     * Copies each field by value, so later edits to the source's fields do not reach this object.
     * A null argument throws NullPointerException on the first read.
     */
    public InfoPlayerBaseData(InfoPlayerData infoPlayerData) {
        this.birthday = infoPlayerData.birthday;
        this.countryLogo = infoPlayerData.countryLogo;
        this.countryName = infoPlayerData.countryName;
        this.height = infoPlayerData.height;
        this.playerEnName = infoPlayerData.playerEnName;
        this.playerId = infoPlayerData.playerId;
        this.playerLogo = infoPlayerData.playerLogo;
        this.playerName = infoPlayerData.playerName;
        this.playerNum = infoPlayerData.playerNum;
        this.position = infoPlayerData.position;
        this.teamId = infoPlayerData.teamId;
        this.teamName = infoPlayerData.teamName;
        this.weight = infoPlayerData.weight;
        this.age = infoPlayerData.age;
    }
}
