/*
 * Keeps a resume point for the player's current video at the moment this layer is detached;
 * attaching only logs. At detach it reads the video id, current position and duration from the
 * player's video model. Watching to the end deletes the stored entry, and any other position is
 * saved.
 */
package com.mivaro.sport.player.view;

import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sport.player.util.VideoSaveHistorySharedUtil;
import com.mivaro.baseui.log.LogUtils2;

/**
 * 视频播放历史记录逻辑
 */

public class VideoSaveHistoryLogicLayer implements IReusableVideoLayerView {
    private static final String TAG = "VideoSaveHistoryLogicLa";

    @Override
    public void attatchTo(final SNVideoPlayerView playerView) {
        // Logs the hash code so attach and detach entries for one instance can be matched up.
        LogUtils2.debug(TAG, "attatchTo: " + ", hashCode : " + hashCode());

    }

    @Override
    public void detachFrom(SNVideoPlayerView playerView) {
        LogUtils2.debug(TAG, "detachFrom: removeOnPlayerStatusListener ," + " hashCode : " + hashCode());

        VideoSaveHistorySharedUtil.VideoSaveHistory videoSaveHistory = new VideoSaveHistorySharedUtil.VideoSaveHistory();
        videoSaveHistory.videoId = playerView.getVideoModel().videoId;
        videoSaveHistory.hisotryTime = playerView.getVideoModel().currentPosition;
        videoSaveHistory.totalTime = playerView.getVideoModel().duration;


        // Only an exact match counts as finished: position 5000 with duration 5000 deletes the
        // entry, while 4999 saves it, and so does position 0.
        if (videoSaveHistory.hisotryTime == videoSaveHistory.totalTime) {
            VideoSaveHistorySharedUtil.getInstance(playerView.getContext()).deleteVideoSaveHistory(playerView.getContext(), playerView.getVideoModel().videoId);
        } else {
            VideoSaveHistorySharedUtil.getInstance(playerView.getContext()).saveVideoSaveHistory(playerView.getContext(), videoSaveHistory);
            LogUtils2.debug(TAG, "detachFrom: saveVideoPlayHistory " + ", videoId : " + videoSaveHistory.videoId + ", hisotryTime : " + videoSaveHistory.hisotryTime + ", duration : " + videoSaveHistory.totalTime + ", hashCode : " + hashCode());
        }
    }

}
