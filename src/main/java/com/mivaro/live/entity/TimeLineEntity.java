/*
 * One timeline event of a text live broadcast, with player names, minute, score and an optional
 * SmartEye attachment.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

/**
 * @desc比赛文字直播下时间轴上的数据实体
 */

public class TimeLineEntity implements Serializable {

    public String assistpname = "";
    public String downname = "";
    public int event = 0;
    /**
     * Unlike the fields with empty defaults, guestScore, homeScore, level and smartEye start null.
     */
    public String guestScore;
    public String homeScore;
    public String level;
    public String minute = "";
    public String pname = "";
    public String pNum = "";
    public SmartEye smartEye;
    public String type = "";
    public String upname = "";
    public long eventTimestamp = 0;
}
