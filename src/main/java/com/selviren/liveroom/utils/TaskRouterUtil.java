package com.selviren.liveroom.utils;

import com.selviren.liveroom.EventConstants;
import com.selviren.liveroom.base.event.Event;

/**
 * The task page's links into the open room: each asks the room to open its share, gift or chat
 * panel (the room's presenter maps these events to its action panel).
 */
public class TaskRouterUtil {

    /**
     * Each handler only dispatches an event; what opens is up to the room's presenter.
     */
    public static void handleShare() {
        Event.dispatchCustomEvent(EventConstants.TASK_OPEN_SHARE);
    }

    public static void handleSendGift() {
        Event.dispatchCustomEvent(EventConstants.TASK_OPEN_SENDGIFT);
    }

    public static void handleDanmu() {
        Event.dispatchCustomEvent(EventConstants.TASK_OPEN_DANMU);
    }
}
