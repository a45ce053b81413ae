package com.mivaro.service.registry.api;

import android.content.Context;

/**
 * Opens a match's page from a notice of the host app (a booked match's reminder, a live entry):
 * by its match id, or by its section.
 */
public interface StatisticsReporter {

    /**
     * Opens the page by match id alone; liveMatchStatus is passed through as given.
     */
    void showNotification(Context context, String matchId, int liveMatchStatus);

    /**
     * Also takes a section id and a default scheme.
     */
    void showNotificationWithAction(Context context, String matchId, String sectionId, String defaultScheme,
                                    int liveMatchStatus);
}
