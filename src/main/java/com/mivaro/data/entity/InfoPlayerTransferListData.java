/*
 * One transfer record copied out of InfoPlayerData.TransferList.
 */
package com.mivaro.data.entity;

public class InfoPlayerTransferListData extends InfoPlayerDataObjectResult{
    public String inTeamName;
    public String money;
    public String outTeamName;
    public String transferDate;
    public String typeName;

    /**
     * Copies all five strings unchanged, including money as text. A null argument throws
     * NullPointerException.
     */
    public InfoPlayerTransferListData(InfoPlayerData.TransferList transferList) {
        this.inTeamName = transferList.inTeamName;
        this.money = transferList.money;
        this.outTeamName = transferList.outTeamName;
        this.transferDate = transferList.transferDate;
        this.typeName = transferList.typeName;
    }
}
