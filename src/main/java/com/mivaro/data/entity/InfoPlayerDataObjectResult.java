/*
 * Groups a player's base info with converted injury, transfer and honor lists. Callers fill each
 * field.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoPlayerDataObjectResult {
    public InfoPlayerBaseData infoPlayerBaseData; //基本信息
    public List<InfoPlayerInjuryListData> infoplayerinjurylistdata; //伤病
    public List<InfoPlayerTransferListData> infoplayertransferlistdata; //转会
    public List<InfoPlayerHonorListData> infoPlayerHonorList; //荣誉
}
