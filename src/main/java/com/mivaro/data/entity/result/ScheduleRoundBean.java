/*
 * One round entry: its id, its name and a current-round flag.
 */
package com.mivaro.data.entity.result;

public class ScheduleRoundBean {
    public String stageRoundId;
    public String stageRoundName;
    public int isCurrentRound;
}
