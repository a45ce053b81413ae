/*
 * Classifies a live programme by comparing its start and end strings with the server clock. It
 * returns a display label and also stores a numeric code in a shared static field, which callers
 * read right after the call. The codes are 3 when either time fails to parse, 4 for finished, 2
 * for live and 0 for upcoming.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;

import java.util.Date;

public class LiveStatusHelper {

    //直播完成:4、直播中:2、即将开始:0、不确定:3
    public static int liveStatus = 0;

    /**
     * 根据开始和结束时间获得直播状态
     */
    public static String getLiveStatus(String startTime, String endTime, String formatType) {
        Date startTimeDate = ParseUtil.parseDate(startTime, formatType);
        Date endTimeDate = ParseUtil.parseDate(endTime, formatType);
        // Server-synced seconds are scaled to milliseconds so they can be compared with the parsed
        // Date objects.
        long serverTimeSeconds = ServerTimeSync.getServerTimeSeconds();
        Date serverTimeDate = new Date(serverTimeSeconds*1000L);
        ParseUtil.parseDate(startTime, "yyyy-MM-dd");
        ParseUtil.parseDate(endTime, "yyyy-MM-dd");
        String liveStatusMessage;
        if (startTimeDate == null || endTimeDate == null) {
            liveStatus = 3;
            liveStatusMessage = "不确定";
        } else if (endTimeDate.compareTo(serverTimeDate) < 0 && startTimeDate.compareTo(endTimeDate) < 0) {
            // 结束时间小于当前，且开始时间小于结束时间
            liveStatus = 4;
            liveStatusMessage = "已结束";
        } else if (endTimeDate.compareTo(serverTimeDate) < 0 && startTimeDate.compareTo(serverTimeDate) < 0) {
            // 结束时间小于当前, 开始时间小于当前
            // 开始时间是今天的直播，当做直播中
            if (DateUtils.isToday(startTimeDate.getTime())){
                // Reached when both times are in the past but start is not before end. For
                // example, start 23:00 and end 00:30 on the same date gives an end earlier than
                // the start; a start dated today still counts as live.
                liveStatus = 2;
                liveStatusMessage = "直播中";
            } else{
                liveStatus = 4;
                liveStatusMessage = "已结束";
            }
        } else if (startTimeDate.compareTo(serverTimeDate) > 0) {
            // 开始时间大于当前，未开始
            liveStatus = 0;
            // Status 0 means the start is still in the future; callers such as TVStationParadeView
            // may upgrade it to a reserved state.
            liveStatusMessage = "预订";
        } else {
            // 直播中
            liveStatus = 2;
            // Reached when start is at or before now and the earlier branches did not match, e.g.
            // start 10:00, end 11:00, now 10:30.
            liveStatusMessage = "直播中";
        }
        return liveStatusMessage;
    }
}
