package com.selterel.playproxy.player.engine;

import android.os.Bundle;

import com.selterel.playproxy.data.PlayerError;

public interface PlayerEngineListener {
    void onFinish();

    /**
     * Sent about once a second while playing, both cast to int.
     */
    void onProgress(int current, int total);

    void onInfo(int what, Object info);

    void onPrepared(Bundle extras);

    void onError(PlayerError error);
}
