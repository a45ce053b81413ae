/*
 * Wraps one PluPlayer for a live room. playStream stops current playback, has PlayerConfigManager
 * resolve a URL from the stream's definitions, starts the player on it and sends the chosen
 * settings to the view; onPlayUrl later switches definitions on the same player. The inner
 * listener turns player callbacks into view updates, retries and PlayerLogger timings. An
 * ObservableCounter shared by all paths holds the play state: 1 after creation, 2 once playback is
 * requested or prepared, 3 after getPlayState pauses, 4 after a URL or retry failure.
 */
package com.selterel.tga.clean.liveroom.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.calvavel.player.PluPlayer;
import cn.calvavel.player.base.UiListener;
import cn.calvavel.player.source.UnsupportedSource;
import cn.calvavel.player.source.ErrorInfo;
import cn.calvavel.player.source.PlaySource;
import cn.calvavel.player.source.ResolvedSource;

import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.biz.playerconfig.PlayerConfigManager;
import com.selterel.basedomain.biz.playerconfig.PlayerUrlConfigUseCase;
import com.selterel.basedomain.entity.LiveStreamData;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList.Definition;
import com.selterel.basedomain.entity.clean.logger.LivePlayerErrorLog;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.player.PlayerDefaults;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.state.ObservableCounter;
import com.selterel.utils.log.Logger2;

import java.util.List;

public class LivePlayerImpl implements LivePlayer {

    private Context context;
    private PluPlayer player;
    private PlayerEventListener playerListener;
    private boolean ready = false;
    private LivePlayerView view;
    private PlayerConfigManager urlConfig;
    private PlayerLogger logger;
    private String currentUrl;
    /**
     * Replaced by a new counter at 1 whenever createPlayer builds a player.
     */
    private ObservableCounter playState;
    /**
     * Set by onBackground and cleared by onForeground; while set, playStream returns before
     * requesting a URL.
     */
    private boolean backgrounded;
    /**
     * -1 until setRoomInfo, which should precede playStream and onPlayUrl since both hand it to
     * the logger.
     */
    private int roomId = -1;
    private int sessionId = -1;
    private LivePlayerListener listener;
    private boolean blocked;

    public LivePlayerImpl(Context context, PlayerLogger logger, LivePlayerView livePlayerView, PlayerConfigManager urlConfig) {
        this.context = context;
        this.logger = logger;
        this.urlConfig = urlConfig;
        setView(livePlayerView);
        initPlayer();
    }


    @Override
    public int setOrientation(int orientationMode) {
        return player.setOrientationMode(orientationMode);
    }

    @Override
    public void onForeground() {
        // A missing counter reads as -1 and proceeds; in state 3, which getPlayState sets when
        // pausing, nothing happens.
        int value = playState == null ? -1 : playState.getValue();
        if (value != 3) {
            logger.onResume();
            if (view != null && !blocked) {
                view.onStopped();
            }
            backgrounded = false;
        }
    }


    @Override
    public void setRoomInfo(int roomId, int sessionId) {
        this.roomId = roomId;
        this.sessionId = sessionId;
    }


    /**
     * Switches definitions on the running player without recreating it; nothing happens without a
     * definition or a current source, and only a ResolvedSource gets the new URL.
     */
    @Override
    public void onPlayUrl(PlayerUrlConfigUseCase.PlayUrlDataInfo dataInfo) {
        if (view != null)
            view.setLoadingVisible(true);
        Logger2.debug("onPlayUrlDataInfo=" + dataInfo.toString());
        Definition def = dataInfo.getDefinition();
        if (def != null) {
            if (urlConfig != null)
                urlConfig.saveCurDefinition(roomId, def);
            PlaySource source = (PlaySource) player.getCurrentDataSource();
            if (source != null) {
                if (source instanceof ResolvedSource) {
                    source.setData(def.getUrl());
                }
                String mode = dataInfo.getMode();
                logger.setRoomId(roomId);
                player.switchDataSource(source);
                sendPlayParams(dataInfo, false);
            }
        }
    }

    /**
     * Sends nothing without a definition; unlike most view calls here, view is used without a null
     * check, so it must be set.
     */
    public void sendPlayParams(PlayerUrlConfigUseCase.PlayUrlDataInfo dataInfo, boolean reload) {
        List<Definition> list = dataInfo.getList();
        String mode = dataInfo.getMode();
        Definition def = dataInfo.getDefinition();
        if (def != null) {
            PlayParams params = new PlayParams();
            // The mode string, not a URL, goes into playUrl.
            params.setPlayUrl(mode);
            params.setDefinition(def);
            params.setDefinitions(list);
            params.setRoomId(roomId);
            params.setHardDecode(dataInfo.isHardSpeed());
            params.setLowLatency(dataInfo.isShowLowMode());
            params.setReload(reload);
            params.setFromCache(dataInfo.isHideLowModeBlue());
            view.onPlayParams(params);
        }
    }

    @Override
    public void playStream(LiveStreamData info) {
        if (info == null)
            return;
        Logger2.debug("liveStreamInfo=" + info.toString());
        // Runs even when the call then returns for the background, so the old session always ends.
        stop();
        if (backgrounded) {
            Logger2.debug("playStream= 后台状态 已经停止播放");
            return;
        }
        // Also creates this room's stream record in PlayerReport.
        logger.setRoomId(roomId);
        long requestTime = info.getRequestTime();
        logger.setRequestTime(requestTime);
        if (player != null) {
            player.stop();
            // Type 2 skips URL resolution, so nothing starts, yet state still becomes 2 below.
            if (info.type != 2) {
                DefinitionList definitionList = info.getDefinitionList();
                // Asynchronous: state is already 2 when this answers, so a failure overwrites it
                // with 4.
                urlConfig.fetchPlayUrlByDefinitions(definitionList, new PlayerUrlConfigUseCase.PlayerUrlCallback() {
                    @Override
                    public void onFailure() {
                        playState.setValue(4);
                        if (view != null)
                            view.onPlayError();
                    }

                    @Override
                    public void onSuccess(PlayerUrlConfigUseCase.PlayUrlDataInfo dataInfo) {
                        Logger2.debug("onPlayUrlDataInfo=" + dataInfo.toString());
                        Definition def = dataInfo.getDefinition();
                        if (def != null) {
                            ResolvedSource source = new ResolvedSource(def.getUrl());
                            source.setFormat(def.getExt());
                            String mode = dataInfo.getFormat();
                            // A static field that initPlayer set to PlayerDefaults.defaultPlayer.
                            int playerType = PluPlayer.Config.PLAYER_2;
                            String hint = def.getHint();
                            if (!TextUtils.isEmpty(hint))
                                ToastUtil2.showToast(context, hint);
                            urlConfig.saveCurDefinition(roomId, def);
                            startPlayback(source, playerType);
                            sendPlayParams(dataInfo, false);

                        }
                    }
                });
            }
        }
        playState.setValue(2);
    }

    /**
     * Does nothing when the player is missing or blocked. Any source other than the two handled
     * types starts nothing and keeps currentUrl; an empty currentUrl afterwards, as after an
     * UnsupportedSource, tells the listener playback is off.
     */
    private void startPlayback(PlaySource source, int playerType) {
        if (player != null && !blocked) {
            if (source instanceof UnsupportedSource) {
                player.start(source);
                currentUrl = null;
            } else if (source instanceof ResolvedSource) {
                currentUrl = source.getSource();
                String playerMode = (String) PrefsStore.getInstance(SelteRelSdk.getInstance().getAppContext()).getObject("player_mode_3.6.1", "HLS ");
                player.start(source);
            }
            if (!hasCurrentUrl() && listener != null)
                listener.onPlayStateChanged(false);
        }
    }


    /**
     * Releases any old player, then attaches a fresh listener, so the retry count restarts at 0,
     * and a fresh counter at 1. If the factory returns null, player stays null while the old
     * listener and counter remain.
     */
    private void createPlayer(int playerType) {
        if (player != null)
            player.release();
        player = PlayerFactory.createPlayer(context, playerType);
        if (player != null) {
            playerListener = new PlayerEventListener();
            player.setOnTvkUiListener(playerListener);
            playState = new ObservableCounter();
            playState.setValue(1);
            if (view != null)
                view.onVideoViewReady(player.getVideoView());
        }
    }

    private void initPlayer() {
        PluPlayer.Config config = new PluPlayer.Config();
        // Written through the instance but static, so playStream later reads this value as its
        // player type.
        config.PLAYER_2 = PlayerDefaults.defaultPlayer;
        config.isFull = false;
        config.enableOrientation = true;
        config.isTextureVideoView = false;
        PlayerFactory.setConfig(config);
        createPlayer(PluPlayer.Config.PLAYER_1);
    }


    public void setView(LivePlayerView livePlayerView) {
        view = livePlayerView;
    }

    private class PlayerEventListener extends UiListener {

        /**
         * Four finishes in a row call onRetry as the count goes 1 to 4; a fifth sees 4 > 3, sets
         * state 4 and reports a play error. onVideoPrepared resets it.
         */
        int retryCount = 0;


        @Override
        public void onFinish() {
            Logger2.warn("MSG===finish");
            if (retryCount > 3) {
                playState.setValue(4);
                if (view != null)
                    view.onPlayError();
            } else {
                retryCount++;
                if (view != null)
                    view.onRetry();
            }
        }


        @Override
        public void onOrientationChanged(int videoWidth, int videoHeight) {
            super.onOrientationChanged(videoWidth, videoHeight);
            if (view != null)
                view.onVideoSizeChanged(videoWidth, videoHeight);
        }

        @Override
        public void onMessage(int what, Object extra, int data) {
            super.onMessage(what, extra, data);
            if (view != null) {
                switch (what) {
                    // 260 shows loading and starts a stuck period in the logger; 261 hides it and
                    // ends the period. Messages are dropped entirely without a view.
                    case 260: {
                        view.setLoadingVisible(true);
                        logger.onBuffering();
                    }
                    break;
                    case 261: {
                        view.setLoadingVisible(false);
                        logger.onBufferEnd();
                    }
                    break;
                    case 265: {
                        // extra must print as a decimal long, or Long.valueOf throws.
                        logger.setLoadDuration(Long.valueOf(String.valueOf(extra)));
                        view.setLoadingVisible(false);
                    }
                    break;
                    case 274: {
                        logger.setFirstDataTime(Long.valueOf(String.valueOf(extra)));
                    }
                    break;
                }
            }

        }

        @Override
        public void onVideoPrepared(Bundle bundle) {
            if (player == null)
                return;
            retryCount = 0;
            playState.setValue(2);
            long loadDuration = bundle.getLong("key_loadtime");
            String playerName = bundle.getString("key_playername");

            if (view != null) {
                view.onPlayReady();
            }
            logger.attachPlayer(player, loadDuration);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            if (view == null || player == null)
                return;
            String errMsg = errorInfo.getMessage();
            errMsg = errMsg == null ? "" : errMsg;
            // Only messages containing "||" become an error record, with the room id and the
            // player's hardware-decode flag; release then ends the logging session and releases
            // the reporter.
            if (errMsg.contains("||") && logger != null) {
                LivePlayerErrorLog errorLog = new LivePlayerErrorLog();
                errorLog.setRoomId(String.valueOf(roomId));
                errorLog.setErrMsg(errMsg);
                boolean hard = player.isHard();
                errorLog.setHard(hard);
                logger.logError(errorLog);
            }
            if (logger != null)
                logger.release();

            view.showError(errMsg);
        }

        @Override
        public void onReloadStreamInfo() {
            super.onReloadStreamInfo();
            if (view != null)
                view.onRetry();
        }
    }

    @Override
    public void setListener(LivePlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setBlocked(boolean isBlock) {
        this.blocked = isBlock;
    }

    @Override
    public void onBackground() {
        int value = playState == null ? -1 : playState.getValue();
        if (value != 3) {
            logger.onPause();
            if (player != null) {
                player.stop();
            }
            backgrounded = true;
        }

    }

    @Override
    public void stop() {
        stopLogger();
        if (player != null) {
            player.stop();
        }
    }

    private void stopLogger() {
        Logger2.debug("LivePlayerImp=stopPlayerLogger");
        if (logger != null) {
            logger.stopLogging();
        }
    }

    @Override
    public void release() {
        currentUrl = null;
        if (logger != null)
            logger.cancelAll(true);
        if (player != null) {
            if (player != null) {
                player.release();
                player = null;
            }
            PlayerFactory.releasePlayer();
        }
        if (playerListener != null)
            playerListener = null;

    }

    @Override
    public void reset() {
        stopLogger();
        logger.setRoomId(roomId);
        if (player != null)
            player.reset();
    }

    @Override
    public int getOrientationMode() {
        return player == null ? 0 : player.getOrientationMode();
    }

    @Override
    public ObservableCounter getPlayState() {
        switch (playState.getValue()) {
            case 3:
                playState.setValue(2);
                player.resume();
                logger.onResume();
                break;
            case 4:
                playState.setValue(3);
                break;
            case 2:
                playState.setValue(3);
                player.pause();
                logger.onPause();
                break;
        }
        return playState;
    }

    private boolean hasCurrentUrl() {
        return !TextUtils.isEmpty(currentUrl);
    }

    @Override
    public boolean isPlaying() {
        return playState.getValue() == 3 || player.isPlaying();
    }
}
