/*
 * Team squad grouped into five role lists. Each entry holds goals, id, logo, name and shirt
 * number.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoTeamPlayerData {
    public List<InfoTeamPlayerEnty> backfielderList;
    public List<InfoTeamPlayerEnty> coachList;
    public List<InfoTeamPlayerEnty> forwardList;
    public List<InfoTeamPlayerEnty> goalkeeperList;
    public List<InfoTeamPlayerEnty> midfiedList;

    /**
     * Non-static inner class, and playerNum stays a String.
     */
    public class InfoTeamPlayerEnty {
        public int goalNum;
        public int playerId;
        public String playerLogo;
        public String playerName;
        public String playerNum;
    }
}
