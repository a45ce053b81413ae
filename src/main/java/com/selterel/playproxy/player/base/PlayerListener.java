/*
 * Receives player events: preparation, completion, errors, video size changes, and info events as
 * a numeric code with a payload.
 */
package com.selterel.playproxy.player.base;

import android.os.Bundle;

import com.selterel.playproxy.data.PlayerError;

public interface PlayerListener {
    void onPrepared(Bundle bundle);
    void onCompletion();
    void onError(PlayerError error);
    void onVideoSizeChanged(int w, int h);
    void onInfo(int what,Object object);
}
