/*
 * Copies the three strings of one InfoPlayerData.HonorList entry; a null argument throws
 * NullPointerException.
 */
package com.mivaro.info.data.result;

/**
 * Description：球员荣誉实体 <br>
 */
public class InfoPlayerHonorListData {
    public String competitionName;

    public String seasonName;

    public String teamName;

    public InfoPlayerHonorListData(InfoPlayerData.HonorList honorlist) {
        competitionName = honorlist.competitionName;
        seasonName = honorlist.seasonName;
        teamName = honorlist.teamName;
    }

}
