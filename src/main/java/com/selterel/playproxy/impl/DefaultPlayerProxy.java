/*
 * Default PlayerProxy that drives one PlayerEngine and relays its events to a PlayerListener.
 * bindConfig must run before start: it picks the engine, binds the config to it and attaches
 * playerCallback, and every control method does nothing while no engine is set. An optional
 * overlay view from the config is shown when a start begins and on buffering start, and hidden on
 * buffering end and once the engine is prepared. reload restarts the last source passed to start.
 * getController returns null, so any retry controller must come from the config.
 */
package com.selterel.playproxy.impl;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.selterel.playproxy.PlayerListener;
import com.selterel.playproxy.PlayerProxy;
import com.selterel.playproxy.retry.RetryController;
import com.selterel.playproxy.data.PlayerConfig;
import com.selterel.playproxy.data.PlayerError;
import com.selterel.playproxy.data.PlayerExtras;
import com.selterel.playproxy.data.PlayerSource;
import com.selterel.playproxy.player.DefaultPlayerEngine;
import com.selterel.playproxy.player.engine.PlayerEngine;
import com.selterel.playproxy.player.engine.PlayerEngineListener;

import java.util.HashMap;
import java.util.Map;

public class DefaultPlayerProxy implements PlayerProxy {

    protected Context context;
    private PlayerSource source;

    protected PlayerEngine player;

    protected PlayerListener listener;
    /**
     * Engine cache keyed by int; getOrCreatePlayer reads and writes only key 0.
     */
    protected Map<Integer, PlayerEngine> players = new HashMap<>();
    private View overlayView;
    protected String logTag = "PlayerProxy";

    /**
     * Releases the current engine, then returns the engine cached under key 0, creating and
     * caching a DefaultPlayerEngine on the first call.
     */
    public PlayerEngine getOrCreatePlayer(int type) {
        if (player != null) {
            player.release();
        }
        PlayerEngine playerEngine = players.get(0);
        if (playerEngine == null) {
            playerEngine = new DefaultPlayerEngine(context);
            if (playerEngine != null) {
                players.put(0, playerEngine);
            }
        }
        return playerEngine;
    }

    @Override
    public void reload() {
        // Needs both a bound engine and an earlier start; otherwise reload does nothing.
        if (player == null || source == null) {
            return;
        }
        start(source);
    }

    @Override
    public void attach(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(PlayerSource source) {
        // Without a bound engine the source is not recorded either, so a later reload has nothing
        // to restart.
        if (player != null) {
            setOverlayVisible(true);
            this.source = source;
            player.start(source);
        }
    }

    @Override
    public void setExtras(PlayerExtras extras) {
        if (player != null) {
            player.setExtras(extras);
        }
    }

    @Override
    public void bindConfig(PlayerConfig config) {
        int type = config.getPlayerType();

        // Read before the engine is chosen; a null view makes every overlay call do nothing.
        overlayView = config.getView();
        player = getOrCreatePlayer(type);
        if (player != null) {
            player.bindConfig(config);
            player.setListener(playerCallback);
        }
    }

    @Override
    public void log(String msg) {
        Log.d(logTag, msg);
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void seekTo(int progress) {
        if (player != null) {
            player.seekTo(progress);
        }
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public void setVolume(int streamId) {
        if (player != null) {
            player.setVolume(streamId);
        }
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public void suspend() {
        if (player != null) {
            player.suspend();
        }
    }

    @Override
    public void recover() {
        if (player != null) {
            player.recover();
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void resumeIfActive() {
        if (player != null) {
            player.resumeIfActive();
        }
    }

    @Override
    public boolean isPlaying() {
        return player == null ? false : player.isPlaying();
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public RetryController getController() {
        return null;
    }

    private void setOverlayVisible(boolean isShow) {
        if (overlayView != null) {
            overlayView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each relay checks the listener first, so until setListener has been called, events are
     * dropped, overlay changes included.
     */
    protected PlayerEngineListener playerCallback = new PlayerEngineListener() {
        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public void onProgress(int current, int total) {
            if (listener != null) {
                listener.onProgress(current, total);
            }
        }

        @Override
        public void onInfo(int what, Object info) {
            if (listener != null) {
                if (overlayView != null) {
                    // 701 / 702: buffering start / end
                    switch (what) {
                        case 701:
                            setOverlayVisible(true);
                            break;
                        case 702:
                            setOverlayVisible(false);
                            break;
                    }
                }
                listener.onInfo(what, info);
            }
        }

        @Override
        public void onPrepared(Bundle extras) {
            if (listener != null) {
                // The overlay is hidden before the listener runs, so listener code already sees
                // the view gone.
                setOverlayVisible(false);
                listener.onPrepared(extras);
            }
        }

        @Override
        public void onError(PlayerError error) {
            if (listener != null) {
                listener.onError(error);
            }
        }
    };
}
