/*
 * Groups a player's base record with lists of transfer, injury and honor records; all four are
 * null until assigned.
 */
package com.mivaro.info.data.result;

import java.util.List;

/**
 * Description：球员结果Result <br>
 */
public class InfoPlayerDataObjectResult {
    public InfoPlayerBaseData infoPlayerBaseData;
    public List<InfoPlayerTransferListData> infoplayertransferlistdata;
    public List<InfoPlayerInjuryListData> infoplayerinjurylistdata;
    public List<InfoPlayerHonorListData> infoPlayerHonorList;
}
