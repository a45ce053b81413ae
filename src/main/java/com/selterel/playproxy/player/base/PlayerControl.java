package com.selterel.playproxy.player.base;

import com.selterel.playproxy.data.PlayerConfig;
import com.selterel.playproxy.data.PlayerExtras;
import com.selterel.playproxy.data.PlayerSource;

/**
 * One concrete player (a system VideoView, ijkplayer ...) as the engine drives it.
 */
public interface PlayerControl {
    /**
     * Takes one listener; DefaultPlayerEngine sets it once, right after creating the player.
     */
    void setListener(PlayerListener listener);

    void attach(PlayerConfig config);

    void setOptions(PlayerExtras params);

    void setSource(PlayerSource source);

    void start();

    void pause();

    void resume();

    void stopOrPause();

    void stop();

    void seekTo(int progress);

    void setAspectRatio(int ratio);

    boolean isPlaying();

    /**
     * The engine forwards duration and position as they are, cast to int.
     */
    long getDuration();

    long getCurrentPosition();

    void release();
}
