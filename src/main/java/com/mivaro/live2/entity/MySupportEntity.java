/*
 * Holds a list of player support records, each giving a player's name, id and logo and two vote
 * values, all as strings.
 */
package com.mivaro.live2.entity;

import java.util.List;

public class MySupportEntity {
    public List<SupportEntity> playerList;

    /**
     * SupportEntity is an inner class, not a static one, so each instance needs an enclosing
     * MySupportEntity and keeps a reference to it.
     */
    public class SupportEntity {
        public String playerName;
        public String voteNum;
        public String playerId;
        public String voteFormat;
        public String playerLogo;
    }
}
