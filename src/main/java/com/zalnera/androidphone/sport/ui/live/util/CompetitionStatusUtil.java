/*
 * Derives a numeric match status from start and end time strings, using the codes listed in the
 * class comment. The two item-based methods take the current time from the caller and choose among
 * 1, 3, 4 and 5. The string-based method reads the server clock itself and can also return 2 and
 * 9. Once a start time is parsed, the start is compared first and the end is parsed only after the
 * start has passed.
 */
package com.zalnera.androidphone.sport.ui.live.util;

import android.text.TextUtils;

import com.mivaro.live.entity.LiveListNOVSItemData;
import com.mivaro.live.entity.LiveListVSItemData;
import com.mivaro.sports.modulepublic.manager.ServerTime;
import com.mivaro.sports.modulepublic.utils.DateUtil;

import java.util.Date;

/**
 * 赛事状态工具类
 * <p>
 * 状态值：1 已结束，2 点播，3 直播中，4 可报名，5 未开始，9 直播前5分钟
 */
public class CompetitionStatusUtil {
    /**
     * Status for a non-versus item, from sectionStartTime and sectionEndTime against curMills; an
     * empty start leaves the default 5. A start equal to curMills does not count as passed, so it
     * takes the upcoming branch, and an end equal to curMills yields 1.
     */
    @CompetitionStatus
    public static int getNovsCompetitionStatus(LiveListNOVSItemData itemData, long curMills) {
        int status = 5;
        if (!TextUtils.isEmpty(itemData.sectionStartTime)) {
            long startTime = DateUtil.parseDateAuto(itemData.sectionStartTime).getTime();
            if (startTime < curMills) {
                long endTime = DateUtil.parseDateAuto(itemData.sectionEndTime).getTime();
                if (endTime > curMills) {
                    status = 3;
                } else {
                    status = 1;
                }
            } else {
                // Upcoming case: the value DateUtil.getDaysBetween returns for start and now
                // decides the result, so below 8 gives 4 and anything else keeps 5.
                long daysBetween = DateUtil.getDaysBetween(new Date(startTime), new Date(curMills));
                if (daysBetween < 8) {
                    status = 4;
                }
            }
        }
        return status;
    }

    /**
     * Same decision as the non-versus variant, but reading the startTime and endTime fields of a
     * versus item.
     */
    @CompetitionStatus
    public static int getVsCompetitionStatus(LiveListVSItemData itemData, long curMills) {
        int status = 5;
        if (!TextUtils.isEmpty(itemData.startTime)) {
            long startTime = DateUtil.parseDateAuto(itemData.startTime).getTime();
            if (startTime < curMills) {
                long endTime = DateUtil.parseDateAuto(itemData.endTime).getTime();
                if (endTime > curMills) {
                    status = 3;
                } else {
                    status = 1;
                }
            } else {
                long daysBetween = DateUtil.getDaysBetween(new Date(startTime), new Date(curMills));
                if (daysBetween < 8) {
                    status = 4;
                }
            }
        }
        return status;
    }

    /**
     * 获取赛事状态
     */
    public static int getCompetitionStatus(String startTime, String endTime, String liveType) {
        // Both branches below assign status, so -1 is never returned.
        int status = -1;
        // Holds the start instant first, then is reused for the end instant once the start has
        // passed.
        long rightTime = DateUtil.parseDateAuto(startTime).getTime();
        // 服务器时间
        long currentServerTime = ServerTime.getInstance().getCurrentServerTime();
        // 如果赛事时间在当前时间之前，则为直播中、点播或已结束
        if (rightTime < currentServerTime) {

            rightTime = DateUtil.parseDateAuto(endTime).getTime();
            // 当前时间 < 结束时间，则为直播中；否则liveType为1时为点播，反之已结束
            if (rightTime > currentServerTime) {

                // 赛事状态
                status = 3;

            } else {
                // Only the exact string "1" selects on-demand; null or any other value gives
                // ended.
                if ("1".equals(liveType)) {

                    status = 2;

                } else {
                    status = 1;
                }
            }

        } else {
            // 未开始赛事：按分钟比较距开赛的时间
            long newRightTime = DateUtil.parseDateAuto(startTime).getTime() / 60000L;
            // Both instants are cut to whole epoch minutes before subtracting, so seconds are
            // ignored. Example: a start at 10:05:30 against 10:00:50 truncates to a 5-minute gap
            // and yields 9, while a start later in the current minute gives 0.
            long newServerTime = ServerTime.getInstance().getCurrentServerTime() / 60000L;
            long time = newRightTime - newServerTime;

            // 小于等于5分钟 且 大于0分钟
            if (time <= 5 && time > 0) {

                // 直播前5分钟
                status = 9;

            } else {
                // Reached for a gap above 5 minutes and also for a gap of 0, when the start lies
                // later within the same minute.
                status = 4;
            }
        }
        return status;
    }

    /**
     * 赛事状态注解
     */
    public @interface CompetitionStatus {
    }
}
