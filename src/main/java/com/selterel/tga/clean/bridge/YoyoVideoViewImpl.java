/*
 * Adapts a PlayerView to the YoyoVideoView interface of the live-room protocol. initView must run
 * first. It injects the player and the entity mapper through the SDK component graph for the given
 * context. It registers a listener that turns player errors into numeric codes for the caller's
 * Listener, and it attaches the player to the root view. After that, playback, lifecycle and
 * orientation calls go straight to the player, and reload builds a room entity from a string
 * array.
 */
package com.selterel.tga.clean.bridge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.SuipaiSwitchRoomEntity;
import com.selterel.tga.clean.e.module.ContextModule;
import com.selterel.tga.clean.player.PlayerView;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.common.NumberUtil;
import com.selviren.liveroom.protocol.YoyoVideoView;

import javax.inject.Inject;

/**
 * yoyo视频播放器实现类
 */

public class YoyoVideoViewImpl implements YoyoVideoView {
    @Inject
    protected PlayerView presenter;
    @Inject
    protected EntityMapper entityMapper;
    /**
     * Set through setListener and possibly null, so every callback checks it before use.
     */
    private Listener listener;
    private boolean ready = false;

    public YoyoVideoViewImpl() {

    }

    @Override
    public void destory() {
        presenter.release();
    }

    @Override
    public String getCurrentPlayPath() {
        return presenter.getCurrentUrl();
    }

    @Override
    public View initView(final Context context, ViewGroup rootView) {
        // This injection fills presenter and entityMapper, and every other method dereferences
        // them, so no method may be called before initView.
        SelteRelSdk.getInstance().getLzSdkMgrComponent()
                .yoyoComponent()
                .playerComponent(new ContextModule(context))
                .inject(this);
        presenter.setListener(new PlayerView.PlayerViewAdapter() {
            @Override
            public void onPlayStart() {
                super.onPlayStart();
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                super.onVideoSizeChanged(width, height);
                if (listener != null) {
                    listener.onSizeChanged(width, height);
                }
            }

            @Override
            public void onError(Throwable error) {
                // With no network the listener gets -1. With a connection it gets 1, but only
                // while the player is not playing, so errors raised during ongoing playback are
                // not passed on.
                if (!RxNetUtil.with(context.getApplicationContext()).isConnected()) {
                    if (listener != null) {
                        listener.onError(-1);
                    }
                } else {
                    if (!presenter.isPlaying() && listener != null) {
                        listener.onError(1);
                    }
                }
            }

            @Override
            public void onLoading(boolean loading) {
                super.onLoading(loading);
            }

            @Override
            public void onRetry() {
                // A retry from the player reaches the listener as error code -2.
                if (listener != null) {
                    listener.onError(-2);
                }
            }
        });
        presenter.attachView(rootView);
        // The player view is attached into rootView rather than returned.
        return null;
    }

    @Override
    public boolean isPlaying() {
        return presenter.isPlaying();
    }

    @Override
    public void lockScreenOrientation(boolean b) {
        // The flag is inverted: locking the orientation turns full-screen off, and unlocking turns
        // it on.
        presenter.setFullScreen(!b);
    }

    @Override
    public void pause() {
        presenter.pause();
    }

    @Override
    public void reload(String[] params) {
        // params needs at least four entries: [0] room id, [1] stream type, [2] used with the
        // stream type to build the play URL, and [3] the page URL.
        String playUrl = entityMapper.convertPlayUrl(params[1], params[2]);

        SuipaiSwitchRoomEntity item = new SuipaiSwitchRoomEntity(null);
        item.setRoomId(NumberUtil.parseInt(params[0]));
        item.setStreamType(params[1]);
        item.setPlayUrl(playUrl);
        item.setUrl(params[3]);
        presenter.setRoomInfo(item);
    }

    @Override
    public void restart() {
        // restart replays through the player's reload, while reload(String[]) above switches to
        // new room info.
        presenter.reload();
    }

    @Override
    public void resume() {
        presenter.resume();
    }

    @Override
    public void setFromHalfWindow(boolean b) {
        presenter.setHalfWindow(b);
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }


    @Override
    public void setRotateDegree(int i) {
        presenter.setOrientation(i);
    }

    @Override
    public void start(String s) {
        presenter.play(s);
    }

    @Override
    public void stop() {
        presenter.stop();
    }
}
