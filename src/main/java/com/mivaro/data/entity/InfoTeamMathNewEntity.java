/*
 * One match in a team's schedule, with every id, date and score held as a String, exactly as
 * received.
 */
package com.mivaro.data.entity;

/**
 * description:  球队赛事实体类
 */
public class InfoTeamMathNewEntity {

    /**
     * competitionName : 欧洲杯
     * competitionId : 62
     * roundName : 3
     * stageName : 八分本次可
     * homeTeamId : 39818
     * matchStatus : 1
     * stageId : 1003472
     * matchDateTime : 2017-12-20 16:47:44
     * homeTeamScore :
     * homeTeamLogo :
     * homeTeamName : 曼联
     */

    public String competitionName;
    /**
     * Ids are text here, unlike the int ids in InfoTeamMathData, so comparing them with numeric
     * ids needs parsing.
     */
    public String competitionId;
    public String roundName;
    public String stageName;
    public String homeTeamId;
    public String stageId;
    public String matchDateTime;
    public String homeTeamLogo;
    public String homeTeamName;
    public String matchSectionId;
    /**
     * 1表示即将开始的赛程，2表示开始但是比分为空，-1表示没有赛程
     */
    public int matchStatus;
    /**
     * Scores are strings. The sample above shows an empty homeTeamScore, which fits matchStatus 2
     * in the comment above: started but with no score yet.
     */
    public String homeTeamScore;
    public String guestTeamScore;
    public String guestTeamId;
    public String matchId;
    public String guestTeamLogo;
    public String guestTeamName;

}
