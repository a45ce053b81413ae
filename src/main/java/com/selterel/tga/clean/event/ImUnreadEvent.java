package com.selterel.tga.clean.event;

/**
 * The private messages' unread count; it also carries the count of the event before it, so a
 * subscriber can tell a change from a repeat.
 */
public class ImUnreadEvent {
    /**
     * One value for the whole process. The first event after start has a previous count of 0.
     */
    private static int lastCount;

    private final int currentCount;
    private final int previousCount;
    private final int userCount;

    public ImUnreadEvent(int unreadCount, int userCount) {
        // Reading and replacing happen as one step, so two events built at once cannot both report
        // the same previous count. For example, events with 3 and then 5 give the second one
        // previous 3.
        synchronized (ImUnreadEvent.class) {
            this.previousCount = lastCount;
            lastCount = unreadCount;
        }
        this.currentCount = unreadCount;
        this.userCount = userCount;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public int getPreviousCount() {
        return previousCount;
    }

    /**
     * How many users the unread messages come from.
     */
    public int getUserCount() {
        return userCount;
    }

    @Override
    public String toString() {
        return "ImUnreadEvent{current=" + currentCount + ", previous=" + previousCount + ", users=" + userCount + "}";
    }
}
