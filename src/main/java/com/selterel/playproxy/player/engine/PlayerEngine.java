package com.selterel.playproxy.player.engine;

import com.selterel.playproxy.data.PlayerConfig;
import com.selterel.playproxy.data.PlayerExtras;
import com.selterel.playproxy.data.PlayerSource;

/**
 * Plays sources for a proxy: binds to the proxy's view config, starts, pauses and reports through
 * a PlayerEngineListener.
 */
public interface PlayerEngine {
    /**
     * DefaultPlayerEngine makes its player here, so start before bindConfig plays nothing.
     */
    void bindConfig(PlayerConfig config);

    void setListener(PlayerEngineListener listener);

    void setExtras(PlayerExtras extras);

    void start(PlayerSource source);

    void stop();

    void seekTo(int progress);

    void setVolume(int volume);

    /**
     * Paired with recover; in DefaultPlayerEngine, resumeIfActive does nothing between the two.
     */
    void suspend();

    void recover();

    void resume();

    void resumeIfActive();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void release();
}
