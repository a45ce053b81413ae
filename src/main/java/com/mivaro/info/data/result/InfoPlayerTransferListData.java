/*
 * Copies one InfoPlayerData.TransferList entry into five string fields. Because it extends
 * InfoPlayerDataObjectResult, it also carries that class's four fields, which stay null here.
 */
package com.mivaro.info.data.result;

/**
 * Description：球员转会实体 <br>
 */
public class InfoPlayerTransferListData extends InfoPlayerDataObjectResult {

    public InfoPlayerTransferListData(InfoPlayerData.TransferList transferlist) {
        inTeamName = transferlist.inTeamName;
        money = transferlist.money;
        outTeamName = transferlist.outTeamName;
        transferDate = transferlist.transferDate;
        typeName = transferlist.typeName;
    }

    public String inTeamName;

    public String money;

    public String outTeamName;

    public String transferDate;

    public String typeName;

}
