/*
 * Standalone copy of one injury record.
 */
package com.mivaro.data.entity;

public class InfoPlayerInjuryListData {
    public String injuryDate;
    public String injuryDesc;
    public String recoverDate;
    public String teamName;

    /**
     * Copies the dates, description and team name as given, with no parsing. A null argument
     * throws NullPointerException.
     */
    public InfoPlayerInjuryListData(InfoPlayerData.InjuryList injuryList) {
        this.injuryDate = injuryList.injuryDate;
        this.injuryDesc= injuryList.injuryDesc;
        this.recoverDate= injuryList.recoverDate;
        this.teamName= injuryList.teamName;
    }
}
