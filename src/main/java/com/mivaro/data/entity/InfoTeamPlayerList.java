/*
 * Display-side mirror of InfoTeamPlayerData with the same five role lists. It is filled by copying
 * each InfoTeamPlayerData.InfoTeamPlayerEnty entry through the nested constructor.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoTeamPlayerList {
    public List<InfoPlayerEnty> backfielderList;
    public List<InfoPlayerEnty> coachList;
    public List<InfoPlayerEnty> forwardList;
    public List<InfoPlayerEnty> goalkeeperList;
    public List<InfoPlayerEnty> midfiedList;

    public class InfoPlayerEnty {
        public int goalNum;
        public int playerId;
        public String playerLogo;
        public String playerName;
        public String playerNum;

        /**
         * Non-static inner class, so it is created as list.new InfoPlayerEnty(src), which needs an
         * existing InfoTeamPlayerList. All five fields are copied unchanged, and a null src throws
         * NullPointerException.
         */
        public InfoPlayerEnty(InfoTeamPlayerData.InfoTeamPlayerEnty infoTeamPlayerEnty) {
            this.goalNum = infoTeamPlayerEnty.goalNum;
            this.playerId = infoTeamPlayerEnty.playerId;
            this.playerLogo = infoTeamPlayerEnty.playerLogo;
            this.playerName = infoTeamPlayerEnty.playerName;
            this.playerNum = infoTeamPlayerEnty.playerNum;
        }
    }

}
