/*
 * Provides empty default callbacks for player page events, so a page overrides only those it
 * needs. PlayerHandler and BasePlayer's orientation bridge invoke them.
 */
package cn.calvavel.player.base;

import android.os.Bundle;

import cn.calvavel.player.source.ErrorInfo;

/**
 * 播放器页面事件回调
 */
public class UiListener {

    public void onFinish() {

    }

    public void onOrientationChanged(int screenOrientationMode, int currentOrientation) {

    }

    public void onVideoSizeChanged(int width, int height) {

    }

    /**
     * Receives codes 260, 261, 265 and 274 from PlayerHandler, which always passes 0 as t.
     */
    public void onMessage(int what, Object msg, int t) {

    }

    public void onVideoPrepared(Bundle param) {

    }

    public void onError(ErrorInfo error) {

    }

    public void onPauseTimeout() {
    }

    public void onReloadStreamInfo() {

    }

    public UiListener() {
    }
}
