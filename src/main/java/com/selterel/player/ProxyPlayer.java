/*
 * Keeps one playback engine per scheme and hands out engines, log output and a network controller
 * to the base proxy. Schemes 1 and 4 get a SelfPlayer, 2 and 3 a SelfStreamPlayer, and any other a
 * default engine.
 */
package com.selterel.player;

import com.selterel.playproxy.impl.DefaultPlayerProxy;
import com.selterel.playproxy.guard.PlayGuard;
import com.selterel.playproxy.player.DefaultPlayerEngine;
import com.selterel.playproxy.player.engine.PlayerEngine;
import com.selterel.playproxy_self.SelfPlayer;
import com.selterel.playproxy_self.SelfStreamPlayer;
import com.selterel.utils.log.Logger2;

/**
 * ProxyPlayer: the proxy that SelteRelManager registers, one player per scheme
 */
public class ProxyPlayer extends DefaultPlayerProxy {

    @Override
    public PlayerEngine getOrCreatePlayer(int scheme) {
        // The engine currently held by the base class is stopped before another one is returned.
        if(player != null){
            player.stop();
        }
        // Engines are cached in the players map, so asking for scheme 2 twice returns the same
        // instance.
        PlayerEngine player = players.get(scheme);
        if (player == null) {
            switch (scheme){
                case 1:
                case 4:
                    player = new SelfPlayer(context);
                    break;
                case 2:
                case 3:
                    player = new SelfStreamPlayer(context);
                    break;
                default:
                    player = new DefaultPlayerEngine(context);
                    break;
            }
            if(player != null) {
                players.put(scheme, player);
            }
        }
        return player;
    }

    @Override
    public void log(String msg) {
        Logger2.log("PLU_PLAYER_" + msg);
    }

    @Override
    public PlayGuard getController() {
        // Each call builds a new controller with fresh retry counters.
        return new NetworkRetryController(context);
    }
}
