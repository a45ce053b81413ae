/*
 * Events a PlayerProxy reports to its owner: DefaultPlayerProxy relays its engine's events through
 * it, and PlayerController implements it to track state.
 */
package com.selterel.playproxy;

import android.os.Bundle;

import com.selterel.playproxy.data.PlayerError;

public interface PlayerListener {
    /**
     * 播放完成
     */
    void onFinish();

    /**
     * 播放进度变化
     */
    void onProgress(int current, int total);

    /**
     * 播放器状态变化
     */
    void onInfo(int what, Object extra);

    /**
     * 播放器准备就绪
     */
    void onPrepared(Bundle extras);

    /**
     * 播放器出错
     */
    void onError(PlayerError error);
}
