/*
 * Maps a user level to an entry notice text by finding the highest threshold in a fixed ascending
 * list that the level reaches.
 */
package com.selterel.livecore.domain.error;

import android.support.annotation.Nullable;

public class EnterNotice {
    private static final int[][] levelThresholds = {
            {0, 35, 49},
            {20, 35, 49},
    };
    public static final String[] noticeTexts = {
            "进入直播间",
            "大驾光临",
            "驾到",
    };

    /**
     * 返回等级达到的最高门槛对应的文案，一个门槛都没达到时返回 null
     */
    @Nullable
    public static String getNoticeText(int level) {
        // Example: level 40 passes 0 and 35 and fails 49, giving index 1 and the second text. A
        // negative level fails 0 and yields null.
        int[] thresholds = levelThresholds[0];
        int i = -1;
        // Stops at the first threshold not met, so the thresholds must stay ascending for this to
        // find the highest one reached.
        for (int j = 0; j < thresholds.length; j++) {
            if (level >= thresholds[j]) {
                i = j;
            } else {
                break;
            }
        }
        return i == -1 ? null : noticeTexts[i];
    }
}
