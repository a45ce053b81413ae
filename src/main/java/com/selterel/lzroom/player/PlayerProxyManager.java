/*
 * Extends DefaultPlayerProxy to pick, cache and configure a playback engine per player type, and
 * to relay engine callbacks to the proxy's listener. bindConfig gets the engine for the config's
 * type, binds the config to it and attaches listener2. listener2 forwards each event to listener
 * only when one is set.
 */
package com.selterel.lzroom.player;

import android.os.Bundle;

import com.selterel.playproxy.data.PlayerConfig;
import com.selterel.playproxy.data.PlayerError;
import com.selterel.playproxy.impl.DefaultPlayerProxy;
import com.selterel.playproxy.player.DefaultPlayerEngine;
import com.selterel.playproxy.player.engine.PlayerEngine;
import com.selterel.playproxy.player.engine.PlayerEngineListener;

public class PlayerProxyManager extends DefaultPlayerProxy {


    @Override
    public PlayerEngine getOrCreatePlayer(int type) {
        // The current engine is stopped before any lookup, even when the same cached engine is
        // returned again.
        if (player != null) {
            player.stop();
        }
        PlayerEngine playerCache = players.get(type);
        if (playerCache == null) {
            // Only type 0 builds a DefaultPlayerEngine; any other uncached type returns null, and
            // bindConfig then leaves player null and binds nothing.
            switch (type) {
                case 0:
                    playerCache = new DefaultPlayerEngine(context);
                    break;
            }
            if (playerCache != null) {
                // Cached per type, so a later call with the same type reuses this engine instead
                // of creating a new one.
                players.put(type, playerCache);
            }
        }
        return playerCache;
    }

    @Override
    public void bindConfig(PlayerConfig config) {
        player = getOrCreatePlayer(config.getPlayerType());
        if (player != null) {
            player.bindConfig(config);
            player.setListener(listener2);
        }
    }

    /**
     * listener is read at each callback, so replacing it after bindConfig takes effect without
     * binding again.
     */
    PlayerEngineListener listener2 = new PlayerEngineListener() {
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
        public void onInfo(int what, Object data) {
            if (listener != null) {
                listener.onInfo(what, data);
            }
        }

        @Override
        public void onPrepared(Bundle extras) {
            if (listener != null) {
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
