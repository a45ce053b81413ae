/*
 * Full player profile as returned by the service. Its scalar fields feed InfoPlayerBaseData, and
 * each entry of the three lists is copied into InfoPlayerHonorListData, InfoPlayerInjuryListData
 * or InfoPlayerTransferListData.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoPlayerData {
    public String birthday;
    public String countryLogo;
    public String countryName;
    public int height;
    public List<HonorList> honorList;
    public List<InjuryList> injuryList;
    public String playerEnName;
    public int playerId;
    public String playerLogo;
    public String playerName;
    public int playerNum;
    public String position;
    public int teamId;
    public String teamName;
    public List<TransferList> transferList;
    public int weight;
    public String age;


    /**
     * These three entry types are non-static inner classes, so building one with new needs an
     * enclosing InfoPlayerData instance, as in outer.new HonorList().
     */
    public class HonorList {
        public String competitionName;
        public String seasonName;
        public String teamName;
    }

    public class InjuryList {
        public String injuryDate;
        public String injuryDesc;
        public String recoverDate;
        public String teamName;
    }

    public class TransferList {
        public String inTeamName;
        public String money;
        public String outTeamName;
        public String transferDate;
        public String typeName;
    }

}
