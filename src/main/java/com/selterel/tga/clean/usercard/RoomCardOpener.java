/*
 * Reports stat events for user card actions through one of three room-specific EventReporter
 * calls, chosen by the room type string. Each method returns early when its required strings are
 * empty, and a room type outside the three cases reports nothing. The mute method reports only
 * when its flag is set, the manager method sends the card type, and the name method sends the
 * target nickname. previewCard checks its arguments and reports nothing.
 */
package com.selterel.tga.clean.usercard;

import android.content.Context;

import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.report.ReportParams;
import com.selterel.utils.common.NumberUtil;

public class RoomCardOpener {
    /**
     * Sends the MUTE key with the target user id only when clicked is true. CardSettingDialog
     * passes true only for muting. The "1d" argument is passed as given.
     */
    public static void openCardIfEnabled(String roomType, int roomId, String targetUserId, Context context, boolean clicked) {
        if (NumberUtil.isEmpty(roomType, targetUserId)) {
            return;
        }
        if (clicked) {
            switch (roomType) {
                case "live_full_room":
                    EventReporter.reportFullRoom(roomId,
                            EventReporter.GiftStatKeys.MUTE,
                            ReportParams.create("1d", context, targetUserId));
                    break;
                case "sui_pai_room":
                    EventReporter.reportSuiPaiRoom(roomId,
                            EventReporter.GiftStatKeys.MUTE,
                            ReportParams.create("1d", context, targetUserId));
                    break;
                case "live_window_room":
                    EventReporter.reportWindowRoom(roomId,
                            EventReporter.GiftStatKeys.MUTE,
                            ReportParams.create("1d", context, targetUserId));
                    break;
            }
        }
    }

    /**
     * Only the room type is checked; cardType is forwarded unchanged, and CardSettingDialog passes
     * 0 or 1.
     */
    public static void openCard(String roomType, int cardType, int roomId, Context context) {
        if (NumberUtil.isEmpty(roomType)) {
            return;
        }
        switch (roomType) {
            case "live_full_room":
                EventReporter.reportFullRoom(roomId,
                        EventReporter.GiftStatKeys.MANAGER,
                        ReportParams.create(cardType, context));
                break;
            case "sui_pai_room":
                EventReporter.reportSuiPaiRoom(roomId,
                        EventReporter.GiftStatKeys.MANAGER,
                        ReportParams.create(cardType, context));
                break;
            case "live_window_room":
                EventReporter.reportWindowRoom(roomId,
                        EventReporter.GiftStatKeys.MANAGER,
                        ReportParams.create(cardType, context));
                break;
        }
    }

    /**
     * Sends the TARGET_USER key with the target nickname; an empty room type or nickname sends
     * nothing.
     */
    public static void openCardByName(String roomType, int roomId, String targetNickName) {
        if (NumberUtil.isEmpty(roomType, targetNickName)) {
            return;
        }
        switch (roomType) {
            case "live_full_room":
                EventReporter.reportFullRoom(roomId,
                        EventReporter.GiftStatKeys.TARGET_USER,
                        ReportParams.create(targetNickName));
                break;
            case "sui_pai_room":
                EventReporter.reportSuiPaiRoom(roomId,
                        EventReporter.GiftStatKeys.TARGET_USER,
                        ReportParams.create(targetNickName));
                break;
            case "live_window_room":
                EventReporter.reportWindowRoom(roomId,
                        EventReporter.GiftStatKeys.TARGET_USER,
                        ReportParams.create(targetNickName));
                break;
        }
    }


    /**
     * Every case is empty, so after the argument check nothing happens for any room type.
     */
    public static void previewCard(String roomType, int roomId, String targetUserId, Context context) {
        if (NumberUtil.isEmpty(roomType, targetUserId)) {
            return;
        }
        switch (roomType) {
            case "live_full_room":
                break;
            case "sui_pai_room":
                break;
            case "live_window_room":
                break;
        }
    }
}
