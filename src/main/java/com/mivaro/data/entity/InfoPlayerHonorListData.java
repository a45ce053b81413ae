/*
 * Standalone copy of one honor entry.
 */
package com.mivaro.data.entity;

public class InfoPlayerHonorListData {
    public String competitionName;
    public String seasonName;
    public String teamName;

    /**
     * Copies the three names field by field. A null honorList throws NullPointerException.
     */
    public InfoPlayerHonorListData(InfoPlayerData.HonorList honorList) {
        this.competitionName = honorList.competitionName;
        this.seasonName= honorList.seasonName;
        this.teamName= honorList.teamName;
    }
}
