package com.selterel.playproxy_self;

import android.content.Context;

import com.selterel.playproxy.player.DefaultPlayerEngine;
import com.selterel.playproxy.player.base.PlayerControl;

/**
 * The engine over the self-developed player: NewIjkPlayer (ijkplayer's stream player).
 */
public class SelfStreamPlayer extends DefaultPlayerEngine {

    public SelfStreamPlayer(Context context) {
        super(context);
    }

    @Override
    protected PlayerControl createPlayer(Context context) {
        // Only the player differs from DefaultPlayerEngine; ProxyPlayer uses this engine for
        // schemes 2 and 3.
        return new NewIjkPlayer(context);
    }
}
