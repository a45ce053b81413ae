/*
 * Contract between PlayerController and a player implementation, covering setup, playback control,
 * queries and logging; PlayerProxyFactory creates one reflectively and calls attach with the
 * context first.
 */
package com.selterel.playproxy;

import android.content.Context;

import com.selterel.playproxy.retry.RetryController;
import com.selterel.playproxy.data.PlayerConfig;
import com.selterel.playproxy.data.PlayerExtras;
import com.selterel.playproxy.data.PlayerSource;

public interface PlayerProxy {
    void reload();

    void attach(Context context);

    void setListener(PlayerListener callback);

    void start(PlayerSource originalPlayer);

    void setExtras(PlayerExtras extras);

    void bindConfig(PlayerConfig originalPlayer);

    void log(String msg);

    void stop();

    void seekTo(int progress);

    long getCurrentPosition();

    void setVolume(int streamId);

    long getDuration();

    void suspend();

    void recover();

    void resume();

    void resumeIfActive();

    boolean isPlaying();

    void release();

    /**
     * May return null; PlayerController then uses only a controller supplied by the config.
     */
    RetryController getController();
}
