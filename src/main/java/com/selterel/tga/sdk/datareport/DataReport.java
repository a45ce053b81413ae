/*
 * Forwards app events to the Analytics tracker. onEvent maps a ReportEntity's ec, ea and el onto a
 * UserEvent's category, action and label, and sends it with cd as the first argument. The page and
 * social methods pass their names straight through.
 */
package com.selterel.tga.sdk.datareport;

import com.selterel.b.event.UserEvent;
import com.selterel.b.tracker.Analytics;

public class DataReport {


    /**
     * 事件统计
     * @param entity
     */
    public void onEvent(ReportEntity entity) {
        // A null entity is silently ignored and nothing is sent.
        if (entity != null) {
            UserEvent userEvent = new UserEvent.Builder().setCategory(entity.getEc()).setAction(entity.getEa())
                    .setLabel(entity.getEl()).build();
            Analytics.onEvent(entity.getCd(), userEvent);
        }
    }

    /**
     * Log记录Fragment/Activity进入事件，用于统计Fragment/Activity
     * @param pageName 页面名称
     */
    public void onPageStart(String pageName) {
        Analytics.trackScreen(pageName);
    }

    /**
     * Log记录Fragment事件，用于统计页面流量流向
     */
    public void onPause(String pageName) {
        // Starts an analytics session named after the page.
        Analytics.startSession(pageName);
    }

    public void onSocial(String network, SocialEntity entity) {
        // Unlike onEvent, there is no null check, so a null entity throws here.
        Analytics.trackSocial(network, entity.toValue());
    }

}
