/*
 * Flattens one InfoPlayerData.InjuryList entry into four string fields by direct assignment; a
 * null argument throws NullPointerException.
 */
package com.mivaro.info.data.result;

/**
 * Description：伤病历史实体 <br>
 */

public class InfoPlayerInjuryListData {

    public InfoPlayerInjuryListData(InfoPlayerData.InjuryList injurylist) {
        injuryDate = injurylist.injuryDate;
        injuryDesc = injurylist.injuryDesc;
        recoverDate = injurylist.recoverDate;
        teamName = injurylist.teamName;
    }

    public String injuryDate;

    public String injuryDesc;

    public String recoverDate;

    public String teamName;

}
