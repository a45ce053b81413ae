/*
 * Drives a video player screen that owns a local video view, a controller overlay and an optional
 * remote renderer. Most control calls go to the remote renderer while dmcActive is set, and to the
 * local view otherwise. Playback enters through startPlayback, which checks the network; on mobile
 * data it asks the carrier SDK for a confirm session, whose callback later calls resumePlayback.
 * Play-state steps from the video view drive stall tracking, error views and a Timer that sends
 * periodic online-quality reports, using a PlayDurationTimer shared with OnlineReportTask. A
 * Handler carries the once-per-second UI tick, the buffer-speed loop, delayed tips and
 * remote-renderer updates, and subclasses supply the controller and heart views.
 */
package com.zalnera.androidphone.ui.selterel.detail.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.liveroom.control.LiveRoomControlImpl;
import com.zalnera.CustomWebView;
import com.zalnera.android.carrier.AlertDialogHelper;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.feedback.FeedbackReport;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.parser.QosReporter;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.cloudytrace.CloudytraceManager;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.FeedBack.FeedbackActivity;
import com.zalnera.androidphone.ui.check.CheckTask;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.selterel.detail.DanmuDialog;
import com.zalnera.androidphone.ui.selterel.detail.player.controller.SelteRelPlayerController;
import com.zalnera.androidphone.ui.selterel.detail.player.controller.PlayerControlCall;
import com.zalnera.androidphone.ui.ms.dmc.cling.DmcController;
import com.zalnera.androidphone.ui.ms.dmc.cling.DmcManager;
import com.zalnera.androidphone.ui.ms.dmc.cling.RenderState;
import com.zalnera.androidphone.ui.mvip.MVipManager;
import com.zalnera.androidphone.ui.mvip.MVipPreferences;
import com.zalnera.androidphone.ui.mvip.WeakCallbackRunnable;
import com.zalnera.androidphone.ui.unicom.PlaybackNetworkController;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayerLogo;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;
import com.zalnera.androidphone.ui.videoplayer.error.ErrorViews;
import com.zalnera.androidphone.ui.videoplayer.layout.ControllerGestureView;
import com.zalnera.androidphone.ui.videoplayer.logic.BlockTipTracker;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayDurationTimer;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayerToastHelper;
import com.zalnera.androidphone.ui.videoplayer.logic.VideoPlayerHelper;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ForbidDialogs;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.ConfirmSession;
import com.zalnera.sdk.carrieroperator.ConfirmType;
import com.zalnera.sdk.carrieroperator.PlayType;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.sdk.carrieroperator.StatusCallback;
import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmContinueStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmLoadingStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStopStatus;
import com.zalnera.sdk.carrieroperator.status.ShowViewStatus;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放器的逻辑Fragment
 */
public abstract class BasePlayerFragment extends Fragment implements DmcController.VideoChangeListener, PlaybackNetworkController.PlayerControl, Observer {

    //Flags
    protected static final int MSG_ID_UPDATE_PLAY_TIME = 0x001;
    /**
     * These ids are the what values that messageHandler dispatches on. stopTimers removes pending
     * MSG_ID_ONLINE_REPORT and MSG_ID_TIMEOUT_MVIP messages.
     */
    protected static final int MSG_ID_TIMEOUT_MVIP = 0x002;
    protected static final int MSG_ID_ONLINE_REPORT = 0x003;
    protected static final int MSG_ID_UPDATE_BUFFER = 0x00F;
    protected static final int MSG_ID_RESET_PLAYER = 0x010;
    protected static final int MSG_ID_FEEDBACK_TOAST = 0x013;
    protected static final int MSG_ID_BLOCK_TIP_DISMISS = 0x014;
    protected static final int MSG_ID_ON_FD = 0x016;

    /**
     * Captured when the fragment object is built and passed to initDacTimestamp each time
     * resumePlayback starts the current item, so every play from this fragment shares one base
     * time.
     */
    private long createdTime = SystemClock.elapsedRealtime();
    private String sourceCode = "2";

    protected boolean fullScreenMode = false;
    private int halfScreenType = 4;
    private int fullScreenType = 0;

    private int unusedVisibility = View.GONE;
    private int controllerVisibility = View.VISIBLE;
    private int halfSubVisibility = View.GONE;
    private int fullSubVisibility = View.GONE;
    /**
     * The same instance goes to each OnlineReportTask. The timer thread reads and updates its
     * counters while the main thread starts and stops its stall timer and records start and end
     * times.
     */
    private PlayDurationTimer playStats = new PlayDurationTimer();

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the fragment.
     * Every posted UI update and delayed message in this class runs there.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ID_UPDATE_PLAY_TIME) {
                if (playerController != null) {

                    if (viewReady) {
                        playerController.refreshOnVisible();
                    }

                    // Reschedules itself to the next whole second. At an elapsed time of 12345 ms
                    // the delay is 1000 - 345 = 655 ms, so the next tick lands at 13000. The chain
                    // stops when onPause removes this id.
                    messageHandler.sendEmptyMessageDelayed(MSG_ID_UPDATE_PLAY_TIME, 1000 - SystemClock.elapsedRealtime() % 1000);

                    // stallStartTime is nonzero only between a counted buffering start and the end
                    // of that buffering or of the file. Once a single stall passes 10 s, the
                    // buffering indicator is shown again on every tick.
                    if (stallStartTime > 0
                            && SystemClock.elapsedRealtime() - stallStartTime > 10000L) {
                        playerController.showBuffering();
                    }
                }
            } else if (msg.what == MSG_ID_TIMEOUT_MVIP) {
                showMvipTip();
            } else if (msg.what == MSG_ID_UPDATE_BUFFER) {
                //循环更新网速
                if (bpxVersionOk
                        && playing
                        && playInfoThread == null
                        && videoView != null
                        && videoView.isAdFinish()
                        && (videoView.isHighQualityDac() || videoView.isLowQualityDac())) {
                    // Starts at most one speed thread: playInfoThread stays set until the thread
                    // posts its own cleanup. The condition also requires the bpx version check
                    // from onCreate, a finished ad and a high- or low-quality DAC stream.
                    playInfoThread = new PlayInfoThread();
                    playInfoThread.start();
                }
            } else if (msg.what == MSG_ID_RESET_PLAYER) {
                // Clears the channel category text that step 11 shows; step 11 queues this message
                // 3 s after showing it.
                if (playerController != null) {
                    playerController.setDataSource(null);
                }
            } else if (msg.what == MSG_ID_FEEDBACK_TOAST) {
                // obj is the Integer 0 or -1 from the feedback check. It is turned into text and
                // parsed, so 0 gives the "received" toast and -1 gives the network toast.
                if (ParseUtil.parseInt("" + msg.obj) != -1) {
                    PlayerToastHelper.makeToast("反馈已收到，故障排查中", appContext);
                } else {
                    PlayerToastHelper.makeToast("网络异常，请检查网络", appContext);
                }
            } else if (msg.what == MSG_ID_BLOCK_TIP_DISMISS) {
                // Queued 5 s after showBlockTip makes the tip visible, so the tip hides itself if
                // the user never taps it.
                View deltip = rootView.findViewById(R.id.block_tip);
                if (deltip != null) {
                    deltip.setVisibility(View.GONE);
                }
            } else if (msg.what == MSG_ID_ON_FD) {
                // Carries data posted by update. sendToDmc therefore runs on the handler thread,
                // and it does nothing unless remote playback is active.
                sendToDmc(msg.obj);
            }
        }
    };

    /**
     * Bridge for the controller. Most calls are routed to dmcPlayer while dmcActive is true and to
     * the local videoView otherwise, so the controller does not track which one is playing.
     */
    protected PlayerControlCall controllerCallback = new PlayerControlCall() {

        @Override
        public int getDuration() {
            return dmcActive ? dmcPlayer.getDurationMs() : videoView.getDuration();
        }

        @Override
        public void switchQuality(int level) {
            if (dmcActive) {
                dmcPlayer.switchQuality(level);
            } else {
                videoView.switchQualityInternal(level, true, true);
            }
        }

        @Override
        public void setVolumeMuted(int level, boolean muted) {
            // Remote volume takes the level directly. Local volume sets the music stream with no
            // flags: level 5 sets 5, level 0 while unmuted sets 1 so sound stays audible, and
            // level 0 while muted sets 0.
            if (dmcActive) {
                dmcPlayer.setVolume(level);
            } else {
                if (level > 0) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
                } else if (!muted) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                }
            }
        }

        @Override
        public void setMode(MediaControllerBase.ControllerMode mode) {
            if (playerListener != null) {
                playerListener.onModeRequested(mode);
            }
        }

        @Override
        public int getCurrentPosition() {
            return dmcActive ? dmcPlayer.getPositionMs() : videoView.getCurrentPosition();
        }

        @Override
        public int getTitleVisibility(MediaControllerBase.ControllerMode mode) {
            // FULL returns fullScreenType and HALF returns halfScreenType. Any other mode returns
            // the same constant that halfScreenType starts with.
            return (mode == MediaControllerBase.ControllerMode.FULL) ? fullScreenType : (mode == MediaControllerBase.ControllerMode.HALF) ? halfScreenType : 4;
        }

        @Override
        public void setScreenType(int i) {
            // Screen type applies only to the local view; during remote playback the call is
            // ignored.
            if (!dmcActive) {
                videoView.setScreenType(i);
            }
        }

        @Override
        public int getModeOffset(MediaControllerBase.ControllerMode mode) {
            // HALF and FULL share controllerVisibility; every other mode reports GONE.
            return (mode == MediaControllerBase.ControllerMode.HALF || mode == MediaControllerBase.ControllerMode.FULL) ? controllerVisibility : View.GONE;
        }

        @Override
        public void setModeIndex(int i) {
            if (playerListener != null) {
                playerListener.onModeIndexChanged(i);
            }
        }

        @Override
        public boolean isHalfModeEnabled() {
            return halfModeEnabled;
        }

        @Override
        public int getModeBottom(MediaControllerBase.ControllerMode mode) {
            // Chooses the bottom visibility for each mode; modes other than HALF and FULL get
            // GONE.
            return (mode == MediaControllerBase.ControllerMode.HALF) ? halfSubVisibility : (mode == MediaControllerBase.ControllerMode.FULL) ? fullSubVisibility : View.GONE;
        }

        @Override
        public boolean isPlayingDmr() {
            return dmcActive ? dmcPlayer.isRemotePlaying() : videoView.isPlaying();
        }

        @Override
        public String getTitle() {
            return dmcActive ? dmcPlayer.getTitle() : videoView.buildTitle();
        }

        @Override
        public void pause() {
            if (dmcActive) {
                dmcPlayer.pauseRemote();
            } else {
                videoView.pause();
            }
        }

        @Override
        public void play() {
            if (dmcActive) {
                dmcPlayer.playRemote();
            } else {
                videoView.start();
            }
        }

        @Override
        public int getCurrentQuality() {
            return dmcActive ? dmcPlayer.getFt() : videoView.getCurrentQuality();
        }

        @Override
        public BoxPlay2 getBoxPlay() {
            return dmcActive ? dmcPlayer.getBoxPlay() : videoView.getBoxPlay();
        }

        @Override
        public boolean isLocked() {
            // Reports locked whenever a remote renderer is active; for local playback, only once
            // the view is in a playback state.
            return dmcActive || videoView.isInPlaybackState();
        }

        @Override
        public PlayItem getPlayItem() {
            // Always reads the local view, even during remote playback, because the play item is
            // kept there.
            return videoView.getPlayItem();
        }

        @Override
        public void onNext() {
            // Acts only during remote playback. closeDmc clears dmcActive before startPlayback
            // runs, so playback resumes on the local path.
            if (dmcActive) {
                LogUtils.error("sampledev dmc onDmcPull()->closeDmc()->play run");
                closeDmc();
                startPlayback();
            }
        }

        @Override
        public void onRetry() {
            // Does nothing without a listener. Retry goes ahead when there is no view or
            // controller, when playback never started, or when canAutoPlay allows it. A decoupled
            // view restarts through startPlayback; otherwise the listener is asked to request
            // play.
            if (playerListener != null)
                if (videoView == null || !videoView.isPlayStarted() || playerController == null || canAutoPlay()) {
                    if (videoView != null && videoView.isDecoupled()) {
                        startPlayback();
                    } else {
                        playerListener.onPlayRequested();
                    }
                }
        }

        @Override
        public boolean isControlsShown() {
            // The lock only counts in full mode, and onControllerModeChanged clears controlsLocked
            // whenever the new mode is not full.
            return controlsLocked && playerController != null && playerController.isFullMode();
        }

        @Override
        public void toggleControlsLocked() {
            // Toggles the lock. isControlsShown reports true only while locked and the controller
            // is in full screen.
            controlsLocked = !controlsLocked;
        }

        @Override
        public void pressBack() {
            // Back is dispatched only to an activity that exists and is not finishing.
            if (activity != null && !activity.isFinishing()) {
                activity.onBackPressed();
            }
        }

        @Override
        public boolean isLoading() {
            // Mirrors playing, which steps 3 and 701 set and steps 11, 702 and 10 clear.
            return playing;
        }

        @Override
        public void onBack() {
            hideNavigationBar();
        }
    };

    protected ErrorView errorView;
    protected AudioManager audioManager;
    /**
     * Local player view, found in onCreateView. Most methods here dereference it without a check
     * once the view has been created.
     */
    protected SelteRelVideoView videoView;
    protected ControllerGestureView gestureView;
    protected DanmuDialog danmuDialog;
    private View decorView;
    private SoundPool soundPool;
    /**
     * 检测播放卡顿
     */
    private BlockTipTracker bufferMonitor;
    /**
     * 对话框当前播放的状态
     */
    private DialogPlay dialogPlayState = DialogPlay.PLAY;
    /**
     * Elapsed-realtime time at which a counted stall began, or 0 when no stall is in progress.
     */
    private long stallStartTime;
    /**
     * Created at the first step 7 and cancelled and nulled at step 10. A null value is how step 7
     * knows it must create a new one.
     */
    private Timer onlineTimer;
    /**
     * 上次开始播放的时间
     */
    private long lastStartTime;
    /**
     * Task scheduled on onlineTimer. It is kept after the timer is cancelled so that step 10 can
     * send one final report from its last reportData.
     */
    private OnlineReportTask onlineTask;
    /**
     * 是否和DMR进行播放
     */
    private boolean dmcActive;
    /**
     * DMC监听者
     */
    private RenderState dmcObserver = null;
    /**
     * Remote renderer controller. closeDmc terminates it and nulls both it and dmcObserver.
     */
    private DmcController dmcPlayer;
    private ConfirmSession confirmSession;
    /**
     * Set only in onCreate, when the bpx version text compares at or above the threshold. It gates
     * the buffer-speed thread.
     */
    private boolean bpxVersionOk;
    private PlayInfoThread playInfoThread;
    /**
     * Video to switch to when dialogPlayState is PLAY_VIDEO; resumePlayback uses it and then
     * clears it.
     */
    private Video pendingVideo;
    private PlayerLogo playerLogo;
    private Dialog loadingDialog;
    /**
     * Set after the no-network toast so that onNetworkLost warns only once. Either network-type
     * callback clears it.
     */
    private boolean networkWarned;
    protected Context appContext;
    protected Activity activity;
    protected boolean viewReady;
    protected MediaControllerBase.ControllerMode controllerMode = MediaControllerBase.ControllerMode.NONE;
    /**
     * -1 means no pending error. An error that arrives before the view exists is stored here and
     * replayed at the end of the first view creation.
     */
    private int pendingErrorCode = -1;
    protected SelteRelPlayerController playerController;
    /**
     * Set once one of the three special error codes has been handled; after that, generic errors
     * no longer replace the error view.
     */
    private boolean errorShown = false;
    protected ViewGroup danmuContainer;
    protected ViewGroup heartContainer;
    protected int channelId;
    /**
     * Delayed runnable posted by showTipView; stopTimers removes it from the controller.
     */
    private WeakCallbackRunnable tipRunnable;
    /**
     * Starts true. startPlayback does nothing while it is false, and onFragmentShown resumes the
     * view only while it is true.
     */
    private boolean autoPlayEnabled = true;
    /**
     * While true, the back buttons on error views leave full screen for half mode instead of
     * leaving the activity. Its value is also copied into videoView.autoPlay.
     */
    private boolean halfModeEnabled = true;
    /**
     * Passed to setIgnoreHistory when the view is created.
     */
    private boolean allowAutoResume = true;
    private BroadcastReceiver batteryReceiver;

    /**
     * Runs on onlineTimer's background thread. Each periodic run builds quality fields from the
     * video view and sends them to DataService and Cloudytrace. After step 10 sets forceReport, it
     * runs once more through ThreadPool and resends its stored reportData.
     */
    private static class OnlineReportTask extends TimerTask {
        /**
         * Held weakly, so a pending timer run does not keep the view alive; every access rereads
         * the reference.
         */
        private WeakReference<SelteRelVideoView> videoViewRef;
        private String channelIdText;
        private Context context;
        private PlayDurationTimer statsHolder;
        private QosReporter.QosParams reportData;
        /**
         * cdnIp and isp are filled in by step 7 after construction and before the task is
         * scheduled.
         */
        private String cdnIp;
        private String isp;
        /**
         * Set by step 10 so that run resends reportData instead of building a new report.
         */
        private boolean forceReport;
        /**
         * False until the first report is built, which gets play key "1"; later reports derive the
         * key from the view's state.
         */
        private boolean isFirstReport;

        OnlineReportTask(Context context, SelteRelVideoView videoView, PlayDurationTimer playStats, String channelId) {
            this.context = context;
            videoViewRef = new WeakReference<>(videoView);
            statsHolder = playStats;
            channelIdText = channelId;
        }

        /**
         * A null map from buildParamMap means nothing is sent.
         */
        private void reportCloudytrace(QosReporter.QosParams params) {
            Map<String, String> map = QosReporter.buildParamMap(params);
            if (map != null) {
                CloudytraceManager.getInstance().sendCustomData("info", "realtime_online", map);
                LogUtils.debug("Cloudytrace realtime online");
            }
        }

        @Override
        public void run() {
            // Every exception is logged and swallowed, so a failing run does not end the Timer
            // thread or the runs after it.
            try {
                if (forceReport && reportData != null) {
                    DataService.onlineDataMining(reportData);
                    reportCloudytrace(reportData);
                } else {
                    LogUtils.error("实时在线");
                    if (videoViewRef.get() == null) {
                        LogUtils.error("videoview == null");
                    } else if (!videoViewRef.get().isInPlaybackState()) {
                        LogUtils.error("未播放");
                    } else {
                        BoxPlay2 boxPlay2 = videoViewRef.get().boxPlay;
                        if (boxPlay2 == null) {
                            LogUtils.error("boxPlay2 == null");
                        } else {
                            String cn = "";
                            String catalog = "";
                            String ct;
                            // Only live and channel play modes are reported. Channel mode also
                            // adds catalog id and catalog; any other mode returns without a
                            // report.
                            if (videoViewRef.get().getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_LIVE) {
                                ct = "2";
                            } else if (videoViewRef.get().getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_CHANNEL) {
                                ct = "0";
                                cn = videoViewRef.get().getChannelInfo().getCataId();
                                catalog = videoViewRef.get().getChannelInfo().getCatalog();
                            } else {
                                LogUtils.error("not vod or live2");
                                return;
                            }

                            String uuid = UUIDDatabaseHelper.getInstance(context).getUUID();
                            String playId = videoViewRef.get().getVvid();
                            String playingTime = String.valueOf(System.currentTimeMillis() / 1000L);
                            String ci = boxPlay2.channel.channelName;
                            String cg = boxPlay2.channel.channelCode;
                            String pv = AppUtils.getAppVersionName(context);
                            String dac = AppUtils.buildDacInfo(context).accountId;
                            String playKey = null;
                            // The first built report carries key "1". Later ones use "2" while
                            // buffering, "4" while playing and "3" for state 4, and stay null
                            // otherwise.
                            if (!isFirstReport) {
                                playKey = "1";
                                isFirstReport = true;
                            } else {
                                if (videoViewRef.get().isBuffering()) {
                                    playKey = "2";
                                } else if (videoViewRef.get().isPlaying()) {
                                    playKey = "4";
                                } else if (videoViewRef.get().mCurrentState == 4) {
                                    playKey = "3";
                                }
                            }

                            String pfrom = DataService.getReleaseChannel();
                            //直播专用
                            String txtLiveTime = null;
                            String ft = null;
                            String bwt = null;
                            // A negative quality means none is playing, so ft and bwt stay null.
                            int ft2 = videoViewRef.get().getPlayingFt();
                            if (ft2 >= 0) {
                                ft = ft2 + "";
                                bwt = videoViewRef.get().getBwt();
                            }
                            //直播拼接起始播放时间
                            if (videoViewRef.get().isValidLive()) {
                                // Live start is the box-play start time plus the time since that
                                // box-play request: with start st and a request made 30 s ago, st
                                // + 30000 ms is sent as UTC text. A failure here skips only this
                                // field.
                                try {
                                    BoxPlay2 box = videoViewRef.get().getBoxPlay();
                                    txtLiveTime = DateUtils.getUTCTimeString(new Date(box.getDt().st).getTime() + (SystemClock.elapsedRealtime() - box.boxplayRequestTime));
                                    LogUtils.info("livetime->" + txtLiveTime + ", boxplay->" + box.getDt().st);
                                } catch (Exception localException) {
                                    LogUtils.error("ol get live starttime " + localException);
                                }
                            }

                            String cdt;
                            if (videoViewRef.get() != null && videoViewRef.get().getPlayItem() != null) {
                                cdt = String.valueOf(videoViewRef.get().getPlayItem().decodeMode);
                            } else {
                                cdt = "0";
                            }

                            String channelSource = null;
                            int cl = 0;
                            int cma = 0;
                            if (boxPlay2.channel != null) {
                                channelSource = boxPlay2.channel.subtitle;
                            }
                            if (boxPlay2.channel != null) {
                                cl = boxPlay2.channel.specialCode;
                            }
                            if (boxPlay2.channel != null) {
                                cma = boxPlay2.channel.orderNo;
                            }
                            // This object is kept in reportData for the final forced report. Its
                            // stall, network and first-start fields are null or "0"; the object
                            // actually sent now is built below.
                            reportData = new QosReporter.QosParams("aph", ct, uuid,
                                    playId, ci, cg, cn, catalog, playingTime, dac, playKey,
                                    pv, uuid, pfrom, txtLiveTime, null, null, null, cdnIp, "0", "0", "0", "0", ft, bwt, isp, channelSource, "", cl, cma, cdt, channelIdText, null, null);

                            int stallCount = 0;
                            long currentPosition = 0;
                            if (videoViewRef.get().getDACHelper() != null) {
                                currentPosition = videoViewRef.get().getDACHelper().getPlayPosition();
                                stallCount = videoViewRef.get().getDACHelper().getStallCount();
                            }
                            // Deltas since the previous report. A DAC stall count of 5 against a
                            // stored 3 gives 2, and a position of 90000 against 60000 gives 30000.
                            // Negative results are clamped to 0, and the stored values then move
                            // to the current ones.
                            int stallDiff = stallCount - statsHolder.stallCount;
                            long positionDiff = currentPosition - statsHolder.lastPosition;
                            if (stallDiff < 0) {
                                stallDiff = 0;
                            }
                            if (positionDiff < 0)
                                positionDiff = 0;
                            statsHolder.stallCount = stallCount;
                            statsHolder.lastPosition = currentPosition;

                            String st = "0"; //第一次起播时间
                            String sf = "0"; //是否第一次起播
                            // statsHolder.stalled marks that the first-start time has been sent.
                            // The first report without key "1" sends endTime - startTime (start
                            // 1000 and end 2500 give "1500") with sf "1" and sets the flag. A
                            // key-"1" report instead writes that duration into the kept
                            // reportData.
                            if (!statsHolder.stalled && !"1".equals(playKey)) {
                                statsHolder.stalled = true;
                                st = statsHolder.endTime - statsHolder.startTime + "";
                                sf = "1";
                            } else if ("1".equals(playKey)) {
                                reportData.loadTime = statsHolder.endTime - statsHolder.startTime + "";
                                reportData.initLoadTime = "1";
                            }

                            QosReporter.QosParams params = new QosReporter.QosParams("aph", ct, uuid, playId,
                                    ci, cg,
                                    cn, catalog, playingTime, dac,
                                    playKey,
                                    pv, uuid, pfrom, txtLiveTime, statsHolder.getStallCount() + "", statsHolder.getTotalStallTime() + "",
                                    NetworkUtils.isMobileNetwork(context) ? "1" : "0", cdnIp, st, sf, stallDiff + "", positionDiff + "",
                                    ft, bwt, isp, channelSource, "", cl, cma, cdt, channelIdText, null, null);
                            DataService.onlineDataMining(params);
                            reportCloudytrace(params);
                            statsHolder.resetStats();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
    }

    /**
     * Receives carrier confirm-session statuses. It holds the fragment weakly and ignores statuses
     * once the fragment is gone.
     */
    private static class ConfirmStatusCallback implements StatusCallback {
        private boolean autoPlay;
        private WeakReference<BasePlayerFragment> fragmentRef;
        private boolean showStopView;

        /**
         * isStop chooses between a stop view and a toast for stop statuses. autoPlay, which
         * reconfirmSession sets, makes every non-loading status restart playback.
         */
        ConfirmStatusCallback(BasePlayerFragment fragment, boolean isStop, boolean autoPlay) {
            fragmentRef = new WeakReference<>(fragment);
            showStopView = isStop;
            this.autoPlay = autoPlay;
        }

        @Override
        public void onStatusChanged(boolean fromCache, ConfirmStatus status) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LogUtils.error("testdev receiver onStatusChanged -> " + status);
                // A loading status shows a progress dialog; any other status hides it first.
                if (status instanceof ConfirmLoadingStatus) {
                    AlertDialogHelper.showProgress(fragmentRef.get().activity);
                } else {
                    AlertDialogHelper.hideProgress();
                    // With autoPlay the status type is not inspected; startPlayback decides again
                    // from the current network state.
                    if (autoPlay) {
                        fragmentRef.get().startPlayback();
                    } else if (status instanceof ConfirmContinueStatus) {
                        // A continue status toasts its tip when there is one, sets the carrier
                        // icon, and then resumes playback.
                        if (!TextUtils.isEmpty(status.getTipText())) {
                            ChannelDetailToastUtil.showCustomToast(fragmentRef.get().appContext, status.getTipText(), Toast.LENGTH_SHORT, true);
                        }
                        if (fragmentRef.get().playerController != null) {
                            fragmentRef.get().playerController.set3gPlayIcon(status.getCarrierIcon());
                        }
                        fragmentRef.get().resumePlayback();
                    } else if (status instanceof ConfirmStopStatus) {
                        if (showStopView) {
                            fragmentRef.get().showStatusView(status);
                        } else {
                            ChannelDetailToastUtil.showCustomToast(fragmentRef.get().appContext, status.getTipText(), Toast.LENGTH_SHORT, true);
                        }
                    } else if (status instanceof ConfirmChoiceStatus
                            || status instanceof ShowViewStatus) {
                        fragmentRef.get().showStatusView(status);

                    }
                }
            }
        }
    }

    /**
     * Forwards battery broadcasts to the controller; it is registered in onStart and unregistered
     * in onStop.
     */
    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null
                    && Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())
                    && playerController != null) {
                playerController.onBatteryChanged(intent);
            }
        }
    }

    /**
     * Background loop that fetches the buffer speed every 500 ms. It runs while playing is true
     * and a what-1 message, the same id as the once-per-second tick, is queued; each text update
     * is posted back to the handler.
     */
    private class PlayInfoThread extends Thread {
        @Override
        public void run() {
            for (; playing && messageHandler.hasMessages(1); ) {
                final String txtBufferSpeed = getBufferSpeedText();
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (playing) {
                            playerController.setSubtitle(txtBufferSpeed);
                        }
                    }
                });
                try {
                    sleep(500L);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // When the loop ends, clears the subtitle and playInfoThread on the handler thread, so
            // a later MSG_ID_UPDATE_BUFFER can start a new thread.
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    playerController.setSubtitle(null);
                    playInfoThread = null;
                }
            });
        }
    }

    private String getBufferSpeedText() {
        // The format query depends on the DAC quality type, and is null when the stream is neither
        // kind.
        String bufferSpeedText = videoView.isHighQualityDac() ? "format=m3u8" : (videoView.isLowQualityDac() ? "format=mp4" : null);
        String loadingSpeed = VideoPlayerHelper.fetchLoadingSpeed(bufferSpeedText, appContext);
        // An unparsable speed becomes -1 and yields no text. Bytes per second are shown as whole
        // KB: 204800 gives "200" and 1500 gives "1".
        int loadingSpeedInt = ParseUtil.parseInt(loadingSpeed, -1);
        if (loadingSpeedInt >= 0) {
            return String.format("   缓冲 %sKB/S", loadingSpeedInt / 1024);
        }
        return null;
    }

    /**
     * Values read by resumePlayback to pick between playing the next video, a pending video or the
     * current item.
     */
    private enum DialogPlay {
        PLAY_NEXT,
        PLAY_VIDEO,
        PLAY;
    }

    /**
     * Callbacks to the host. Every call site in this class checks playerListener for null first.
     */
    public interface PlayerListener {
        void onPlayRequested();

        void onModeIndexChanged(int modeIndex);

        void onLiveSelected(LiveList.LiveVideo live);

        void onVideoSelected(Video video);

        void onModeRequested(MediaControllerBase.ControllerMode mode);

        void onPlayerReset();

        LiveRoomControlImpl getLiveRoomControl();
    }

    protected PlayerListener playerListener;

    /**
     * Shown when bufferMonitor requests it; does nothing if the layout has no tip view. Tapping
     * hides the tip and files a stall feedback report. The tip also hides itself after 5 s.
     */
    private void showBlockTip() {
        View deltip = rootView.findViewById(R.id.block_tip);
        if (deltip != null) {
            playerController.hideBuffering();
            deltip.setVisibility(View.VISIBLE);
            deltip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    FeedbackReport report = new FeedbackReport();
                    report.type = "android_error";
                    // Live items report module 490 with live title and vid, and other videos
                    // report 491 with title and vid. If neither applies, module and message stay
                    // unset.
                    if (videoView.isValidLive()) {
                        report.module = "490";
                        report.setMessage(videoView.getLiveVideo().getTitle() + "+" + videoView.getLiveVideo().getVid());
                    } else if (videoView.getVideo() != null) {
                        report.module = "491";
                        report.setMessage(videoView.buildTitle() + "+" + videoView.getVideo().getVid());
                    }
                    report.setTitle("播放卡顿");
                    report.setAppVersion(DataService.getLocalVersionName(appContext));
                    report.setUsername(AccountPreferences.getUsername(appContext));
                    report.setVip(AccountPreferences.isVip(appContext));
                    report.setUuid(UUIDDatabaseHelper.getInstance(appContext).getUUID());
                    CheckTask.start(appContext, report, new CheckTask.ResultCallback() {
                        @Override
                        public void onResult(boolean succeed) {
                            // The tip time is saved whether or not the report succeeded. The toast
                            // is routed through messageHandler so that it is shown on the
                            // handler's thread.
                            bufferMonitor.saveTipTime();
                            messageHandler.sendMessage(messageHandler.obtainMessage(MSG_ID_FEEDBACK_TOAST, succeed ? 0 : -1));
                        }
                    });
                }
            });
            messageHandler.sendEmptyMessageDelayed(MSG_ID_BLOCK_TIP_DISMISS, 5000L);
        }
    }

    /**
     * Stops local playback and replaces any open dialog with the mobile-network block dialog.
     * loadingDialog keeps it so that step 11 and onDestroy can dismiss it.
     */
    private void showMobileDialog() {
        if (videoView != null) {
            videoView.stopPlayback(true);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        loadingDialog = ForbidDialogs.createForbid3gDialog(activity);
        loadingDialog.show();
    }

    /**
     * Nothing happens before the view exists. During remote playback the renderer receives the
     * play item instead of a local title.
     */
    private void refreshTitle() {
        if (viewReady) {
            if (dmcActive) {
                dmcPlayer.playItem(videoView.getPlayItem());
            } else {
                playerController.setTitle(videoView.buildTitle());
            }
        }
    }

    /**
     * Attaches the view to the activity, the web view and the channel id. Play-item changes are
     * forwarded: valid live items to onLiveSelected, valid sub-channel videos to onVideoSelected,
     * and anything else is ignored.
     */
    private void setupVideoView() {
        videoView.attachActivity(activity, (CustomWebView) rootView.findViewById(R.id.ipdx_need), channelId);
        SelteRelVideoView.PlayItemChangedListener playItemChangedListener = new SelteRelVideoView.PlayItemChangedListener() {
            @Override
            public void onPlayItemChanged(PlayItem playItem) {
                if (playItem != null) {
                    if (playItem.isValidLive()) {
                        if (playerListener != null) {
                            playerListener.onLiveSelected(playItem.liveVideo);
                        }
                    } else if (playItem.isValidSubChannelVideo()) {
                        if (playerListener != null) {
                            playerListener.onVideoSelected(playItem.video);
                        }
                    }
                }
            }
        };
        videoView.setPlayItemChangedListener(playItemChangedListener);
        if (videoView != null && playerController != null) {
            videoView.setLogo(playerLogo);
        }
    }

    /**
     * Before the view exists the mode is only stored. Afterwards it goes to the controller and
     * then to onControllerModeChanged, which compares it against the stored previous mode.
     */
    public void setControllerMode(MediaControllerBase.ControllerMode mode) {
        if (!viewReady) {
            controllerMode = mode;
        } else {
            playerController.setMode(mode);
            onControllerModeChanged(mode);
        }
    }

    public void setPlayItem(PlayItem item) {
        if (videoView != null) {
            videoView.setPlayMode(item);
        }
        refreshTitle();
    }

    private void showNavigationBar() {
        SystemBarUtils.showNavigation(decorView);
    }

    private void notifyFragmentReady() {
        if (playerListener != null) {
            playerListener.onPlayerReset();
        }
    }

    /**
     * Runs before error and status views are shown: it hides and disables the controls, requests
     * half mode when in full mode with half mode allowed, and hides the logo.
     */
    private void resetControllerState() {
        playerController.hideControls();
        playerController.setAllEnabled(false);
        if (playerController.isFullMode() && halfModeEnabled && playerListener != null) {
            playerListener.onModeRequested(MediaControllerBase.ControllerMode.HALF);
        }
        playerLogo.setVisibility(View.GONE);
    }

    /**
     * type, title and message go to setMenu. With a positive delay, a WeakCallbackRunnable is
     * posted after that many milliseconds and kept so that stopTimers can remove it.
     */
    private void showTipView(int type, String title, String message, long delayTime, View.OnClickListener listener) {
        if (playerController != null) {
            playerController.setMenu(type, title, message, listener);
            if (delayTime > 0) {
                tipRunnable = new WeakCallbackRunnable(playerController, 1);
                playerController.postDelayed(tipRunnable, delayTime);
            }
        }
    }

    /**
     * Replaces the error content with a carrier status view. Its back action leaves full mode when
     * half mode is allowed, and presses back otherwise.
     */
    private void showStatusView(ConfirmStatus confirmStatus) {
        resetControllerState();
        errorView.removeAllViews();
        ErrorViews.showCarrierErrorView(errorView, confirmStatus, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (halfModeEnabled && playerController.isFullMode()) {
                    controllerCallback.setMode(MediaControllerBase.ControllerMode.HALF);
                } else {
                    controllerCallback.pressBack();
                }
            }
        }, true);
        errorView.setVisibility(View.VISIBLE);
    }

    private void sendToDmc(Object data) {
        if (dmcActive && dmcPlayer != null) {
            dmcPlayer.updateUi(data);
        }
    }

    /**
     * Subclass hooks, each called once in onCreateView. initControllerView must leave
     * playerController set, because its gesture callback is read right after that call.
     */
    abstract void initControllerView(@NonNull ViewGroup rootView);

    abstract void initHeartView(@NonNull ViewGroup rootView);

    /**
     * Stops playback and replaces the error content with a single-button layout showing errorText.
     * The button retries through onRetry, the back view leaves full mode or presses back, and the
     * controls are hidden and disabled.
     */
    private void showErrorText(String errorText) {
        if (videoView != null) {
            videoView.stopPlayback(true);
        }

        errorView.removeAllViews();
        errorView.setVisibility(View.VISIBLE);
        View notOrderView = LayoutInflater.from(activity).inflate(R.layout.virtual_layout, errorView, false);
        TextView button = (TextView) notOrderView.findViewById(R.id.btn);
        button.setText(errorText);

        notOrderView.findViewById(R.id.error_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllerMode == MediaControllerBase.ControllerMode.FULL && halfModeEnabled) {
                    setControllerMode(MediaControllerBase.ControllerMode.HALF);
                } else {
                    controllerCallback.pressBack();
                }
            }
        });

        notOrderView.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerCallback.onRetry();
            }
        });
        errorView.addView(notOrderView);

        playerController.hideControls();
        playerController.setAllEnabled(false);
    }

    /**
     * Audio-only views request an audio session and all others a video session.
     */
    private void startCarrierConfirm(boolean showStop) {
        requestConfirmSession(showStop, false, videoView != null && videoView.isAudioOnly() ? PlayType.AUDIO : PlayType.VIDEO);
    }

    /**
     * Runs only with a live, non-finishing activity. Any previous session is removed before a new
     * one is requested, so only one callback is registered at a time.
     */
    private void requestConfirmSession(boolean showStop, boolean autoPlay, PlayType playType) {
        if (activity != null && !activity.isFinishing()) {
            CarrierSDK carrierSDK = CarrierSDK.getInstance(activity);
            StatusCallback statusCallback = new ConfirmStatusCallback(this, showStop, autoPlay);
            if (confirmSession != null) {
                carrierSDK.removeConfirmSession(confirmSession);
            }
            confirmSession = carrierSDK.getConfirmSession(
                    SourceType.persistent_connection,
                    showStop,
                    statusCallback,
                    -1,
                    null,
                    ConfirmType.SESSION,
                    false,
                    playType,
                    activity);
            // Delivers the session's current status to the same callback right away, with
            // fromCache false.
            if (confirmSession != null && confirmSession.getCurrentStatus() != null) {
                statusCallback.onStatusChanged(false, confirmSession.getCurrentStatus());
            }
        }
    }

    private void onControllerModeChanged(MediaControllerBase.ControllerMode mode) {
        // System bars change only when switching between FULL and HALF or when leaving NONE. The
        // check reads the previous mode, so controllerMode must be assigned after it.
        if ((controllerMode == MediaControllerBase.ControllerMode.FULL && mode == MediaControllerBase.ControllerMode.HALF)
                || (controllerMode == MediaControllerBase.ControllerMode.HALF && mode == MediaControllerBase.ControllerMode.FULL)
                || controllerMode == MediaControllerBase.ControllerMode.NONE) {
            updateSystemBars(mode);
        }
        if (errorView != null) {
            errorView.showRetryButton();
        }
        controllerMode = mode;

        if (videoView != null) {
            updateLogo();
        }

        // Leaving full mode also drops the controls lock.
        if (playerController != null && playerController.isFullMode()) {
            onControllerShown();
        } else {
            controlsLocked = false;
            onControllerHidden();
        }

        // Half screen uses type 3 or 0 depending on fullScreenMode. Full mode uses the saved
        // preference.
        if (playerController.isHalfMode()) {
            if (fullScreenMode) {
                videoView.setScreenType(3);
            } else {
                videoView.setScreenType(0);
            }
        } else if (playerController.isFullMode()) {
            videoView.setScreenType(AppPreferences.getPlayScreen(appContext));
        }
    }

    /**
     * Shows the block dialog when mobile playback is not allowed. Otherwise it stops playback and
     * requests carrier confirmation, with stop statuses shown as a view.
     */
    private void playWithDownloadCheck(boolean showStop) {
        if (!DownloadHelper2.getInstance(appContext).isMobilePlayAllowed()) { // 判断是否允许移动网播放
            showMobileDialog();
        } else {
            if (videoView != null) {
                videoView.stopPlayback(true);
            }
            startCarrierConfirm(showStop);
        }
    }

    /**
     * Returns true for the three codes it handles and false for any other; onPlayError ignores the
     * result.
     */
    private boolean handlePlayErrorCode(int errorCode) {
        boolean handled = true;
        if (errorCode == 39319) {
            showErrorText(getString(R.string.not_order_user_virtual_player));
        } else if (errorCode == 39320) {
            showErrorText("点击进行播放");
        } else if (errorCode == 39321) {
            playWithDownloadCheck(true);
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Code 2147483646 gets a button that resumes playback. Any other code opens FeedbackActivity
     * with the code as text under "errorcode". Back leaves full mode or presses back.
     */
    private void showErrorView(final int errorCode) {
        resetControllerState();
        errorView.removeAllViews();
        View.OnClickListener retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumePlayback();
            }
        };
        View.OnClickListener listener = errorCode == 2147483646 ?
                retryListener :
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, FeedbackActivity.class);
                        intent.putExtra("errorcode", errorCode + "");
                        activity.startActivity(intent);
                    }
                };
        ErrorViews.showErrorView(errorView, errorCode, activity, listener, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (halfModeEnabled && playerController.isFullMode()) {
                    controllerCallback.setMode(MediaControllerBase.ControllerMode.HALF);
                } else {
                    controllerCallback.pressBack();
                }
            }
        }, true);
        errorView.setVisibility(View.VISIBLE);
    }

    protected abstract void onControllerShown();

    protected abstract void onControllerHidden();

    protected abstract void onBufferingEnd();

    protected abstract void onBufferingStart();

    protected abstract void onPlayerStarted();

    /**
     * Acts only from KitKat (API 19) on. FULL hides the navigation bar, HALF shows it, and other
     * modes leave it as it is.
     */
    private void updateSystemBars(MediaControllerBase.ControllerMode mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mode == MediaControllerBase.ControllerMode.FULL) {
                hideNavigationBar();
            } else if (mode == MediaControllerBase.ControllerMode.HALF) {
                showNavigationBar();
            }
        }
    }

    /**
     * Cancels pending online-report and mvip-timeout messages and the tip runnable, and turns off
     * the controller's auto-show.
     */
    private void stopTimers() {
        messageHandler.removeMessages(MSG_ID_ONLINE_REPORT);
        messageHandler.removeMessages(MSG_ID_TIMEOUT_MVIP);
        if (playerController != null) {
            playerController.removeCallbacks(tipRunnable);
            playerController.setAutoShow(false);
        }
    }

    /**
     * A null preference gives OFF, "true" in any letter case gives ON, and any other text gives
     * OFF.
     */
    private DanmuAPI.DanmuSwitch getDanmuSwitch() {
        String danmuOn = AppPreferences.getDanmuOn(getContext());
        if (danmuOn == null) {
            return DanmuAPI.DanmuSwitch.OFF;
        } else {
            return "true".equalsIgnoreCase(danmuOn) ? DanmuAPI.DanmuSwitch.ON : DanmuAPI.DanmuSwitch.OFF;
        }
    }

    /**
     * Shows the logo only during local playback that is playing or preparing, and only when the
     * box play carries a logo and the logo view already has one.
     */
    private void updateLogo() {
        if (!dmcActive && (videoView.isInPlaybackState() || videoView.isPrepareing())) {
            if (videoView.getBoxPlay() != null && videoView.getBoxPlay().logo != null) {
                if (playerLogo != null && playerLogo.hasLogo()) {
                    playerLogo.showLogo(videoView.getBoxPlay(), true);
                }
            }
        }
    }

    /**
     * Acts only while the fragment is added and the controller exists. The tip's delayed runnable
     * fires after 180000 ms, that is 3 minutes, and tapping the tip disables the controls and
     * opens the mvip dialog.
     */
    private void showMvipTip() {
        if (isAdded() && playerController != null) {
            showTipView(0, "", MVipPreferences.getBannerText(activity), 180000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playerController.setAllEnabled(false);
                    MVipManager.showPlayerDialog(activity);
                }
            });
        }
    }

    /**
     * Pads the category name with a space on each side, so "News" gives " News ". Returns null
     * when the name is missing or empty.
     */
    private String getChannelTitleText() {
        String channelTitleText = null;
        String channelTitleName = videoView != null && videoView.getBoxPlay() != null && videoView.getBoxPlay().channel != null ?
                videoView.getBoxPlay().channel.categoryName : null;
        if (!TextUtils.isEmpty(channelTitleName)) {
            channelTitleText = String.format(" %s ", channelTitleName);
        }
        return channelTitleText;
    }

    /**
     * Toasts at most once per loss, and only when the network is really unavailable and a view and
     * context exist.
     */
    @Override
    public void onNetworkLost() {
        if (!networkWarned && videoView != null && appContext != null && !NetworkUtils.isNetworkAvailable(appContext)) {
            PlayerToastHelper.makeToast(appContext.getResources().getString(R.string.player_network_off), appContext);
            networkWarned = true;
        }
    }

    /**
     * Mobile data enables media switching on the controller, toasts when the network is confirmed
     * as mobile, and re-arms the loss warning.
     */
    @Override
    public void onMobileNetwork() {
        if (playerController != null) {
            playerController.setMediaSwitchable(true);
        }
        if (videoView != null && appContext != null && NetworkUtils.isMobileNetwork(appContext)) {
            PlayerToastHelper.makeToast(appContext.getResources().getString(R.string.player_mobile_on), appContext);
        }
        networkWarned = false;
    }

    @Override
    public void onWifiNetwork() {
        if (playerController != null) {
            playerController.setMediaSwitchable(false);
        }
        networkWarned = false;
    }

    /**
     * controlsLocked is toggled through controllerCallback. playing is set and cleared by the play
     * steps and read by the buffer-speed loop.
     */
    private boolean controlsLocked;
    private boolean playing;

    /**
     * Public entry point for playing. Remote playback is resumed first. Otherwise, with no network
     * it only toasts (and stays silent if already playing), mobile data either blocks or asks for
     * carrier confirmation, and any other network shows the controller and resumes directly.
     */
    public void startPlayback() {
        //播放
        if (videoView != null && appContext != null) {
            // Resets the state to PLAY, so resumePlayback reached from here never takes the
            // next-video or pending-video branch.
            dialogPlayState = DialogPlay.PLAY;
            if (autoPlayEnabled) {
                if (dmcActive) {
                    dmcPlayer.playRemote();
                    if (playerListener != null && videoView != null && videoView.getPlayItem() != null) {
                        playerListener.onVideoSelected(videoView.getPlayItem().video);
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable(appContext)) {
                        if (videoView.isInPlaybackState()) {
                            LogUtils.error("已经播放起来，断网，不弹框");
                        } else {
                            Toast.makeText(appContext, R.string.network_error, Toast.LENGTH_SHORT).show();
                        }
                    } else if (NetworkUtils.isMobileNetwork(appContext)) {
                        LogUtils.error("移动网络");
                        if (!DownloadHelper2.getInstance(appContext).isMobilePlayAllowed()) { // 判断是否允许移动网播放
                            showMobileDialog();
                        } else {
                            if (playerListener != null && videoView != null && videoView.getPlayItem() != null) {
                                playerListener.onVideoSelected(videoView.getPlayItem().video);
                            }
                            if (videoView != null) {
                                videoView.stopPlayback(true);
                            }
                            // showStop is false, so carrier stop statuses appear as toasts; the
                            // confirm callback resumes playback on a continue status.
                            startCarrierConfirm(false);
                        }
                    } else {
                        if (playerController != null) {
                            playerController.setVisibility(View.VISIBLE);
                        }
                        resumePlayback();
                    }
                }
            }
        }
    }

    /**
     * Codes 39319, 39320 and 39321 get dedicated handling and set errorShown; other codes show the
     * generic view unless errorShown is set. Before the view exists, any code is stored and
     * replayed later.
     */
    public void onPlayError(int errorCode) {
        LogUtils.error("july06:setPlayError=" + errorCode);
        if (errorCode == 39319 || errorCode == 39321 || errorCode == 39320) {
            if (!viewReady) {
                pendingErrorCode = errorCode;
            } else {
                handlePlayErrorCode(errorCode);
                errorShown = true;
            }
        } else if (!viewReady) {
            pendingErrorCode = errorCode;
        } else if (!errorShown) {
            showErrorView(errorCode);
        }
    }

    @Override
    public void onVideoChanged(Video video) {
        if (playerListener != null) {
            playerListener.onVideoSelected(video);
        }
    }

    /**
     * Checks in order: PLAY_NEXT when a next video exists, PLAY_VIDEO when a pending video is set,
     * otherwise the current item. The current item is played only if the view is not already in a
     * playback state, with the DAC timestamp set to createdTime first.
     */
    public void resumePlayback() {
        //播放
        if (dialogPlayState == DialogPlay.PLAY_NEXT && videoView.hasNextVideo()) {
            videoView.playNext();
            dialogPlayState = DialogPlay.PLAY;
        } else if (dialogPlayState == DialogPlay.PLAY_VIDEO && pendingVideo != null) {
            videoView.switchVideo(pendingVideo);
            dialogPlayState = DialogPlay.PLAY;
            pendingVideo = null;
        } else {
            if (!videoView.isInPlaybackState()) {
                videoView.initDacTimestamp(createdTime);
                videoView.playCurrent();
            }
        }
    }

    /**
     * Receives play steps and events from the video view. Each step updates this fragment's state
     * first and is then passed to the controller.
     */
    private SelteRelVideoView.PlayStateListener videoStateListener = new SelteRelVideoView.PlayStateListener() {
        @Override
        public void onPlayRequested() {
            playerController.refresh();
        }

        @Override
        public void onPlayStep(int step) {

            // Step 0 disables danmu and sets the background: the channel image when vt is "21" and
            // its URL is non-empty, else the video's slot URL. It also removes a visible error
            // view and disables the controls.
            if (step == 0) {
                playerController.setDanmuConfig(DanmuAPI.DanmuSwitch.DISABLE);
                if (videoView.getChannelInfo() != null && "21".equals(videoView.getChannelInfo().vt) && !TextUtils.isEmpty(videoView.getChannelInfo().imghurl)) {
                    playerController.setVideoBackground(videoView.getChannelInfo().imghurl);
                } else if (videoView.getVideo() != null) {
                    playerController.setVideoBackground(videoView.getVideo().sloturl);
                }
                if (errorView.getVisibility() == View.VISIBLE) {
                    errorView.removeAllViews();
                    errorView.setVisibility(View.GONE);
                    playerController.showControls();
                }
                if (playerController != null) {
                    playerController.setAllEnabled(false);
                }
            } else if (step == 3) {
                // Step 3 marks loading, queues the buffer-speed check 500 ms later and records the
                // start time used for the first-start duration.
                playing = true;
                messageHandler.sendEmptyMessageDelayed(MSG_ID_UPDATE_BUFFER, 500);
                playStats.startTime = SystemClock.elapsedRealtime();
            } else if (step == 11) {//播放结束

                if (videoView.getVideo() != null) {
                    playerController.setVideoBackground(null);
                }
                // Records the end time that OnlineReportTask subtracts from startTime, then
                // refreshes the title, danmu, controller callbacks and logo.
                playStats.endTime = SystemClock.elapsedRealtime();
                playing = false;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                playerController.setTitle(videoView.buildTitle());
                playerController.setDanmuConfig(getDanmuSwitch());
                onControllerShown();
                onPlayerStarted();
                updateLogo();
                String text = getChannelTitleText();
                if (!TextUtils.isEmpty(text)) {
                    // Removing any pending reset restarts the window, so the most recent text
                    // stays for a full 3 s.
                    if (messageHandler.hasMessages(MSG_ID_RESET_PLAYER)) {
                        messageHandler.removeMessages(MSG_ID_RESET_PLAYER);
                    }
                    playerController.setDataSource(text);
                    messageHandler.sendEmptyMessageDelayed(MSG_ID_RESET_PLAYER, 3000);
                }
            } else if (step == 701) {//开始缓冲

                onBufferingStart();
                playing = true;
                messageHandler.sendEmptyMessage(MSG_ID_UPDATE_BUFFER);
                if (videoView.isPlaying() && !videoView.isSeeking() && videoView.isBuffering()) {
                    // A stall counts only if more than 500 ms have passed since the last file
                    // start and since the last seek ended. Buffering 300 ms after a start is
                    // ignored.
                    if (SystemClock.elapsedRealtime() - lastStartTime > 500L && SystemClock.elapsedRealtime() - videoView.getLastSeekEndTime() > 500L) {
                        playStats.startTimer();
                        bufferMonitor.recordClick();
                        stallStartTime = SystemClock.elapsedRealtime();
                    }
                }
            } else if (step == 702) {//结束缓冲
                onBufferingEnd();
                // Buffering ended: clears the stall marker so the tick stops reshowing buffering,
                // and cancels any pending stall tip.
                stallStartTime = 0;
                playing = false;
                playStats.stopTimer();
                //当卡顿结束时，马上取消任务
                bufferMonitor.cancelPendingTip();
            } else if (step == 7) { //文件开始播放

                lastStartTime = SystemClock.elapsedRealtime();

                onControllerShown();

                onPlayerStarted();

                // One timer per play session; later step-7 events keep the existing one.
                if (onlineTimer == null) {
                    LogUtils.error("play status start, create timer");
                    onlineTimer = new Timer();
                    int delay = ConfigUtil.getOnlineDelaySeconds(appContext);
                    int period = ConfigUtil.getOnlinePeriodMinutes(appContext);
                    // Delay is seconds turned into ms (30 gives 30000, zero or less gives 0).
                    // Period is minutes turned into ms (2 gives 120000, zero or less gives
                    // 300000).
                    if (delay <= 0) {
                        delay = 0;
                    } else {
                        delay = delay * 1000;
                    }
                    if (period <= 0) {
                        period = 5 * 60 * 1000;
                    } else {
                        period = period * 60 * 1000;
                    }

                    onlineTask = new OnlineReportTask(appContext, videoView, playStats, ("" + channelId));
                    String tmp = StreamSDKManager.getUnicomInfo(appContext, videoView.getVideoUrl());
                    String cdnip = tmp;
                    // The CDN address comes from StreamSDKManager, or from the view when that is
                    // empty.
                    if (TextUtils.isEmpty(cdnip)) {
                        cdnip = videoView.getCDNIP();
                    }
                    onlineTask.cdnIp = cdnip;

                    Map<String, String> map = CarrierSDK.getInstance(appContext).getOnlineStatisticsParams();
                    if (map != null && !TextUtils.isEmpty(map.get("isp"))) {
                        onlineTask.isp = map.get("isp"); //运营商信息
                    }
                    onlineTimer.schedule(onlineTask, delay, period);
                }
            } else if (step == 8) { //播放失败

                playStats.stopTimer();
                onBufferingStart();
            } else if (step == 10) {//文件播放结束

                stallStartTime = 0;
                playStats.stopTimer();
                if (videoView.getVideo() != null && playerController != null) {
                    playerController.setVideoBackground(null);
                }
                // File end: stops periodic reports and prepares one final report from the stored
                // task.
                if (onlineTimer != null) {
                    LogUtils.error("play status stop send end");
                    onlineTimer.cancel();
                    onlineTimer.purge();
                    onlineTimer = null;
                    //清除统计标识
                    int stallCount = 0;
                    long lastPosition = 0;
                    // A final report is sent only if a periodic run has already built reportData.
                    // Its totals and deltas are overwritten here, and play type is set to "5".
                    if (onlineTask != null && onlineTask.reportData != null) {
                        onlineTask.forceReport = true;
                        onlineTask.reportData.playType = "5";
                        onlineTask.reportData.streamCode = playStats.getStallCount() + "";
                        onlineTask.reportData.sdsType = playStats.getTotalStallTime() + "";
                        onlineTask.reportData.networkType = NetworkUtils.isMobileNetwork(appContext) ? "1" : "0";
                        if (videoView.getDACHelper() != null) {
                            lastPosition = videoView.getDACHelper().getPlayPosition();
                            stallCount = videoView.getDACHelper().getStallCount();
                        }
                        int stallDiff = stallCount - playStats.stallCount;
                        long positionDiff = lastPosition - playStats.lastPosition;
                        if (stallDiff < 0) {
                            stallDiff = 0;
                        }
                        if (positionDiff < 0) {
                            positionDiff = 0;
                        }
                        onlineTask.reportData.dataCenter = stallDiff + "";
                        onlineTask.reportData.dataSourceType = positionDiff + "";
                        playStats.clearAll();
                        // Hands the task to ThreadPool; forceReport makes its run resend
                        // reportData rather than build a new report.
                        ThreadPool.add(onlineTask);
                        onlineTask = null;
                    }
                }
                playerController.setDanmuConfig(DanmuAPI.DanmuSwitch.DISABLE);
                onControllerHidden();
                onPlayStopped();

                if (playerController != null) {
                    playerController.setDataSource(null);
                }
                playing = false;
                bufferMonitor.resetClicks();
                stopTimers();
            }
            // Every step, including steps not handled above, reaches the controller.
            playerController.onPlaybackState(step);
        }

        @Override
        public void onConfirmResult(boolean start, ConfirmStatus status, boolean canRetry) {
            if (status instanceof ConfirmChoiceStatus) {
                LogUtils.info("testdev selterel choice status is :" + status.getTipText());
            } else if (status instanceof ShowViewStatus) {
                showStatusView(status);
            }
        }

        @Override
        public void onTryWatchStart() {

        }

        @Override
        public void onPlayStateChanged(int newState) {
            // The error code is read on the calling thread. Hiding the view and showing the error
            // view are posted to the handler.
            final String errorCode = videoView.getDacErrorCode();
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                        videoView.setVisibility(View.INVISIBLE);
                    }
                    showErrorView(ParseUtil.parseInt(errorCode));
                }
            });
        }

        @Override
        public void onVipWatchStart() {
            stopTimers();
            // Cancels pending timers, then shows the mvip tip 2 s later through
            // MSG_ID_TIMEOUT_MVIP.
            messageHandler.sendEmptyMessageDelayed(MSG_ID_TIMEOUT_MVIP, 2000);
        }

        @Override
        public void onFtSwitched(final int ft) {
            // Runs only with a live, non-finishing activity, and updates the controller on the UI
            // thread.
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (playerController != null) {
                            playerController.updateNetworkState(ft);
                        }
                    }
                });
            }
        }

        @Override
        public void onFtSelected(int i) {
            if (playerController != null) {
                playerController.set3gPlayIcon(i);
            }
        }
    };

    protected abstract void onPlayStopped();

    /**
     * Unregisters this fragment from VideoPlayerHelper. During local playback it also pauses the
     * view, telling it whether the activity is gone or finishing.
     */
    public void releasePlayer() {
        VideoPlayerHelper.getInstance().clearFragment(this);
        if (videoView != null && !dmcActive) {
            videoView.onActivityPause(activity == null || activity.isFinishing());
        }
    }

    /**
     * Requests a new confirm session with autoPlay set, so any non-loading status calls
     * startPlayback.
     */
    @Override
    public void reconfirmSession() {
        if (videoView != null) {
            requestConfirmSession(false, true, videoView.isAudioOnly() ? PlayType.AUDIO : PlayType.VIDEO);
        }
    }

    /**
     * Registers this fragment with VideoPlayerHelper. For local playback it restores the system
     * bars for the current mode and resumes the view unless the controller is in radio mode or
     * auto play is off.
     */
    public void onFragmentShown() {
        VideoPlayerHelper.getInstance().setFragment(this);
        if (!dmcActive) {
            updateSystemBars(controllerMode);
            //恢复视频播放
            if (videoView != null && !playerController.isRadioMode() && autoPlayEnabled) {
                videoView.onActivityResume();
            }
        }
    }

    /**
     * Stops playback and sets the view's mobileBlocked flag.
     */
    @Override
    public void suspend() {
        if (videoView != null) {
            videoView.stopPlayback(true);
            videoView.mobileBlocked = true;
        }
    }

    public void onFragmentHidden() {
        Fragment fragment = VideoPlayerHelper.getInstance().getFragment();
        // UDP is turned off only when this fragment is the current one (or none is) and no
        // downloads remain.
        if ((fragment == null || fragment == this) && DownloadHelper.getCanBeDownloadNum(appContext) <= 0) {
            Helpers.getInstance(appContext).setUdpStatus(false);
            LogUtils.error("close udp");
        }
        if (fragment == null || fragment == this) {
            Helpers.playFragmentShowing = false;
        }
        if (videoView != null) {
            // Live status is read before stopping, because live streams also need their stream closed
            // afterwards.
            boolean validLive = videoView.isValidLive();
            videoView.stopPlayback(true);
            if (validLive) {
                videoView.reportStreamInfo();
            }
        }
    }

    public void hideController() {
        playerController.adjustVolumeFromKey();
    }

    /**
     * 播放器反初始化
     */
    public void releaseVideo() {
        videoView.detachActivity();
    }

    /**
     * 判断当前是否正在播放
     */
    public boolean isInPlayback() {
        return videoView != null && videoView.isInPlaybackState();
    }

    /**
     * 是否可以自动播放
     */
    public boolean canAutoPlay() {
        // Returns false here; onRetry consults it.
        return false;
    }

    /**
     * Applied to the view as a cost only when both times are positive.
     */
    private long detailStartTime, detailEndTime;

    public void stopVideoPlayback() {
        if (videoView != null) {
            videoView.stopPlayback(true);
        }
    }

    public void hideNavigationBar() {
        SystemBarUtils.hideNavigation(decorView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        LogUtils.debug("Videoplayfragment = > " + requestCode + ", " + requestCode);
        // Request 10 with result -1 (RESULT_OK) marks the controller idle. Requests 11 and 21
        // check AccountManager2, and 12 and 22 check AccountPreferences, before switching to
        // quality 3 or 22.
        if (10 == requestCode && -1 == resultCode) {
            playerController.onTouchIdle();
        } else if (11 == requestCode) {
            if (AccountManager2.isVip(appContext)) {
                videoView.switchQuality(3);
            }
        } else if (21 == requestCode) {
            if (AccountManager2.isVip(appContext)) {
                videoView.switchQuality(22);
            }
        } else if (12 == requestCode) {
            if (AccountPreferences.isVip(appContext)) {
                videoView.switchQuality(3);
            }
        } else if (22 == requestCode) {
            if (AccountPreferences.isVip(appContext)) {
                videoView.switchQuality(22);
            }
        }
    }

    /**
     * Stores the contexts, registers with PlaybackNetworkController, checks the bpx version and
     * starts DmcManager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity().getApplicationContext();
        activity = getActivity();
        PlaybackNetworkController.setPlayer(this);

        if (appContext != null) {
            String bpxVersion = Helpers.getPPBpxVersion(appContext);
            // String.compareTo compares character by character, so "1.1.0.9000" passes and
            // "1.1.0.8000" does not.
            if (bpxVersion != null && bpxVersion.compareTo("1.1.0.8751") >= 0) {
                bpxVersionOk = true;
            }
            DmcManager.getInstance().start(appContext);
        }
    }

    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        decorView = activity.getWindow().getDecorView();
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

        // The view tree is built once per fragment instance and reused when the fragment's view is
        // recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.selterel_fragment_base_player, container, false);
            danmuContainer = (ViewGroup) rootView.findViewById(R.id.player_danmu);
            heartContainer = (ViewGroup) rootView.findViewById(R.id.heart_container);
            initHeartView(heartContainer);
            errorView = (ErrorView) rootView.findViewById(R.id.error_content);
            gestureView = (ControllerGestureView) rootView.findViewById(R.id.player_touch);
            videoView = (SelteRelVideoView) rootView.findViewById(R.id.video_view);
            setupVideoView();
            videoView.autoPlay = halfModeEnabled;
            videoView.setIgnoreHistory(allowAutoResume);
            playerLogo = (PlayerLogo) rootView.findViewById(R.id.player_logo);
            if (activity != null && activity.getIntent() != null) {
                Intent intent = activity.getIntent();
                videoView.setDacPageInfo(intent.getStringExtra("ru_link"), intent.getStringExtra("zt"));
            }
            playerLogo.setOnShowListener(new PlayerLogo.OnShowListener() {
                @Override
                public void onShow(int type, int top, boolean isFullScreen) {
                    LogUtils.error("adLogo ， 开始显示第三方水印logo -- rotate: " + isFullScreen);
                }
            });
            videoView.setOnStateChangeListener(videoStateListener);
            initControllerView((ViewGroup) rootView.findViewById(R.id.player_control));
            gestureView.setGestureCallback(playerController.getGeatureCallback());
            bufferMonitor = new BlockTipTracker(appContext, new BlockTipTracker.BlockTipListener() {
                @Override
                public void onTipRequested() {
                    showBlockTip();
                }
            });
            if (detailEndTime > 0 && detailStartTime > 0) {
                videoView.setDtailCost(detailEndTime - detailStartTime);
            }

            // viewReady is set before the pending error is replayed, so onPlayError takes its
            // ready path.
            viewReady = true;
            notifyFragmentReady();
            if (pendingErrorCode != -1) {
                onPlayError(pendingErrorCode);
            }
        }

        // A view may have only one parent, so the reused tree is detached from its previous
        // container first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // && binds tighter than ||: playback auto-starts for a decoupled view either on Wi-Fi with
        // autoplay enabled in the config or on mobile data.
        if (videoView != null && videoView.isDecoupled()
                && ((NetworkUtils.isWifiNetwork(appContext) && ConfigUtil.isWifiAutoplayEnabled(appContext)
                || NetworkUtils.isMobileNetwork(appContext)))) {
            startPlayback();
        }

        return rootView;
    }

    /**
     * Closes any remote session, dismisses dialogs, unregisters from PlaybackNetworkController,
     * releases the sound pool if one exists and hides the controllers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dmcPlayer != null) {
            closeDmc();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        AlertDialogHelper.dismissAll();
        PlaybackNetworkController.clearPlayer(this);

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        if (playerController != null) {
            playerController.hideControllers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dmcPlayer != null) {
            dmcPlayer.pausePolling();
        }
        // Stopping the tick also ends PlayInfoThread's loop, which runs only while this message is
        // queued.
        messageHandler.removeMessages(MSG_ID_UPDATE_PLAY_TIME);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when a tick is already queued, so two chains never run at once; not started in
        // radio mode.
        if (!messageHandler.hasMessages(MSG_ID_UPDATE_PLAY_TIME)) {
            if (playerController == null || !playerController.isRadioMode()) {
                messageHandler.sendEmptyMessage(MSG_ID_UPDATE_PLAY_TIME);
            }
        }

        if (dmcPlayer != null) {
            dmcPlayer.resume();
        }
        PlaybackNetworkController.setPlayer(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        PlaybackNetworkController.setPlayer(this);
        // Registered only once per start. Battery-changed is a sticky broadcast, so the current
        // state arrives right after registration.
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            appContext.registerReceiver(batteryReceiver, intentFilter);
        }
        Helpers.playFragmentShowing = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (batteryReceiver != null) {
            appContext.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        PlaybackNetworkController.clearPlayer(this);
    }

    /**
     * 获取播放项
     */
    public PlayItem getPlayItem() {
        return videoView.getPlayItem();
    }

    /**
     * 关闭DMC,取消DMR播放
     */
    public void closeDmc() {
        // dmcActive is cleared before terminate, so controllerCallback falls back to the local
        // view at once. Exceptions are logged, and the controller is told to disconnect either
        // way.
        try {
            if (dmcPlayer != null) {
                this.dmcActive = false;
                dmcPlayer.terminate();
                if (dmcObserver != null) {
                    dmcObserver.deleteObserver(this);
                }
                dmcObserver = null;
                dmcPlayer = null;
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        if (playerController != null) {
            playerController.disconnectDmr();
        }
    }

    /**
     * Observer callback from the render state. The data is forwarded through messageHandler so
     * that sendToDmc runs on the handler's thread.
     */
    @Override
    public void update(Observable observable, Object data) {
        Message msg = messageHandler.obtainMessage(MSG_ID_ON_FD);
        msg.obj = data;
        messageHandler.sendMessage(msg);
    }
}
