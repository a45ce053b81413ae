/*
 * Bridges the live-room ReportLink interface onto the Analytics tracker: a screen name is tracked
 * directly, and an event is forwarded only when it comes with a category and an action.
 */
package com.selterel.tga.clean.bridge;

import com.selterel.b.event.UserEvent;
import com.selterel.b.tracker.Analytics;
import com.selviren.liveroom.protocol.ReportLink;

public class EventReporter implements ReportLink {
    @Override
    public void report(String screenName) {
        Analytics.trackScreen(screenName);
    }

    @Override
    public void report(String eventName, String[] category, String label) {
        // Only a two-element array is reported, with index 0 as the category and index 1 as the
        // action; arrays of any other length, including empty ones, are dropped.
        if (category.length == 2) {
            Analytics.onEvent(eventName, new UserEvent.UserEventBuilder()
                    .setCategory(category[0])
                    .setAction(category[1])
                    .setLabel(label)
                    .build());
        }
    }
}
