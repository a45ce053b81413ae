/*
 * Implements PlayerView on top of a PluPlayer created in attachView. It registers itself with
 * LiveUrlLoader, which calls play back with the chosen URL, and with OrientationController, which
 * reads and sets display rotation through it. A PlayerLogger records buffering, load times and
 * errors. attachView must come before setRoomInfo, because it creates the player and registers the
 * loader's view; setRoomInfo then starts loading. The inner event listener turns player events
 * into retries, loading callbacks and log entries.
 */
package com.selterel.tga.clean.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.calvavel.player.PluPlayer;
import cn.calvavel.player.base.UiListener;
import cn.calvavel.player.source.ResolvedSource;
import cn.calvavel.player.source.ErrorInfo;

import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.entity.LiveStreamData;
import com.selterel.basedomain.entity.SuipaiSwitchRoomEntity;
import com.selterel.basedomain.entity.clean.logger.LivePlayerErrorLog;
import com.selterel.tga.clean.liveroom.player.PlayerFactory;
import com.selterel.tga.clean.liveroom.player.PlayerLogger;
import com.selterel.tga.player.PlayerDefaults;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

public class PlayerPresenter implements PlayerView {
    private PluPlayer player;
    private Context context;
    private PlayerEventListener playerListener;
    private LiveUrlLoader liveUrlLoader;
    private OrientationController orientationController;
    /**
     * Stays 0 until a room is set, and reload does nothing while it is 0.
     */
    private int roomId;
    /**
     * Parsed from the room's stream type string, -1 when that is empty or unparseable; it is
     * passed to the logger as the supplier id.
     */
    private int streamType;
    private PlayerLogger roomLogger;
    /**
     * Remembers a pause made before preparation so onVideoPrepared can pause the newly prepared
     * video.
     */
    private boolean paused;
    private PlayerViewListener viewListener;

    @Inject
    public PlayerPresenter(@ContextLevel Context context, PlayerLogger roomLogger,
                           LiveUrlLoader liveUrlLoader, OrientationController orientationController) {
        this.context = context;
        this.liveUrlLoader = liveUrlLoader;
        this.orientationController = orientationController;
        this.roomLogger = roomLogger;
    }

    private void toggleFullScreen(boolean fullScreen) {
    }

    /**
     * The loader's listener passes the request time to the logger and forwards URL-loading
     * failures to the view listener.
     */
    private void setupLoader() {
        liveUrlLoader.setPlayerView(this);
        liveUrlLoader.setListener(new LiveUrlLoader.LiveUrlListener() {
            @Override
            public void onLiveStreamData(LiveStreamData streamData) {
                if (streamData != null) {
                    roomLogger.setRequestTime(streamData.getRequestTime());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (viewListener != null) {
                    viewListener.onError(throwable);
                }
            }
        });
    }

    /**
     * Rotation tracking starts as soon as the view is attached; setFullScreen toggles it later.
     */
    private void setupOrientation() {
        orientationController.setPlayerView(this);
        orientationController.enable();
    }

    /**
     * paused is cleared even when there is no player yet, so a later onVideoPrepared will not
     * pause playback.
     */
    @Override
    public void resume() {
        roomLogger.onResume();
        paused = false;
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void setOrientation(int orientation) {
        if (player != null) {
            player.setDisplayOrientation(orientation);
        }
    }

    /**
     * parentView must be a FrameLayout because it is cast to one. The player's own orientation
     * handling is turned off here, since OrientationController manages rotation.
     */
    @Override
    public void attachView(View parentView) {
        PluPlayer.Config myPlayerConfig = new PluPlayer.Config();
        if ("android_sr".equals("android_sr")) {
            PlayerDefaults.playerType = PluPlayer.Player.SELF;
        } else {
            PlayerDefaults.playerType = PluPlayer.Player.QINIU;
        }

        /*播放器配置*/
        myPlayerConfig.PLAYER_1 = PlayerDefaults.playerType;
        myPlayerConfig.isTextureVideoView = true;
        myPlayerConfig.enableOrientation = false;
        myPlayerConfig.isFull = true;
        myPlayerConfig.useHardware = false;
        // The config must reach PlayerFactory before createPlayer, which receives the player type
        // from that config.
        PlayerFactory.setConfig(myPlayerConfig);

        /*创建播放器*/
        player = PlayerFactory.createPlayer(context, myPlayerConfig.PLAYER_1);

        toggleFullScreen(true);

        // 设置事件监听器
        playerListener = new PlayerEventListener();
        player.setOnTvkUiListener(playerListener);

        setupLoader();

        setupOrientation();

        // The video view is sized to fill the parent; if getVideoView returns null, nothing is
        // added.
        View view = player.getVideoView();
        if (view != null) {
            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ((FrameLayout) parentView).addView(view);
        }

    }

    /**
     * A null roomInfo is ignored and leaves the previous room id and stream type in place.
     */
    @Override
    public void setRoomInfo(SuipaiSwitchRoomEntity roomInfo) {
        if (roomInfo != null) {
            roomId = roomInfo.getRoomId();
            String streamTypeStr = roomInfo.getStreamType();
            // Examples: "3" gives 3; "" or null gives -1; "abc" gives -1 through the caught
            // NumberFormatException.
            try {
                streamType = TextUtils.isEmpty(streamTypeStr) ? -1 : Integer.valueOf(streamTypeStr);
            } catch (Exception e) {
                e.printStackTrace();
                streamType = -1;
            }

            // Loading starts before the logger receives the room and supplier ids.
            liveUrlLoader.playRoom(roomInfo);

            roomLogger.setRoomId(roomId);
            roomLogger.setSupplierId(streamType);

        }
    }

    @Override
    public void setListener(PlayerViewListener listener) {
        this.viewListener = listener;
    }

    /**
     * LiveUrlLoader calls this with the chosen URL. A running stream is stopped so the new source
     * replaces it, and without a player the URL is ignored.
     */
    @Override
    public void play(String url) {
        if (player != null) {
            Logger2.info("URL-------------- " + url);
            if (player.isPlaying()) {
                player.stop();
            }
            ResolvedSource dataSource = new ResolvedSource(url);
            player.start(dataSource);
        }
    }

    @Override
    public void setHalfWindow(boolean halfWindow) {
        player.setFromHalfWindow(halfWindow);
    }

    /**
     * paused is set even without a player, so a video prepared later starts paused.
     */
    @Override
    public void pause() {
        roomLogger.onPause();
        paused = true;
        if (player != null)
            player.pause(true);
    }

    /**
     * Rotation tracking stays enabled only in full screen.
     */
    @Override
    public void setFullScreen(boolean fullScreen) {
        if (orientationController != null) {
            if (fullScreen) {
                orientationController.enable();
            } else {
                orientationController.disable();
            }
        }
    }

    @Override
    public void stop() {
        stopPlayer(true);
    }

    /**
     * Releasing the loader first drops pending definition selections before the player stops;
     * logger tasks are cancelled last.
     */
    public void stopPlayer(boolean disableFull) {
        if (liveUrlLoader != null) {
            liveUrlLoader.release();
        }
        if (player != null) {
            player.stop();
            toggleFullScreen(disableFull);
        }
        stopLogging();
    }

    /**
     * The UI listener is removed before the player is released, so teardown emits no further
     * events into this presenter; the factory's player is released next, then orientation and
     * loader.
     */
    @Override
    public void release() {
        stopLogging();
        if (player != null) {
            player.setOnTvkUiListener(null);
            player.release();
            PlayerFactory.releasePlayer();
        }
        if (orientationController != null) {
            orientationController.release();
        }
        if (liveUrlLoader != null) {
            liveUrlLoader.release();
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public boolean isLandscape() {
        return player != null && player.isLandscape();
    }

    /**
     * Returns an empty string when there is no player or no source yet.
     */
    @Override
    public String getCurrentUrl() {
        return player != null && player.getCurrentDataSource() != null ? player.getCurrentDataSource().getData() : "";
    }

    @Override
    public int getOrientation() {
        return player != null ? player.getDisplayOrientation() : 0;
    }

    /**
     * Requests the room again with cache set to false.
     */
    @Override
    public void reload() {
        if (roomId != 0) {
            roomLogger.setRoomId(roomId);
            liveUrlLoader.reloadRoom(roomId, false);
        }
    }

    @Override
    public int getPlayerType() {
        return player != null ? player.getType() : 0;
    }

    public void stopLogging() {
        if (roomLogger != null) {
            roomLogger.cancelAll(true);
        }
    }

    /**
     * Translates player events into retries, view-listener callbacks and logger updates; it reads
     * the outer class's fields at event time.
     */
    private class PlayerEventListener extends UiListener {

        /**
         * Counts finishes since the last successful preparation. Example: the first three finishes
         * reload the room, and the fourth and later ones call onRetry instead.
         */
        int retryCount = 0;

        /**
         * Finishes are only counted while a player exists.
         */
        @Override
        public void onFinish() {
            if (player != null) {
                retryCount++;
                if (retryCount <= 3) {
                    liveUrlLoader.reloadRoom(roomId);
                } else {
                    if (viewListener != null) {
                        viewListener.onRetry();
                    }
                }
            }
        }


        @Override
        public void onMessage(int type, Object extra, int code) {
            super.onMessage(type, extra, code);
            switch (type) {
                // buffering started
                case 260:
                    if (viewListener != null) {
                        viewListener.onLoading(true);
                    }
                    roomLogger.onBuffering();
                    break;
                // first frame displayed, continues into the buffering-end handling
                case 265:
                    toggleFullScreen(false);
                    // extra is parsed through its string form, so it must print as a whole number.
                    roomLogger.setLoadDuration(Long.valueOf(String.valueOf(extra)));
                // buffering ended
                case 261:
                    if (viewListener != null) {
                        viewListener.onLoading(false);
                    }
                    // The type check keeps onBufferEnd for real buffer-end messages and not for
                    // the first-frame message falling through.
                    if (type == 261) {
                        roomLogger.onBufferEnd();
                    }
                    break;
                // 274 records the first-data time; other message types get only the superclass
                // handling.
                case 274:
                    roomLogger.setFirstDataTime(Long.valueOf(String.valueOf(extra)));
                    break;
            }
        }

        /**
         * Resets retries, reapplies a pause requested before preparation, then attaches the logger
         * with the bundle's key_loadtime, which is 0 when absent.
         */
        @Override
        public void onVideoPrepared(Bundle bundle) {
            retryCount = 0;
            if (viewListener != null) {
                viewListener.onPlayStart();
            }
            if (paused && player != null) {
                player.pause();
            }

            long loadTime = bundle.getLong("key_loadtime");
            roomLogger.attachPlayer(player, loadTime);
        }

        /**
         * The view listener is asked to retry on every error. Only messages containing "||" are
         * logged as a LivePlayerErrorLog, and the logger is released either way.
         */
        @Override
        public void onError(ErrorInfo errorInfo) {
            super.onError(errorInfo);
            if (viewListener != null) {
                viewListener.onRetry();
            }
            String errorMsg = errorInfo.getMessage();
            // When roomLogger is set, errorMsg must not be null, because contains is called on it
            // before the logger check.
            if (errorMsg.contains("||") && roomLogger != null) {
                LivePlayerErrorLog error = new LivePlayerErrorLog();
                error.setErrMsg(errorMsg);
                error.setRoomId(String.valueOf(roomId));
                error.setHard(player.isHard());
                roomLogger.logError(error);
            }
            if (roomLogger != null) {
                roomLogger.release();
            }
        }

        /**
         * The orientation controller adjusts rotation before the view listener sees the new size.
         */
        @Override
        public void onVideoSizeChanged(int w, int h) {
            super.onVideoSizeChanged(w, h);
            if (orientationController != null) {
                orientationController.onVideoSizeChanged(w, h);
            }
            if (viewListener != null) {
                viewListener.onVideoSizeChanged(w, h);
            }
        }

        /**
         * Reloads with cache on and leaves retryCount unchanged.
         */
        @Override
        public void onReloadStreamInfo() {
            super.onReloadStreamInfo();
            if (liveUrlLoader != null) {
                liveUrlLoader.reloadRoom(roomId);
            }

        }

    }

}
