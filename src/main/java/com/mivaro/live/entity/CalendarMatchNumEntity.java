/*
 * One calendar day's entry, holding a date, a timestamp, a match count and a "1"/"0"
 * followed-match flag, all as strings.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

public class CalendarMatchNumEntity implements Serializable {
    public String utc_date;//("20160121")
    public String utc_time;//("1453381559862")
    public String matchNum;// 比赛场数
    public String attentionFlag;//关注标志，“1”是有关注比赛，“0”是没有关注比赛
}
