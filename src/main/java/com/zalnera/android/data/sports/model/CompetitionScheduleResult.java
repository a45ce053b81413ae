/*
 * Holds one day's page of schedules with its date labels, server time and the addresses of
 * neighbouring pages. It can look up a schedule in that page.
 */
package com.zalnera.android.data.sports.model;

import java.util.List;

/**
 * 球队赛程结果
 * 
 *
 */

public class CompetitionScheduleResult extends NamedItem {
    public String date;
    public String dateText;
    public String weekday;
    public List<CompetitionSchedule> schedules;
    public String msg;
    public String serverTime;
    public String nextPage; // 下一页的地址
    public String prePage; // 上一页的地址

    /**
     * 根据赛程ID查找赛程
     */
    public CompetitionSchedule findSchedule(String vid, long matchId) {
        // A linear scan that needs the id to equal vid and the first match id to equal matchId. An
        // entry with a null id never matches. An entry with empty matchIds matches only when
        // matchId is 0. Returns null when schedules is null or no entry matches.
        if (schedules != null) {
            for (int i = 0; i < schedules.size(); i++) {
                CompetitionSchedule item = schedules.get(i);
                if (item != null && item.id != null && item.id.equals(vid)
                        && item.getFirstId() == matchId) {
                    return item;
                }
            }
        }
        return null;
    }
}
