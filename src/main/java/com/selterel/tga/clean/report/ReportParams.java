package com.selterel.tga.clean.report;

import android.content.Context;

/**
 * The label text of the user-card reports in the rooms.
 */
public class ReportParams {

    /**
     * A mute: its length (as "1d") and the muted user.
     */
    public static String create(String duration, Context context, String targetUserId) {
        // create("1d", c, "42") gives "text:1d,target:42"; a null id reads "target:null".
        return "text:" + duration + ",target:" + targetUserId;
    }

    /**
     * A manager change: the card type.
     */
    public static String create(int cardType, Context context) {
        // Card type 2 gives "type:2".
        return "type:" + cardType;
    }

    public static String create(String targetNickName) {
        return "target:" + targetNickName;
    }
}
