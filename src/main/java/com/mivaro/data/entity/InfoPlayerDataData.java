/*
 * Player profile that can be followed. It reports its id, a fixed follow type and the stored flag
 * through the FollowData contract, so follow logic can treat players and teams alike.
 */
package com.mivaro.data.entity;

public class InfoPlayerDataData extends FollowData {
    public String birthday;
    public String countryLogo;
    public String countryName;
    public int height;
    public String playerEnName;
    public int playerId;
    public String playerLogo;
    public String playerName;
    /**
     * Held as a String here, while InfoPlayerData holds the shirt number as an int.
     */
    public String playerNum;
    public String position;
    public int teamId;
    public String teamName;
    public int weight;
    public String age;
    /**
     * 用于关注(1:关注，2:取消关注)
     */
    public int flag;

    /**
     * Turns the numeric id into text: playerId 1234 gives "1234", and a never-set id gives "0".
     */
    @Override
    public String getFollowId() {
        return String.valueOf(playerId);
    }

    /**
     * Constant that marks a follow target as a player: 9 here, against 8 in InfoTeamDataData.
     */
    @Override
    public int getFollowType() {
        return 9;
    }

    @Override
    public int getFollowFlag() {
        return flag;
    }
}
