/*
 * Interface through which controller views reach the player. They fetch the LivePlayer and
 * register listeners that are called on player reset, when definitions are loaded, and when
 * projection starts or stops.
 */
package com.selterel.tga.clean.liveroom.view;

import com.selterel.basedomain.entity.LiveStreamData;
import com.selterel.tga.clean.liveroom.player.LivePlayer;
import com.selterel.tga.clean.liveroom.player.PlayParams;

/**
 * 播放器控制接口
 */

public interface LiveMediaPlayerControl {
    LiveMediaController getLiveMediaController();

    LivePlayer getLivePlayer();

    void setStreamData(LiveStreamData streamData);

    void setRateLevel(int rateLevel);


    void setPageTag(String pageTag);

    void pausePlayback();

    void resumePlayback();

    boolean isPlaying();

    /**
     * The small controller registers one listener of each kind when the control is attached to it.
     */
    void addPlayerActionListener(OnPlayerActionListener listener);

    void addProjectScreenListener(OnProjectScreenListener listener);

    interface OnPlayerActionListener {
        void onPlayerReset();

        void onDefinitionsLoaded(PlayParams params);
    }

    interface OnProjectScreenListener {
        void onProjectScreenChanged(boolean isProjecting);
    }
}
