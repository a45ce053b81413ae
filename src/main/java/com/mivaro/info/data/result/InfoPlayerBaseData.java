/*
 * Copies the scalar player fields out of an InfoPlayerData into a flat record, leaving the
 * transfer, honor and injury lists behind.
 */
package com.mivaro.info.data.result;

public class InfoPlayerBaseData {

    /**
     * Passing null throws NullPointerException on the first read. Strings are shared with the
     * source, and playerId is boxed from the source int, so it is never null after this
     * constructor.
     */
    public InfoPlayerBaseData(InfoPlayerData infoPlayerData) {
        birthday = infoPlayerData.birthday;
        countryLogo = infoPlayerData.countryLogo;
        countryName = infoPlayerData.countryName;
        height = infoPlayerData.height;
        playerEnName = infoPlayerData.playerEnName;
        playerId = infoPlayerData.playerId;
        playerLogo = infoPlayerData.playerLogo;
        playerName = infoPlayerData.playerName;
        playerNum = infoPlayerData.playerNum;
        position = infoPlayerData.position;
        teamId = infoPlayerData.teamId;
        teamName = infoPlayerData.teamName;
        weight = infoPlayerData.weight;
        age= infoPlayerData.age;
    }

    public String birthday;

    public String countryLogo;

    public String countryName;

    public int height;

    public String playerEnName;

    public Integer playerId;

    public String playerLogo;

    public String playerName;

    public int playerNum;

    public String position;

    public int teamId;

    public String teamName;

    public int weight;
    public String age;

}
