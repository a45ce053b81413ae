/*
 * Drives one DLNA renderer through Cling AVTransport and RenderingControl actions and mirrors its
 * state into a RenderState and the shared PlayingDevice. A background thread polls position and
 * transport info once a second. Poll and action callbacks post to a Handler, which decides whether
 * to play the next video or stop. A video change saves history, clears urlReady and playing, then
 * asks PlayInfoLoader for play info; its success sets the URL, which in turn sends Play. The first
 * transport report in state 0 after that marks the device playing and may restore a saved
 * position, which a later position poll enforces with a forced seek.
 */
package com.zalnera.androidphone.ui.ms.dmc.cling;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.DlnaFileServer;
import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.ms.PlayingDeviceHelper;
import com.zalnera.androidphone.ui.ms.PlayingDeviceRegistry;
import com.zalnera.androidphone.ui.usercenter.observer.ObserverRegistry;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.logic.HistoryManager;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayerToastHelper;
import com.zalnera.dlna.DlnaSDK;
import com.zalnera.dlna.model.TrackMetadata;
import com.zalnera.dlna.model.WrapperDevice;
import com.zalnera.dlna.upnp.UpnpServiceController;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo;
import org.fourthline.cling.support.avtransport.callback.Pause;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.Seek;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.renderingcontrol.callback.SetMute;
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume;

/**
 * 负责进行dmc控制，以及远程数据入库
 */
public class DmcController implements Runnable {

    /**
     * Source of strings, toasts, events and history lookups; the handler drops its messages when
     * this is null or a finishing Activity.
     */
    private Context context;

    private ControlPoint controlPoint;

    /**
     * Taken from playbackState at construction and replaced by the loader's device on each
     * successful info load; position and duration are seconds, as getPositionMs multiplies them by
     * 1000.
     */
    private PlayingDevice playingDevice;

    /**
     * Set by pausePolling and cleared by resume; while true the working thread skips polling and
     * waits on workingThread.
     */
    private boolean paused;

    /**
     * Volatile because terminate sets it from another thread while run reads it on each loop; once
     * true the loop ends.
     */
    private volatile boolean stopped;

    /**
     * Found on the renderer in initServices; stays null if the device or service is missing, and
     * every AVTransport command then does nothing.
     */
    private Service avTransport = null;

    /**
     * Same as avTransport but for volume and mute; null makes setVolume and setMute do nothing.
     */
    private Service renderingControl = null;

    /**
     * Runs the polling loop and is also the monitor that resume notifies and run waits on.
     */
    private Thread workingThread = null;

    private UpnpServiceController upnpController;

    // 多屏播放UI逻辑
    private RenderState playbackState;

    /**
     * Cleared on every change of video or quality and set only when SetAVTransportURI succeeds, so
     * transport polls cannot mark a stale stream as started.
     */
    private boolean urlReady = false;

    private PlaybackListener listener;

    private VideoChangeListener videoListener;

    /**
     * Loads play info for a video; its listener calls setPlayUrl on success and onGetInfoFailed
     * otherwise.
     */
    private com.zalnera.androidphone.ui.ms.dmc.PlayInfoLoader playInfoLoader;

    /**
     * True while a Seek is in flight; both polls and checkAutoPlayNext skip their work until a
     * seek callback clears it, so a stale position cannot trigger a forced seek or auto-next.
     */
    private boolean seeking;

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the controller; the position poll, seek and URL callbacks post here instead of
     * acting on the Cling callback thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the Activity is finishing, no toast, auto-next or stop runs from here.
            if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                return;
            }
            switch (msg.what) {
                // Message 0 is sent after each accepted position report and after each successful
                // seek.
                case 0:

                    checkAutoPlayNext();
                    break;
                // Message 1 is sent when setting the URL fails while a listener exists; it records
                // the event, shows an error toast and ends the session.
                case 1:

                    com.zalnera.android.data.account.AccountManager2.onEvent(context, "dlna_push", "推送失败");
                    PlayerToastHelper.makeToast(context.getString(R.string.dlna_dmc_error), context);
                    stopAndFinish();
                    break;
            }
        }
    };

    /**
     * Called by playVideo and playNext with the play item's video after a new load has been
     * requested.
     */
    public interface VideoChangeListener {
        void onVideoChanged(Video video);
    }

    /**
     * playing true means the renderer already plays this item, so no info load or URL push
     * happens; false starts a fresh push.
     */
    public DmcController(Context context, RenderState playbackState,
                         PlaybackListener listener,
                         VideoChangeListener videoListener,
                         boolean playing) {
        this.context = context;

        this.playbackState = playbackState;
        this.listener = listener;
        this.videoListener = videoListener;
        if (this.playbackState != null) {
            playingDevice = this.playbackState.playingDevice;
        }

        controlPoint = DlnaSDK.getInstance().getControlPoint();
        upnpController = DlnaSDK.getInstance().getUpnpServiceController();
        // Must run after playingDevice is taken from playbackState, because the services are
        // looked up on that device's renderer.
        initServices();

        workingThread = new Thread(this, "DmcController");
        stopped = false;
        // Called before start, so the notify has no waiter; it only leaves paused false so the
        // first loop polls at once.
        resume();
        urlReady = false;
        workingThread.start();

        // Runs after the thread starts; until the loader succeeds, urlReady stays false, so
        // transport polls cannot mark playback started.
        initInfoLoader(playing);

        // Released again in stopSession.
        DmcManager.getInstance().acquireWakeLock(context);
    }

    /**
     * Asks the renderer for its transport state asynchronously; skipped while a seek is in flight.
     */
    private void pollTransportInfo() {
        if (avTransport != null && controlPoint != null && !seeking) {
            controlPoint.execute(new GetTransportInfo(avTransport) {
                @Override
                public void failure(
                        ActionInvocation invocation,
                        UpnpResponse operation, String defaultMsg) {
                    LogUtils.error("DmcController updateTransportInfo failure: " + defaultMsg);
                }

                @Override
                public void received(ActionInvocation invocation, TransportInfo transportInfo) {
                    if (playbackState != null) {
                        if (transportInfo != null) {
                            playbackState.setTransportInfo(transportInfo);

                            // State 0 together with urlReady means the renderer reports playing
                            // after our URL was set; onRemotePlayStarted does its setup only once
                            // per video because it checks playingDevice.playing.
                            if (playbackState.getPlayState() == 0 && urlReady) {
                                onRemotePlayStarted();
                            }
                            LogUtils.debug("DmcController updateTransportInfo success: " + transportInfo.getCurrentTransportState());
                        }
                    }
                }
            });
        }
    }

    /**
     * Polls elapsed time only in play state 0 or 2 and only after the device has been marked
     * playing, so no position is read before the renderer has started.
     */
    private void pollPositionInfo() {
        if (playbackState.getPlayState() == 0 || playbackState.getPlayState() == 2) {
            if (playingDevice == null || !playingDevice.playing || seeking) {
                return;
            }

            if (avTransport != null && controlPoint != null) {
                controlPoint.execute(new GetPositionInfo(avTransport) {
                    @Override
                    public void failure(ActionInvocation invocation,
                                  UpnpResponse operation, String defaultMsg) {
                        LogUtils.error("DmcController updatePositionInfo failure: " + defaultMsg);
                    }

                    @Override
                    public void received(ActionInvocation invocation,
                                  PositionInfo positionInfo) {
                        // Checked again because a seek or video change may have happened while the
                        // request was in flight.
                        if (playingDevice == null || seeking || !playingDevice.playing) {
                            return;
                        }

                        if (playbackState != null) {
                            if (positionInfo != null) {
                                LogUtils.debug("DmcController updatePositionInfo success1: " + positionInfo.toString());

                                LogUtils.debug("DmcController updatePositionInfo success2: "
                                        + "TrackDurationSeconds= " + positionInfo.getTrackDurationSeconds()
                                        + ",getTrackElapsedSeconds= " + positionInfo.getTrackElapsedSeconds());

                                // 进度和时长都为0时忽略本次回报
                                if (positionInfo.getTrackElapsedSeconds() == 0 && positionInfo.getTrackDurationSeconds() == 0) {
                                    return;
                                }

                                LogUtils.debug("DmcController updatePositionInfo success3: mPlayingDevice.position = " + playingDevice.position);
                                // A forced seek replaces the report; the position is applied when
                                // the seek succeeds, so the renderer's early low time never
                                // reaches the state.
                                if (needForceSeek(positionInfo)) {
                                    seekTo(playingDevice.position);
                                } else {
                                    playbackState.setPositionInfo(positionInfo);
                                    // checkAutoPlayNext then runs on the handler's thread.
                                    handler.sendEmptyMessage(0);
                                }
                            } 
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs only from message 0; the guards keep it idle during ads, an active listener, a seek,
     * before start, and in any state other than 0 or 2.
     */
    private void checkAutoPlayNext() {
        // 播放下一集
        if (isAdPlaying() || (listener != null && listener.isActive()) || seeking
                || playingDevice == null || !playingDevice.playing
                || !(playbackState.getPlayState() == 2 || playbackState.getPlayState() == 0)) {
            LogUtils.debug("DmcController hasNext() return");
            return;
        }

        // Example: duration 1800 and position 1795 give 1800 >= 1800 and trigger; position 1794
        // gives 1799 and waits. A zero position or duration never triggers, so an unknown length
        // cannot end playback.
        if (playingDevice.position > 0 && playingDevice.duration > 0
                && playingDevice.position + 5 >= playingDevice.duration) {
            if (playingDevice.playing) {
                LogUtils.error("DmcController left 5 second so we check can play next");

                // When no next video can be played, the whole session ends through stopAndFinish.
                if (PlayingDeviceHelper.canPlayNext(playingDevice)) {
                    playNext();
                } else {
                    stopAndFinish();
                }
            }
        }
    }

    /**
     * Stores the current position and duration in seconds; any exception, including one from a
     * null playingDevice, is only logged.
     */
    private void saveHistory() {
        try {
            PlayingDeviceHelper.saveProgress(context, playingDevice.playItem,
                    playingDevice.position, playingDevice.duration);
            LogUtils.debug("DmcController saveHistory() run , pos = " + playingDevice.position + ",duration = " + playingDevice.duration);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * Called from each transport poll in state 0 once urlReady is true; the playing guard makes
     * the setup below run once per video.
     */
    private void onRemotePlayStarted() {
        // 说明是刚刚开始
        if (playingDevice != null && !playingDevice.playing) {
            LogUtils.error("DmcController >>>>>多屏播放成功啦！");

            // 多屏播放成功的时候，将 count 重置
            PlayingDeviceRegistry.count = 1;

            // Without listeners, success is announced through ObserverRegistry instead.
            if (hasNoListener()) {
                ObserverRegistry.getInstance().notifyPushSuccess();
            }

            // Set before history is restored so later calls skip this block and pollPositionInfo
            // starts reading positions.
            playingDevice.playing = true;

            // Only a fresh start at position 0 restores history; a device that already carries a
            // position keeps it.
            boolean playRecord = playingDevice.position == 0;
            if (playRecord && !isAdPlaying() && (playingDevice.playItem.getPlayMode()
                    == PlayItem.PLAYMODE.PLAYMODE_CHANNEL ||
                    playingDevice.playItem.getPlayMode() ==
                            PlayItem.PLAYMODE.PLAYMODE_DOWNLOADINFO)) {

                // History values are milliseconds, so dividing by 1000 gives seconds, e.g. 125000
                // becomes 125; the next position poll can then force a seek there through
                // needForceSeek.
                int historyPosition = (int) (HistoryManager.getHistoryPosition(context, playingDevice.playItem.channelInfo, playingDevice.playItem.video) / 1000);
                int historyDuration = (int) (HistoryManager.getHistoryDuration(context, playingDevice.playItem.channelInfo, playingDevice.playItem.video) / 1000);

                playingDevice.position = historyPosition;
                playingDevice.duration = historyDuration;
                if (playingDevice.position > 0) {
                    LogUtils.debug("DmcController initBeforePlay() mPlayingDevice.playing = " + playingDevice.playing
                            + ",historyPosition = " + historyPosition + ",historyDuration = " + historyDuration);
                }
            }
        }
        // Outside the guard, so this event is recorded on every call, not only the first.
        com.zalnera.android.data.account.AccountManager2.onEvent(context, "dlna_push", "推送成功");
    }

    /**
     * Sends the URL with metadata built from the video id and title; success continues with
     * playRemote, failure reports or ends the session.
     */
    private void setPlayUrl(final String url) {
        if (avTransport != null && controlPoint != null) {
        	String title = getTitle();
        	LogUtils.error("DmcControllerSetAVTransportURI TrackMetadata title = " + title);
        	
        	TrackMetadata metadata = new TrackMetadata(""+getCurrentVideoId(), title, url );
        	LogUtils.error("DmcControllerSetAVTransportURI TrackMetadata = " + metadata.getXML());
        	
            controlPoint.execute(new SetAVTransportURI(avTransport, url, metadata.getXML()) {
                @Override
                public void success(ActionInvocation arg0) {
                    super.success(arg0);
                    // urlReady must be set before playRemote() so the next transport report can mark
                    // the remote as started.
                    urlReady = true;
                    LogUtils.error("DmcController setUrl success: " + url+",设置播放URL成功！");
                    playRemote();
                }

                @Override
                public void failure(ActionInvocation actionInvocation,
                                      UpnpResponse operation, String defaultMsg) {

                    LogUtils.error("DmcController setUrl failure: " + url+",设置url出错，推送失败:" +defaultMsg);
                    // Without listeners the failure goes to ObserverRegistry and nothing stops;
                    // with a listener, count becomes 2 and message 1 ends the session on the
                    // handler thread.
                    if (hasNoListener()) {
                        ObserverRegistry.getInstance().notifyPushFailed();
                    } else {
                    	PlayingDeviceRegistry.count = 2;
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        }
    }

    /**
     * Decides whether the renderer lags behind a position restored from history and must be
     * sought.
     */
    private boolean needForceSeek(PositionInfo positionInfo) {
        boolean needforce = false;

        if (positionInfo == null ||
                playingDevice == null ||
                isAdPlaying()) {
            return false;
        }

        // local time and remote time not equal but playitem's time equal.
        long remoteTime = positionInfo.getTrackElapsedSeconds();
        long localTime = playingDevice.position;
        long duration = positionInfo.getTrackDurationSeconds();

        // Example: history 600, remote 3, duration 1800: 3 < 600 and 1800 - 600 = 1200 > 5, so
        // with position still at the history value 600 the result is true. A local position within
        // five seconds of the end never forces a seek.
        if (remoteTime < localTime && duration - localTime > 5) {
            if (playingDevice.playItem != null) {
                int historyPosition = (int) (HistoryManager.getHistoryPosition(context, playingDevice.playItem.channelInfo, playingDevice.playItem.video) / 1000);
                // Matching the history value limits forcing to a position that came from history,
                // not one reached by playing or seeking.
                if (playingDevice.position == historyPosition) {
                    // The renderer's duration replaces the local one, so checkAutoPlayNext
                    // measures against the remote length.
                    if (positionInfo.getTrackDurationSeconds() != playingDevice.duration) 
                    	playingDevice.duration = (int) positionInfo.getTrackDurationSeconds();
                    LogUtils.error("DmcController needForceSeek mPlayingDevice.position = "
                            + playingDevice.position + ",history position = " + historyPosition);
                    needforce = true;
                }
            }
        }
        return needforce;
    }

    /**
     * playing true skips the load and only marks the device playing; false starts a load by
     * pushing a null video.
     */
    private void initInfoLoader(final boolean playing) {
        playInfoLoader = new com.zalnera.androidphone.ui.ms.dmc.PlayInfoLoader(context, playingDevice);
        playInfoLoader.setListener(new com.zalnera.androidphone.ui.ms.dmc.PlayInfoLoader.Listener() {

            @Override
            public void onStateChanged(PlayingDevice device, int status) {
                switch (status) {
                    case 0:
                        try {
                            // 状态保存一份
                            playingDevice = device;


                            // Checked first; it only notifies observers when payment is needed and
                            // no listener exists, and never stops the push.
                            checkPay(playingDevice.boxPlay);

                            LogUtils.error("DmcController onGetPlayInfo pullTryWatchVideo run ");

                            // Applies the device's mute flag before sending the URL; both are
                            // asynchronous Cling actions.
                            setMute(playingDevice.isMute);
                            LogUtils.error("DmcController dlna playUrl => " + playingDevice.url);
                            LogUtils.error("DmcController playItem getPlayMode =" + playingDevice.playItem.getPlayMode());
                            setPlayUrl(playingDevice.url);
                            
                            // Reports with type 1 here; stopSession reports type 2.
                            PlayingDeviceHelper.reportPlayInfo(context, playingDevice, 1);
                            // The listener receives the title through onError and then onFinished
                            // once the URL push has been started.
                            if (listener != null) {
                                listener.onError(getTitle());
                                listener.onFinished();
                            }
                        } catch (Exception e) {
                            // Any exception in this branch, such as from a null playItem, is
                            // handled like a failed load.
                            LogUtils.error("DmcController 多屏初始化传参错误:" + e);
                            onGetInfoFailed();
                        }
                        break;
                    // Status 1 and every other value count as a failure.
                    case 1:
                    default:
                        onGetInfoFailed();
                        break;
                }
            }
        });
        if (playing) {
            if (playingDevice != null) {
                playingDevice.playing = true;
            }
        } else {
            playInfoLoader.pushVideo((Video) null);
        }
    }

    /**
     * True when neither listener is set; success and failure then go out through ObserverRegistry
     * instead of callbacks and toasts.
     */
    private boolean hasNoListener() {
        return videoListener == null && listener == null;
    }

    /**
     * Sets count to 2, then either notifies observers or, with a listener, records the event,
     * toasts, drops the renderer and resets the listener; the polling thread keeps running in both
     * cases.
     */
    private void onGetInfoFailed() {
    	PlayingDeviceRegistry.count = 2;
    	
        if (hasNoListener()) {
            ObserverRegistry.getInstance().notifyPushFailed();
        } else {
            //停止dlna
            com.zalnera.android.data.account.AccountManager2.onEvent(context, "dlna_push", "获取播放信息失败");
            if (listener != null) {
                listener.onFinished();
            }
            ToastUtil.showLongMsg(context, R.string.dlna_dmc_get_info_error);
            clearRenderer();
            stopListener();
        }
    }

    /**
     * Requires mCurrentRenderDevice to be a WrapperDevice; a failed cast or lookup is logged and
     * leaves both services as they were.
     */
    private void initServices() {
        try {
            if (playingDevice != null && playingDevice.mCurrentRenderDevice != null) {
                WrapperDevice device = (WrapperDevice) playingDevice.mCurrentRenderDevice;
                avTransport = device.getDevice().findService(new UDAServiceType("AVTransport"));
                renderingControl = device.getDevice().findService(new UDAServiceType("RenderingControl"));
                LogUtils.error("DmcController currentDevice " + playingDevice.mCurrentRenderDevice.getUUID() + ", name: " + playingDevice.mCurrentRenderDevice.getFriendlyName());
            } 
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * Asks the listener to reset; nothing happens without one.
     */
    private void stopListener() {
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * Clears paused and wakes the thread if it waits; notify must hold the workingThread monitor,
     * the same one run waits on.
     */
    public void resume() {
        try {
            paused = false;
            synchronized (workingThread) {
                workingThread.notify();
            }
            LogUtils.debug("DmcController onResume() ->mWorkingThread onResume");
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * pos is in seconds, as pollPositionInfo passes playingDevice.position here. Ignored during
     * isAdPlaying and before the device is marked playing.
     */
    public void seekTo(final int pos) {
        if (playingDevice == null || isAdPlaying()) {
            return;
        }

        if (!playingDevice.playing) {
            return;
        }

        if (avTransport != null && controlPoint != null) {
            // Set before execute so polls that run during the request skip; both callbacks clear
            // it.
            seeking = true;
            controlPoint.execute(new Seek(avTransport, PlayingDeviceHelper.formatDuration(pos)) {

                @Override
                public void success(ActionInvocation actionInvocation) {
                    super.success(actionInvocation);
                    LogUtils.debug("DmcController seekTo success " + pos);
                    seeking = false;
                    if (playbackState != null) {
                        // Moves the stored position now instead of waiting for the next poll.
                        playbackState.setPosition(pos);
                    }
                    saveHistory();
                    // Lets checkAutoPlayNext react at once when the seek lands near the end.
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void failure(
                        ActionInvocation actionInvocation,
                        UpnpResponse op, String msg) {
                    LogUtils.error("DmcController seekTo failure: " + msg);
                    seeking = false;
                }
            });
        }
    }

    /**
     * Reports failure only when payment is needed and no listener exists; otherwise it has no
     * effect.
     */
    public void checkPay(BoxPlay2 boxPlay) {
        if (BoxPlay2.isNeedPay(boxPlay)) {
            if (hasNoListener()) {
                ObserverRegistry.getInstance().notifyPushFailed();
            }
        }
    }

    /**
     * Order matters: history is saved before the reset so the old video's position is kept, and
     * playing and urlReady drop so polls and onRemotePlayStarted treat the new video as a fresh
     * start.
     */
    public void playVideo(Video video) {
        if (playingDevice != null && playInfoLoader != null) {
            urlReady = false;
            playingDevice.playing = false;
            saveHistory();
            if (playbackState != null) {
                playbackState.reset();
            }
            DmcManager.getInstance().closeLastStream(context);
            // dummy 剧集时清空 channelInfo
            if (playingDevice.playItem != null &&
                    playingDevice.playItem.isDummyVideoSet()) {
                // Dummy sets lose their channelInfo before the new load.
                playingDevice.playItem.channelInfo = null;
            }

            playInfoLoader.pushVideo(video);

            // Reports the play item's video as it stands when pushVideo returns.
            if (videoListener != null) {
                videoListener.onVideoChanged(playingDevice.playItem.video);
            }
        }
    }

    /**
     * Same restart as playVideo but replaces the whole play item; channelInfo is kept and
     * videoListener is not called.
     */
    public void playItem(PlayItem playItem) {
        if (playingDevice != null && playItem != null) {
            urlReady = false;
            playingDevice.playing = false;
            saveHistory();
            if (playbackState != null) {
                playbackState.reset();
            }
            DmcManager.getInstance().closeLastStream(context);

            playingDevice.playItem = playItem;
            playInfoLoader.pushVideo(playItem.video);
        }
    }

    /**
     * data is one of the render_update keys; the title is sent first through onError, then the
     * matching callback, and any exception is only logged.
     */
    public void updateUi(Object data) {
        try {
            if (data == null || listener == null) {
                return;
            }

            if (playingDevice != null) {
                listener.onError(playingDevice.playItem.generateTitle(context));
            }

            if ("render_update_position".equals(data)) {
                // Both values are seconds taken from playingDevice.
                listener.onProgress(playingDevice.position, playingDevice.duration);
            } else if ("render_update_playstate".equals(data)) {
                // State 0 calls onMuteChanged(true); any other state calls onTransition(true).
                if (playbackState.getPlayState() == 0) {
                    listener.onMuteChanged(true);
                } else {
                    listener.onTransition(true);
                }
            } else if ("render_update_volume".equals(data)
                    || "render_update_mute".equals(data)) {
                // Volume and mute updates share one callback that carries both values.
                listener.onStateChanged(playbackState.getVolume(), playbackState.isMute());

                LogUtils.error("DmcController updateDlnaUI() volume = " + playbackState.getVolume() + ",mute = " + playbackState.isMute());
            }
            LogUtils.error("DmcController updateDlnaUI() position = " + playbackState.getPosition() + ",duration=" + playbackState.getDuration()
                    + ",playState = " + PlayingDeviceRegistry.getStateName(playbackState.getPlayState())
                    + ",mPositionSeeking = " + seeking + ",mPlayingDevice.position = " + playingDevice.position + ",mPlayingDevice.duration = " + playingDevice.duration
                    + ",type = " + data);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * Steps run in order inside one try, so if one throws the rest are skipped. Stop is sent
     * before the thread ends, but its result arrives asynchronously.
     */
    public void stopSession(boolean finish) {
        try {
            saveHistory();
            PlayingDeviceHelper.reportPlayInfo(context, playingDevice, 2);
            stopRemote();
            terminate();
            DmcManager.getInstance().closeLastStream(context);
            DmcManager.getInstance().releaseWakeLock();
            // finish also drops the renderer and resets the listener.
            if (finish) {

                clearRenderer();
                stopListener();
            }
        } catch (Exception e) {
            LogUtils.error("DmcController" + e);
        }
    }

    /**
     * The loop sees this after its current sleep and then waits until resume.
     */
    public void pausePolling() {
        paused = true;
        LogUtils.error("DmcController onPause() ->mWorkingThread onPause");
    }

    /**
     * The state's volume changes only after the renderer confirms.
     */
    public void setVolume(final int volume) {
        if (renderingControl != null && controlPoint != null) {
            controlPoint.execute(new SetVolume(renderingControl, volume) {
                @Override
                public void success(ActionInvocation invocation) {
                    super.success(invocation);
                    LogUtils.debug("DmcController setVolume() success, volume = " + volume);
                    if (playbackState != null) {
                        playbackState.setVolume(volume);
                    }
                }

                @Override
                public void failure(ActionInvocation invocation,
                                      UpnpResponse operation, String defaultMsg) {
                    LogUtils.error("DmcController setVolume() failure: " + defaultMsg);
                }
            });
        }
    }

    /**
     * The state's mute flag changes only after the renderer confirms.
     */
    public void setMute(final boolean mute) {
        if (renderingControl != null && controlPoint != null) {
            controlPoint.execute(new SetMute(renderingControl, mute) {

                @Override
                public void success(ActionInvocation invocation) {
                    LogUtils.debug("DmcController setMute() success, mute = " + mute);
                    if (playbackState != null) {
                        playbackState.setMute(mute);
                    }
                }

                @Override
                public void failure(ActionInvocation invocation,
                                      UpnpResponse operation, String defaultMsg) {
                    LogUtils.error("DmcController setMute() failure: " + defaultMsg);
                }
            });
        }
    }

    /**
     * The interrupt breaks a sleep or wait with InterruptedException, which ends run through its
     * catch; setting stopped alone would not free a thread waiting while paused.
     */
    public void terminate() {
        try {
            stopped = true;
            workingThread.interrupt();
            LogUtils.error("DmcController onStop() ->mWorkingThread stopped");
        } catch (Exception e) {
            LogUtils.error("" + e);
            LogUtils.debug("DmcController onStop() Exception");
        }
    }

    /**
     * Saves progress and drops playing and urlReady before handing format ft to the loader; unlike
     * playVideo it neither resets playbackState nor closes the last stream.
     */
    public void switchQuality(int ft) {

        if (playInfoLoader == null || playingDevice == null || playingDevice.boxPlay == null) {
            return;
        }

        LogUtils.error("DmcController switchQuality ft to " + ft);

        saveHistory();
        urlReady = false;
        playingDevice.playing = false;
        playInfoLoader.setFormatType(ft);
    }

    /**
     * Position is requested before transport, but both are asynchronous, so their results may
     * arrive in either order.
     */
    public void pollRemoteState() {
        pollPositionInfo();
        pollTransportInfo();
    }

    /**
     * Success changes no state; the next transport poll reports the renderer as playing.
     */
    public void playRemote() {
        if (avTransport != null && controlPoint != null) {
            controlPoint.execute(new Play(avTransport) {
                @Override
                public void success(ActionInvocation actionInvocation) {
                    super.success(actionInvocation);
                    LogUtils.debug("DmcController play() success ");
                }

                @Override
                public void failure(
                        ActionInvocation actionInvocation,
                        UpnpResponse operation, String defaultMsg) {

                    LogUtils.error("DmcController play() failure: " + defaultMsg);
                }
            });
        }
    }

    /**
     * Play state 2 is set only after the renderer confirms the pause; pollPositionInfo keeps
     * reading in that state.
     */
    public void pauseRemote() {
        if (avTransport != null && controlPoint != null) {
            controlPoint.execute(new Pause(avTransport) {
                @Override
                public void success(ActionInvocation actionInvocation) {
                    super.success(actionInvocation);
                    LogUtils.debug("DmcController pause() success ");
                    if (playbackState != null) {
                        playbackState.setPlayState(2);
                    }
                }

                @Override
                public void failure(
                        ActionInvocation actionInvocation,
                        UpnpResponse operation, String defaultMsg) {
                    LogUtils.error("DmcController pause() failure: " + defaultMsg);
                }
            });
        }
    }

    /**
     * Play state 1 is set on success; pollPositionInfo and checkAutoPlayNext ignore that state.
     */
    public void stopRemote() {
        if (avTransport != null && controlPoint != null) {
            controlPoint.execute(new Stop(avTransport) {
                @Override
                public void success(ActionInvocation actionInvocation) {
                    super.success(actionInvocation);
                    LogUtils.debug("DmcController stop() success ,saveHistory");
                    if (playbackState != null) {
                        playbackState.setPlayState(1);
                    }
                }

                @Override
                public void failure(
                        ActionInvocation actionInvocation,
                        UpnpResponse operation, String defaultMsg) {
                    LogUtils.error("DmcController stop() failure: " + defaultMsg);
                }
            });
        }
    }

    /**
     * Full stop: saves, reports, stops the renderer, ends polling, and drops the renderer and
     * listener.
     */
    public void stopAndFinish() {
        stopSession(true);
    }

    /**
     * Removes this renderer from the registry and resets count to 0 only if it was registered,
     * then deselects the renderer and stops the file server; a null playingDevice throws and skips
     * every step.
     */
    public void clearRenderer() {
        try {
            if (PlayingDeviceRegistry.devices.containsKey(playingDevice.mCurrentRenderDevice.getUUID())) {
                PlayingDeviceRegistry.devices.remove(playingDevice.mCurrentRenderDevice.getUUID());
                PlayingDeviceRegistry.count = 0;
            }

            if (upnpController != null) {
                upnpController.setSelectedRenderer(null, true);
            }

            DlnaFileServer.stop();
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * Same restart as playVideo but loads the play item's next video; when there is none,
     * pushVideo receives null.
     */
    public void playNext() {
        if (playingDevice == null || playInfoLoader == null) {
            return;
        }

        urlReady = false;
        playingDevice.playing = false;
        saveHistory();
        if (playbackState != null) {
            playbackState.reset();
        }
        DmcManager.getInstance().closeLastStream(context);
        LogUtils.error("DmcController >>>>>playNext() pos = " + playingDevice.position);
        // dummy 剧集时清空 channelInfo
        if (playingDevice.playItem != null &&
                playingDevice.playItem.isDummyVideoSet()) {
            playingDevice.playItem.channelInfo = null;
        }
        playInfoLoader.pushVideo(playingDevice.playItem.getNextVideo());

        if (videoListener != null) {
            videoListener.onVideoChanged(playingDevice.playItem.video);
        }
    }

    /** Whether a renderer is chosen for this controller's play. */
    public boolean hasRenderDevice() {
        return playingDevice != null && playingDevice.mCurrentRenderDevice != null;
    }

    /**
     * Falls back to an empty name when there is no device or renderer.
     */
    public String getRendererName() {
        return playingDevice == null || playingDevice.mCurrentRenderDevice == null ? ""
                : playingDevice.mCurrentRenderDevice.getFriendlyName();
    }

    public BoxPlay2 getBoxPlay() {
        return playingDevice == null ? null : playingDevice.boxPlay;
    }

    /**
     * 0 when there is no device.
     */
    public int getFt() {
        return playingDevice == null ? 0 : playingDevice.ft;
    }

    public boolean hasNextVideo() {
        return playingDevice != null && playingDevice.playItem != null && playingDevice.playItem.getNextVideo() != null;
    }

    /**
     * Returns null without a device but an empty title without a play item, so callers must handle
     * both.
     */
    public String getTitle() {
        if (playingDevice == null) {
            return null;
        }
        PlayItem playItem = playingDevice.playItem;
        return playItem == null ? "" : playItem.generateTitle(context);
    }

    public String getPlayUrl() {
        return playingDevice == null ? null : playingDevice.url;
    }

    /**
     * Only play state 0 counts; a paused renderer in state 2 returns false.
     */
    public boolean isRemotePlaying() {
        return playbackState != null && playbackState.getPlayState() == 0;
    }

    public long getCurrentVideoId() {
        return PlayingDeviceHelper.getVid(playingDevice);
    }

    /**
     * Delegates to PlayingDeviceHelper.isLive; this guards seeks, forced seeks, history restore
     * and auto-next.
     */
    public boolean isAdPlaying() {
        return PlayingDeviceHelper.isLive(playingDevice);
    }

    public boolean isDownloadPlay() {
        return PlayingDeviceHelper.isFilePlaying(playingDevice);
    }

    public boolean isTrailer() {
        return PlayingDeviceHelper.hasVideo(playingDevice);
    }

    /**
     * Seconds times 1000 in int arithmetic, so a duration above 2147483 seconds would overflow.
     */
    public int getDurationMs() {
        return playingDevice == null ? 0 : playingDevice.duration * 1000;
    }

    /**
     * Seconds times 1000 in int arithmetic, so a position above 2147483 seconds would overflow.
     */
    public int getPositionMs() {
        return playingDevice == null ? 0 : playingDevice.position * 1000;
    }

    @Override
    public void run() {
        try {
            // Loops until terminate; each pass either polls once or waits for resume.
            while (!stopped) {
                LogUtils.debug("DmcController mWorkingThread run stop = " + stopped + ", pause = " + paused);
                if (!paused) {
                    pollRemoteState();
                    // The sleep follows the poll, so requests start about one second apart, and an
                    // interrupt from terminate usually lands here.
                    Thread.sleep(1000);
                } else {
                    // Waiting on the same monitor that resume() notifies. paused is checked again
                    // inside the lock, so a resume() that lands before wait() is not missed.
                    synchronized (workingThread) {
                        if (paused) {
                            workingThread.wait();
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }
}
