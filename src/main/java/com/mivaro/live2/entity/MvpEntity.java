/*
 * Vote data with a string status and prize, plus home and away lists of PlayerListEntity whose
 * fields, vote counts included, are all strings.
 */
package com.mivaro.live2.entity;

import java.util.List;

public class MvpEntity {

    public String status;
    public String totalPrize;
    public List<PlayerListEntity> awayPlayerList;
    public List<PlayerListEntity> homePlayerList;

    /**
     * Static, so entries can be created without an MvpEntity; teamFlag marks which side a player
     * belongs to.
     */
    public static class PlayerListEntity {
        public String isFirst;
        public String playerLogo;
        public String playerName;
        public String positionName;
        public String playerNum;
        public String playerId;
        public String voteCount;
        public String teamFlag;
    }

    /**
     * Declared without static, so creating one needs an MvpEntity instance; it has the fields of
     * PlayerListEntity except teamFlag.
     */
    public class HomePlayerListEntity {
        public String isFirst;
        public String playerLogo;
        public String playerName;
        public String positionName;
        public String playerNum;
        public String playerId;
        public String voteCount;
    }
}
