/*
 * Handles the StatisticsReporter calls by opening VideoPlayerDetailActivity for the given match
 * id, through either its live entry or its live source entry.
 */
package com.mivaro.live2.launcher;

import android.content.Context;

import com.mivaro.live2.logic.activity.VideoPlayerDetailActivity;
import com.mivaro.service.registry.api.StatisticsReporter;

public class VideoPlayerLauncher implements StatisticsReporter {

    @Override
    public void showNotification(Context context, String matchId, int liveMatchStatus) {
        // Opens the live player for matchId with the flag true and a null last argument.
        VideoPlayerDetailActivity.launchLive(context, true, matchId,null);
    }

    @Override
    public void showNotificationWithAction(Context context, String matchId, String sectionId, String defaultScheme, int liveMatchStatus) {
        // Opens the live source screen for matchId, passing fixed null, zero and empty values for
        // the remaining arguments.
        VideoPlayerDetailActivity.launchLiveSource(context, true, matchId,null,null,0,null,"");
    }
}
