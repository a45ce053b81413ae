/*
 * Callback base class with empty methods, so a subclass overrides only the events it needs.
 * PlayerController calls it after updating state, and calls onReload with false when a retry
 * reload begins and with true when a reload is cancelled and playback stopped.
 */
package com.selterel.playproxy;

import android.os.Bundle;

import com.selterel.playproxy.data.PlayerError;

public class PlayerEventAdapter {

    /**
     * 播放完成
     */
    public void onFinish() {

    }

    /**
     * 播放进度变化
     */
    public void onProgress(int current, int total) {

    }

    /**
     * 播放器状态变化
     */
    public void onInfo(int what, Object extra) {

    }

    /**
     * 播放器准备就绪
     */
    public void onPrepared(Bundle extras) {

    }

    /**
     * 播放器出错
     */
    public void onError(PlayerError error) {

    }

    /**
     * whether reload or not
     */
    public void onReload(boolean isReload) {

    }
}
