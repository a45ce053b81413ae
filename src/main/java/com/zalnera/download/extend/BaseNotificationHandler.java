package com.zalnera.download.extend;

/**
 * Gives a download its own notification id, so downloads running together don't share one
 * notification.
 */
public abstract class BaseNotificationHandler {

    /** A notification id no other download uses. */
    public abstract int makeNotification();
}
