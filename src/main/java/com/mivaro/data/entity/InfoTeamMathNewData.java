/*
 * Groups a team's matches by period: year is text, month an int.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoTeamMathNewData {
    /**
     * list : [{"competitionName":"欧洲杯","competitionId":"62","roundName":"3","stageName":"八分本次可","homeTeamId":"39818","guestTeamId":"35613","matchStatus":1,"stageId":"1003472","matchDateTime":"2017-12-20 16:47:44","guestTeamLogo":"","homeTeamScore":"","guestTeamScore":"","homeTeamLogo":"","homeTeamName":"曼联","guestTeamName":"巴萨"}]
     * year : 2017
     * month : 3
     */

    public int isRecentMactch;
    /**
     * Year stays text as received, for example "2017", while the sample's month 3 lands in the int
     * field.
     */
    public String year;
    public int month;
    public List<InfoTeamMathNewEntity> list;
}
