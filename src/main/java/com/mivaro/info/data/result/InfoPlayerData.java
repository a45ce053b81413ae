/*
 * Holds one player's details: scalar profile fields plus three lists of transfer, honor and injury
 * records, with each record type nested here.
 */
package com.mivaro.info.data.result;

import java.util.List;

/**
 * Description：球员详情数据bean <br>
 */
public class InfoPlayerData {

    public String birthday;

    public String countryLogo;

    public String countryName;

    public int height;

    public String playerEnName;

    /**
     * A primitive int that defaults to 0; InfoPlayerBaseData boxes it into an Integer.
     */
    public int playerId;

    public String playerLogo;

    public String playerName;

    public int playerNum;

    public String position;

    public int teamId;

    public String teamName;

    public List<TransferList> transferList;

    public List<HonorList> honorList;

    public List<InjuryList> injuryList;

    public int weight;
    public String age;

    /**
     * These nested classes are non-static inner classes, so each instance needs an enclosing
     * InfoPlayerData; their fields are all strings, including dates and money.
     */
    public class TransferList {

        public String inTeamName;

        public String money;

        public String outTeamName;

        public String transferDate;

        public String typeName;

    }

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
}
