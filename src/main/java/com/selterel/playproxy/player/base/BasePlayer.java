/*
 * Holds the context and listener that concrete players share; their media callbacks forward events
 * to whatever listener setListener last stored, and skip it while it is null.
 */
package com.selterel.playproxy.player.base;

import android.content.Context;

public abstract class BasePlayer implements PlayerControl{
    protected Context context;
    protected PlayerListener listener;

    public BasePlayer(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(PlayerListener listener){
        this.listener = listener;
    }
}
