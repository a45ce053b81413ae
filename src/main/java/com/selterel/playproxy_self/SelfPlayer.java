package com.selterel.playproxy_self;

import android.content.Context;

import com.selterel.playproxy.player.DefaultPlayerEngine;
import com.selterel.playproxy.player.base.PlayerControl;

/**
 * The engine over the self-developed player: IjkPlayer (ijkplayer).
 */
public class SelfPlayer extends DefaultPlayerEngine {

    public SelfPlayer(Context context) {
        super(context);
    }

    @Override
    protected PlayerControl createPlayer(Context context) {
        // Only the player differs; everything else comes from DefaultPlayerEngine. ProxyPlayer
        // uses this engine for schemes 1 and 4.
        return new IjkPlayer(context);
    }
}
