/*
 * Contract between a live-room screen and its video player. The screen feeds in room info, stream
 * data and resolved play URLs, and drives the lifecycle through foreground, background, stop,
 * reset and release. It receives loading, size, parameter, error and ready events back through
 * LivePlayerView.
 */
package com.selterel.tga.clean.liveroom.player;

import android.view.View;

import com.selterel.basedomain.biz.playerconfig.PlayerUrlConfigUseCase;
import com.selterel.basedomain.entity.LiveStreamData;
import com.selterel.tga.state.ObservableCounter;

public interface LivePlayer {

    void onForeground();

    void setRoomInfo(int roomId, int sessionId);

    void onPlayUrl(PlayerUrlConfigUseCase.PlayUrlDataInfo playUrlDataInfo);

    void playStream(LiveStreamData liveStreamData);

    void setListener(LivePlayerListener listener);

    void setBlocked(boolean isBlock);

    void onBackground();

    void stop();

    void release();

    void reset();

    int setOrientation(int orientationMode);

    int getOrientationMode();

    /**
     * Toggles between paused and playing and returns the resulting state.
     */
    ObservableCounter getPlayState();

    boolean isPlaying();

    interface LivePlayerListener {

        /**
         * In LivePlayerImpl this fires only with false, after a playback start leaves no current
         * URL.
         */
        void onPlayStateChanged(boolean isPlay);
    }

    interface LivePlayerView {

        void setLoadingVisible(boolean visible);

        void onVideoSizeChanged(int width, int height);

        void onVideoViewReady(View videoView);

        void onPlayParams(PlayParams params);

        void showError(Object error);

        void onRetry();

        void onPlayReady();

        void onPlayError();

        void onStopped();
    }

}
