/*
 * Stacks the layers in one FrameLayout: video, danmu, pre-roll and pause ads, controller and error
 * layer, with the pay view added later on top. It keeps the current PlayItem on the
 * ChannelTextureView, or in pendingItem until that view exists. Playback begins only in
 * startPlayback, which hides errors and hands the item to the DmcController while casting;
 * otherwise it waits once for mobile-data consent given on the error view. The view reports back
 * through the IStateChangeListener methods, which drive the danmu, the pay view and the host
 * callbacks. Casting keeps the phone player stopped until the device finishes or resets.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnera.android.ad.callback.PlayerListenerAdapter;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.ad.adH5Player.H5AdController;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.ad.vast.MidRollAdController;
import com.zalnera.androidphone.ad.vast.PreRollController;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.danmuv2.DanmuDataLoader;
import com.zalnera.androidphone.danmuv2.DanmuItem;
import com.zalnera.androidphone.danmuv2.DanmuSendDialog;
import com.zalnera.androidphone.danmuv2.DanmuView;
import com.zalnera.androidphone.danmuv2.controller.DanmuController;
import com.zalnera.androidphone.danmuv2.loader.TimedDanmuLoader;
import com.zalnera.androidphone.ui.detail.layout.ChannelDetailDipView;
import com.zalnera.androidphone.ui.guessyoulike.view.ChannelTextureView;
import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.ms.PlayingDeviceRegistry;
import com.zalnera.androidphone.ui.ms.dmc.cling.DmcController;
import com.zalnera.androidphone.ui.ms.dmc.cling.DmcManager;
import com.zalnera.androidphone.ui.ms.dmc.cling.PlaybackListener;
import com.zalnera.androidphone.ui.ms.dmc.cling.RenderState;
import com.zalnera.androidphone.ui.usercenter.task.player.TaskManager;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.error.ErrorViews;
import com.zalnera.androidphone.ui.videoplayer.layout.VRSurfaceView;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayDurationTimer;
import com.zalnera.dlna.DlnaSDK;
import com.zalnera.dlna.upnp.IUpnpDevice;
import com.zalnera.dlna.upnp.UpnpServiceController;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.zalnera.videoplayer.DataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * The main player: a ChannelTextureView playing the current PlayItem (channel video, live, download
 * or file) with its pre-roll and pause ads, the controller views driven through
 * VideoPlayerFragmentController, the error view, and casting to a DLNA render device. Its host
 * activity hands it the callbacks (IPlayerCallback or IPlayerCallback2).
 */
public class VideoPlayerFragment extends Fragment implements ChannelTextureView.IStateChangeListener,
        ChannelTextureView.PlaybackHost {

    /** The action waiting for a mobile-network confirmation. */
    enum DialogPlay {
        PLAY, PLAY_VIDEO, PLAY_NEXT
    }

    /** Player events for the host; each has an empty default, so a host takes only the ones it needs. */
    public interface Callback {
        default void onErrorCode(int code) {
        }

        default void onChannelIdChanged(long vid) {
        }

        default void onReplayRequested() {
        }

        default void onVideoChanged(Video video) {
        }

        default void onLiveVideoChanged(LiveList.LiveVideo liveVideo) {
        }

        default void onControllerModeChanged(MediaControllerBase.ControllerMode mode) {
        }

        default void onBackRequested() {
        }

        default void onNextRequested() {
        }

        default ChannelDetailInfo getPendingChannelDetail() {
            return null;
        }

        default void onPlayOnDevice() {
        }

        default void onProgressChanged(long position) {
        }

        default void onStateChanged(int state) {
        }

        default void onPlayStarted() {
        }

        default void onPlayCompleted() {
        }

        default void onVodStart(Video video) {
        }

        default void onLiveStart(LiveList.LiveVideo liveVideo) {
        }

        default void start() {
        }

        default void stop() {
        }

        default void setPlayMode(int mode) {
        }
    }

    /** The detail page's part: the mask over the player and its next-episode titles. */
    public interface Callback2 {
        void removeMask();

        void showMask(long vidSothoOlt, long vid, Video pendingVideo);

        String getFirstVideoTitle();

        boolean isPlayingFirstEpisode();

        String getChannelFirstTitle();

        boolean hasNextSubChannel();
    }

    /** A full-screen host: it is told when the fragment can play. */
    public interface IPlayerCallback {
        ChannelDetailInfo getChannelDetailInfo();

        Callback getCallback();

        void onFragmentReady();

        void onReplay();
    }

    /** The detail page as host. */
    public interface IPlayerCallback2 {
        Callback getPlayerCallback();

        Callback2 getPlayerCallback2();

        void changePage();
    }

    Context appContext;
    FragmentActivity activity;
    /**
     * Stays null when the activity implements neither host interface.
     */
    Callback callback;
    Callback2 callback2;
    private IPlayerCallback playerHost;
    private IPlayerCallback2 detailHost;

    ChannelTextureView videoView;
    VideoPlayerController playerController;
    private FrameLayout rootView;
    private FrameLayout errorLayout;
    private ChannelDetailDipView dipView;
    private CommonAdWrapper pauseAd;
    CommonAdWrapper preRollAd;
    MidRollAdController midRollAd;
    PreRollController preRollController;
    H5AdController h5AdPlayer;
    VRSurfaceView vrSurfaceView;
    DanmuView danmuView;
    DanmuController danmuManager;
    DanmuDataLoader danmuLoader;
    TimedDanmuLoader danmuTimedLoader;
    DanmuSendDialog danmuSendDialog;
    TaskManager taskManager;
    PlayDurationTimer playTimeReporter;
    AudioManager audioManager;
    View audioView;
    AnimationDrawable audioAnimDrawable;

    /**
     * True from startDmc until closeDmc. While it is true, startPlayback and playDecoupleVideo
     * hand the item to dmcController instead of the view.
     */
    boolean dmcMode;
    DmcController dmcController;
    private PlayingDevice playingDevice;

    DialogPlay dialogPlay = DialogPlay.PLAY;
    Video pendingVideo;
    /**
     * An item that arrived before onCreateView built the view; onActivityCreated sets and starts
     * it, and getCurrentPlayItem returns it until then.
     */
    private PlayItem pendingItem;
    final Map<Long, Boolean> vidMarkMap = new HashMap<>();
    int playSource = DataSource.VIEW_FROM_UNKNOWN;
    String currentTitle;
    boolean audioOnlyMode;
    boolean audioSwitchEnabled = true;
    boolean controllerShown;
    boolean vrMode;
    boolean oltMode = true;
    boolean isVip;
    boolean isFromOlt;
    /**
     * Set by pauseStream and cleared by resumeStream and startPlayback; canResume reports its
     * inverse to the view.
     */
    boolean pausedFlag;
    /**
     * Set by startPlayback and cleared when playback stops for exit, ends, errors, needs payment
     * or is released.
     */
    boolean playbackRunning;
    /**
     * Shared with DanmuSendClickListener as a busy guard, with realNameCheckTime limiting it to 10
     * s.
     */
    boolean realNameChecking;
    long realNameCheckTime;
    int halfHeight;
    int fullHeight;
    int halfGravity;
    int fullGravity;
    int modeWidth;
    int modeMargin;
    MediaControllerBase.ControllerMode controllerMode = MediaControllerBase.ControllerMode.HALF;
    /**
     * Kept here so that a value set before onCreateView reaches the view when the view is built.
     */
    private boolean autoPlay = true;
    private boolean midRollEnabled = true;
    private boolean errorShown;
    /**
     * Set by any retry on the error view; from then on checkMobileNetwork never blocks for this
     * fragment.
     */
    private boolean mobileConfirmed;
    private int dlnaVisibility;
    private int titleVisibility = View.INVISIBLE;
    private long detailBeginTime;
    private int selectedQuality = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity; any other context type throws ClassCastException
        // here.
        activity = (FragmentActivity) context;
        appContext = context.getApplicationContext();
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (context instanceof IPlayerCallback) {
            playerHost = (IPlayerCallback) context;
            callback = playerHost.getCallback();
        }
        // Checked second, so a host that implements both interfaces ends up with
        // IPlayerCallback2's callback.
        if (context instanceof IPlayerCallback2) {
            detailHost = (IPlayerCallback2) context;
            callback = detailHost.getPlayerCallback();
            callback2 = detailHost.getPlayerCallback2();
        }
        // getArguments() may be null when no arguments were set, and then VR mode is off.
        vrMode = getArguments() != null && getArguments().getBoolean("extra_is_vr_video", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Children are added in order, so each later one draws on top: video, danmu, pre-roll ad,
        // pause ad, controller and then the error layer.
        rootView = new FrameLayout(activity);
        videoView = new ChannelTextureView(activity);
        rootView.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        danmuView = new DanmuView(activity);
        rootView.addView(danmuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The timed loader takes danmu pages from danmuLoader into the view's controller;
        // followDanmu and danmuTick drive it.
        danmuManager = danmuView.getController();
        danmuLoader = new DanmuDataLoader(activity);
        danmuTimedLoader = new TimedDanmuLoader(danmuManager, danmuLoader);
        preRollAd = new CommonAdWrapper(activity, "300001");
        pauseAd = new CommonAdWrapper(activity, "300003");
        rootView.addView(preRollAd, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(pauseAd, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        playerController = new VideoPlayerController(activity);
        playerController.setControlCall(new VideoPlayerFragmentController(this));
        rootView.addView(playerController, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        errorLayout = new FrameLayout(activity);
        rootView.addView(errorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The ad wrappers have to be created and added before initPlayer, which receives them.
        videoView.initPlayer(activity, preRollAd, pauseAd, null, null);
        videoView.setStateListeners(this, this);
        // callback was already set in onAttach, which runs before onCreateView.
        videoView.setFragmentCallback(callback);
        videoView.autoPlay = autoPlay;
        h5AdPlayer = new H5AdController();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An item handed over before the view existed is set and started now that the view exists.
        if (pendingItem != null) {
            PlayItem item = pendingItem;
            pendingItem = null;
            setPlayItem(item);
            startPlayback();
        }
        // the mode a host set before the controls existed; the full-screen host has only the full one
        setControllerMode(playerHost != null ? MediaControllerBase.ControllerMode.FULL : controllerMode);
        if (playerHost != null) {
            playerHost.onFragmentReady();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // releaseAll stops the stream, ends any cast and destroys the mid-roll before the danmu
        // parts are shut down.
        releaseAll();
        danmuView.release();
        danmuTimedLoader.shutdown();
    }

    // ---------------------------------------------------------------- what to play

    /** Reads what an intent asks to play: a channel, a video, a live stream, a download or a file link. */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        playSource = intent.getIntExtra(DataSource.VIEW_FROM, DataSource.VIEW_FROM_UNKNOWN);
        // The source number is kept as text and written into item.viewFrom.
        String from = "" + playSource;
        ChannelInfo channel = (ChannelInfo) intent.getSerializableExtra("videoPlayer_ChannelInfo");
        Video video = (Video) intent.getSerializableExtra("videoPlayer_Video");
        LiveList.LiveVideo live = (LiveList.LiveVideo) intent.getSerializableExtra("videoPlayer_LiveVideo");
        DownloadInfo download = (DownloadInfo) intent.getSerializableExtra(DataSource.VIDEOPLAYER_FILE);
        PlayItem item = null;
        // When several extras are present, the order of preference is download, then live, then
        // channel or video, then the data URI.
        if (download != null) {
            item = new PlayItem(download);
        } else if (live != null) {
            item = new PlayItem(live);
        } else if (channel != null || video != null) {
            // With only a channel, a new Video is made that carries the channel's vid.
            if (video == null) {
                video = new Video();
                video.setVid(channel.getVid());
            }
            item = new PlayItem(channel, video);
        } else if (intent.getData() != null) {
            item = new PlayItem(intent.getData());
        }
        // When nothing matched, the current item is left unchanged.
        if (item != null) {
            item.viewFrom = from;
            setPlayItem(item);
        }
    }

    public void setPlayItem(PlayItem item) {
        // Before onCreateView the item only waits; the play mode and title are applied when
        // onActivityCreated passes it in again.
        if (videoView == null) {
            pendingItem = item;
            return;
        }
        hideError();
        videoView.setPlayMode(item);
        videoView.playItem = item;
        // The title comes from the video, else from the live stream; an item with neither keeps
        // the previous title.
        if (item != null && item.video != null) {
            currentTitle = item.video.getTitle();
        } else if (item != null && item.liveVideo != null) {
            currentTitle = item.liveVideo.getTitle();
        }
    }

    /** Live stream of a commentator or a channel; source is the stat source of the play. */
    public void setLiveVideo(LiveList.LiveVideo liveVideo, int from, String source) {
        PlayItem item = new PlayItem(liveVideo);
        item.viewFrom = "" + from;
        item.source = source;
        setPlayItem(item);
    }

    /** Sets the channel's video without starting it; startPlayback plays it. */
    public void prepareChannelVideo(ChannelInfo channel, Video video, int from, String source) {
        PlayItem item = new PlayItem(channel, video);
        item.viewFrom = "" + from;
        item.source = source;
        setPlayItem(item);
    }

    public void playChannelVideo(ChannelInfo channel, Video video, int from, String source) {
        prepareChannelVideo(channel, video, from, source);
        startPlayback();
    }

    /** Plays a video of the current channel on the render device only, the phone staying free. */
    public void playDecoupleVideo(Video video) {
        PlayItem item = getCurrentPlayItem();
        if (item == null) {
            return;
        }
        // The item is changed in place, so the current PlayItem itself becomes a decoupled play of
        // the given video.
        item.mIsDecouplePlay = true;
        item.video = video;
        // While casting only the device gets the video; otherwise the phone sets and plays it.
        if (dmcMode && dmcController != null) {
            dmcController.playVideo(video);
        } else {
            setPlayItem(item);
            startPlayback();
        }
    }

    public void startPlayback() {
        if (videoView == null) {
            return;
        }
        PlayItem item = videoView.getPlayItem();
        if (item == null) {
            return;
        }
        // Errors are hidden before either path, so a retry from the error view clears the error
        // layer.
        hideError();
        if (dmcMode && dmcController != null) {
            dmcController.playItem(item);
            return;
        }
        // While consent is pending, the view is stopped and the consent error shown, and the
        // running flags are left as they were.
        if (!checkMobileNetwork()) {
            return;
        }
        playbackRunning = true;
        pausedFlag = false;
        videoView.playCurrent();
    }

    /** On a mobile network the play waits for the user's consent once; false while it waits. */
    boolean checkMobileNetwork() {
        // Example: the first play on mobile data returns false and shows the consent view. Its
        // retry sets mobileConfirmed and calls startPlayback, which now passes. On a non-mobile
        // network, or for a file play, it never asks.
        if (mobileConfirmed || !NetworkUtils.isMobileNetwork(appContext)
                || (videoView.getPlayItem() != null && videoView.getPlayItem().isFilePlay())) {
            return true;
        }
        videoView.stopPlayback(true);
        showError(Integer.MAX_VALUE - 1);
        return false;
    }

    public void setAutoPlayFlag(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (videoView != null) {
            videoView.autoPlay = autoPlay;
        }
    }

    public void setIsFromOlt(boolean fromOlt) {
        isFromOlt = fromOlt;
    }

    public void setMidRollEnabled(boolean enabled) {
        midRollEnabled = enabled;
    }

    /** Visibility of the full-screen cast button. */
    public void setPlayOrder(int visibility) {
        dlnaVisibility = visibility;
    }

    /** Visibility of the full-screen title. */
    public void setLastOrder(int visibility) {
        titleVisibility = visibility;
    }

    public void refreshAfterPay() {
        if (videoView != null) {
            // The view is marked for reload and then played through the usual checks, including
            // mobile-data consent.
            videoView.markReload();
            startPlayback();
        }
    }

    /** Plays the next item, from the audio notification. */
    public void refreshLive() {
        if (videoView != null) {
            videoView.playNext();
        }
    }

    public void loadRecommendAfterEnd(boolean play) {
        // true plays the next item here; false leaves the choice of what comes next to the host.
        if (play) {
            refreshLive();
        } else if (callback != null) {
            callback.onNextRequested();
        }
    }

    // ---------------------------------------------------------------- state

    public PlayItem getCurrentPlayItem() {
        // Before the view exists the waiting item is returned, so callers see the same item before
        // and after the view is created.
        return videoView == null ? pendingItem : videoView.getPlayItem();
    }

    public Video getCurrentVideo() {
        PlayItem item = getCurrentPlayItem();
        return item == null ? null : item.video;
    }

    public LiveList.LiveVideo getLiveVideo() {
        PlayItem item = getCurrentPlayItem();
        return item == null ? null : item.liveVideo;
    }

    public boolean isPlaybackState() {
        return videoView != null && videoView.isInPlaybackState();
    }

    public boolean isPreparing() {
        return videoView != null && videoView.isPreparing();
    }

    public boolean isStarting() {
        return videoView != null && (videoView.isPreparing() || videoView.isPlayStarted());
    }

    public boolean isVideoPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public boolean isErrorState() {
        // Set by showError and cleared by hideError.
        return errorShown;
    }

    public boolean isAudioOnly() {
        return audioOnlyMode;
    }

    public boolean isLive() {
        return videoView != null && videoView.isLive();
    }

    /** Whether the audio notification offers a next item. */
    public boolean isLiveAdMode() {
        PlayItem item = getCurrentPlayItem();
        return item != null && item.getNextVideo() != null;
    }

    public boolean isDmcActive() {
        return dmcMode;
    }

    public boolean isDlnaPlaying() {
        return dmcMode && dmcController != null && dmcController.isRemotePlaying();
    }

    public boolean isControllerShown() {
        return controllerShown;
    }

    boolean isAdFinished() {
        // When there is no wrapper, the ad counts as finished.
        return preRollAd == null || !preRollAd.isAdActive();
    }

    // ---------------------------------------------------------------- play control

    public void pauseStream() {
        if (videoView != null) {
            videoView.pause();
            // This flag is what canResume reports to the view.
            pausedFlag = true;
        }
    }

    public void resumeStream() {
        if (videoView != null) {
            videoView.start();
            pausedFlag = false;
        }
    }

    /** Play or pause from the audio notification. */
    public void switchAudioCheck(boolean toggle) {
        // toggle true pauses a video that is playing. Every other case resumes, including toggle
        // true while the video is already paused.
        if (toggle && isVideoPlaying()) {
            pauseStream();
        } else {
            resumeStream();
        }
    }

    public void pauseOnBackground() {
        // In audio-only mode the view is neither paused here nor resumed below.
        if (videoView != null && !audioOnlyMode) {
            videoView.onActivityPause(false);
        }
    }

    public void resumeOnForeground() {
        if (videoView != null && !audioOnlyMode) {
            videoView.onActivityResume();
        }
    }

    /** The screen is left: online streams stop, a download or file keeps its place. */
    public void stopPlayOnline() {
        if (videoView != null && !audioOnlyMode && !videoView.isFilePlay()) {
            videoView.stopPlayback(true);
        }
    }

    public void stopAndExit() {
        if (videoView != null) {
            videoView.stopPlayback(true);
        }
        playbackRunning = false;
    }

    public void releaseAll() {
        if (videoView != null) {
            videoView.stopPlayback(true);
            videoView.releaseActivity();
        }
        if (dmcController != null) {
            dmcController.terminate();
            dmcController = null;
        }
        if (midRollAd != null) {
            midRollAd.destroy(0);
        }
        playbackRunning = false;
    }

    public void skipAd() {
        if (preRollAd != null) {
            preRollAd.skipAd();
        }
    }

    public void notifyAdError(int code) {
        // Only an ad that is still running is stopped, with code passed on as its error type.
        if (preRollAd != null && preRollAd.isAdActive()) {
            preRollAd.stopAd(code);
        }
    }

    /** Takes the pause ad off the screen (a volume key or a tap on the player). */
    public void pauseOverlay() {
        if (pauseAd != null && pauseAd.isAdActive()) {
            pauseAd.stopAd(0);
        }
    }

    public void dismissMidRoll() {
        if (midRollAd != null) {
            midRollAd.destroy(0);
        }
    }

    void pauseMidRoll(int position) {
        // Only a mid-roll that is playing pauses the main video.
        if (midRollEnabled && midRollAd != null && midRollAd.isPlaying()) {
            videoView.pause();
        }
    }

    public void markDetailBegin() {
        detailBeginTime = SystemClock.elapsedRealtime();
    }

    public void markDetailEnd() {
        // Example: markDetailBegin at 1000 ms and markDetailEnd at 1350 ms report a cost of 350
        // ms. A second end without a new begin reports nothing, because the start time has been
        // set back to 0.
        if (detailBeginTime > 0 && videoView != null) {
            videoView.setDetailCost(SystemClock.elapsedRealtime() - detailBeginTime);
        }
        detailBeginTime = 0;
    }

    /** Price info of the video, the live or all the episodes came in: the pay prompt is shown again. */
    public void updatePriceDip() {
        refreshPayState();
    }

    public void updateLivePriceDip() {
        refreshPayState();
    }

    public void updateAllPriceDip() {
        refreshPayState();
    }

    private void refreshPayState() {
        // The pay view appears only when the view's box-play data says the content must be paid
        // for.
        if (videoView != null && BoxPlay2.isNeedPay(videoView.getBoxPlay())) {
            onPayRequired();
        }
    }

    static void setSelectedQuality(VideoPlayerFragment fragment, int quality) {
        fragment.selectedQuality = quality;
    }

    // ---------------------------------------------------------------- screen

    public void setControllerMode(MediaControllerBase.ControllerMode mode) {
        // The mode is stored even before the views exist, and onActivityCreated applies it again.
        controllerMode = mode;
        if (playerController != null) {
            playerController.setMode(mode);
        }
        if (preRollAd != null) {
            preRollAd.setControllerMode(mode);
        }
        applySystemBars(mode);
    }

    /** Full screen hides the navigation bar; half screen shows it. */
    public void applySystemBars(MediaControllerBase.ControllerMode mode) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (mode == MediaControllerBase.ControllerMode.FULL) {
            SystemBarUtils.hideNavigation(decor);
        } else {
            SystemBarUtils.showNavigation(decor);
        }
    }

    void restoreImmersiveMode() {
        // Called when the danmu dialog is dismissed, so the system bars match the current mode
        // again.
        applySystemBars(controllerMode);
    }

    void onBackClick() {
        if (controllerMode == MediaControllerBase.ControllerMode.FULL && callback2 != null) {
            callback.onControllerModeChanged(MediaControllerBase.ControllerMode.HALF);
        } else if (activity != null) {
            activity.onBackPressed();
        }
    }

    void setAudioMode(boolean audioOnly) {
        // The flag is stored here as well as on the view; pauseOnBackground, resumeOnForeground
        // and stopPlayOnline leave the view alone while it is true.
        audioOnlyMode = audioOnly;
        if (videoView != null) {
            videoView.setAudioMode(audioOnly);
        }
        if (audioView != null) {
            audioView.setVisibility(audioOnly ? View.VISIBLE : View.GONE);
        }
    }

    void showDanmu() {
        if (danmuView != null) {
            danmuView.setVisibility(View.VISIBLE);
        }
    }

    void hideDanmu() {
        if (danmuView != null) {
            danmuView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a danmu of the given screen mode and colour in the chosen role: it shows at once, and a
     * video on demand's goes to the danmu server at its play point (in tenths of a second).
     */
    void playLiveVideo(String text, int mode, int color) {
        if (danmuManager != null) {
            // The role chosen in the loader goes both to the local display and to the server.
            DanmuItem role = danmuLoader.getCurrentItem();
            danmuManager.sendDanmu(text, mode, color, role, false);
            Video video = videoView.getVideo();
            // A live danmu is shown only locally. Example: at 12,340 ms, an on-demand danmu is
            // sent with the position 123.
            if (video != null && !videoView.isLive()) {
                DanmuAPI.sendDanmu(appContext, text, "" + video.getVid(), mode, color, false,
                        videoView.getCurrentPosition() / 100, role, new Handler());
            }
        }
    }

    // ---------------------------------------------------------------- errors

    public void setPlayError(int code) {
        if (videoView != null) {
            // The view is stopped before the error layer covers it.
            videoView.stopPlayback(true);
        }
        showError(code);
    }

    private void showError(int code) {
        if (errorLayout == null) {
            return;
        }
        // The layer holds one error view at a time; the previous one is removed.
        errorLayout.removeAllViews();
        errorShown = true;
        playbackRunning = false;
        ErrorViews.showErrorView(errorLayout, code, activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry tapped after hideError has already run does nothing.
                if (!errorShown) {
                    return;
                }
                // Any retry counts as consent to mobile data, so checkMobileNetwork passes from
                // then on.
                mobileConfirmed = true;
                startPlayback();
            }
        }, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        }, controllerMode == MediaControllerBase.ControllerMode.FULL);
        if (callback != null) {
            // The host is told the same code that the error view shows.
            callback.onErrorCode(code);
        }
    }

    private void hideError() {
        errorShown = false;
        // The pay view is hidden as well, so a new item starts without it.
        if (dipView != null) {
            dipView.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.removeAllViews();
        }
    }

    // ---------------------------------------------------------------- casting

    /** Casts the current item to a render device that the user picked. */
    public void castToDevice(IUpnpDevice device) {
        connectDevice(device);
    }

    public void playOnDevice(IUpnpDevice device) {
        connectDevice(device);
    }

    /** Goes on with a cast that a device already plays. */
    public void playOnDevice(PlayingDevice device) {
        if (device == null) {
            return;
        }
        playingDevice = device;
        RenderState state = new RenderState();
        state.playingDevice = device;
        // The last flag is true here and false for a new cast started by connectDevice.
        startDmc(state, true);
    }

    void connectDevice(IUpnpDevice device) {
        PlayItem item = getCurrentPlayItem();
        if (device == null || item == null) {
            return;
        }
        // The SDK's controller may be missing; the cast then goes ahead without selecting the
        // renderer.
        UpnpServiceController controller = DlnaSDK.getInstance().getUpnpServiceController();
        if (controller != null) {
            controller.setSelectedRenderer(device, false);
        }
        PlayingDevice playing = new PlayingDevice();
        playing.mCurrentRenderDevice = device;
        playing.playItem = item;
        // Registered under the device UUID, and closeDmc removes this entry.
        PlayingDeviceRegistry.devices.put(device.getUUID(), playing);
        playingDevice = playing;
        if (videoView != null) {
            // The phone's own playback stops before the device takes over.
            videoView.stopPlayback(true);
        }
        RenderState state = new RenderState();
        state.playingDevice = playing;
        startDmc(state, false);
    }

    private void startDmc(RenderState state, boolean playing) {
        // Only one controller exists at a time, and an older one is ended first.
        if (dmcController != null) {
            dmcController.terminate();
        }
        dmcMode = true;
        dmcController = new DmcController(activity, state, dmcListener, new DmcController.VideoChangeListener() {
            @Override
            public void onVideoChanged(Video video) {
                if (callback != null) {
                    callback.onVideoChanged(video);
                }
            }
        }, playing);
        if (playerController != null) {
            playerController.setTitle(dmcController.getTitle());
        }
    }

    /** Ends the cast and goes back to the phone's player. */
    void closeDmc() {
        if (dmcController != null) {
            dmcController.terminate();
            dmcController = null;
        }
        if (playingDevice != null && playingDevice.mCurrentRenderDevice != null) {
            // Without a known device the registry is left as it is.
            PlayingDeviceRegistry.devices.remove(playingDevice.mCurrentRenderDevice.getUUID());
        }
        playingDevice = null;
        dmcMode = false;
    }

    /** Stops the device's playback and ends the cast. */
    void closeDlna() {
        // The device's playback is reset first, and then the local casting state is dropped.
        DmcManager.getInstance().stopRenderPlaybackWithReset(appContext, true);
        closeDmc();
    }

    private final PlaybackListener dmcListener = new PlaybackListener() {
        @Override
        public void onProgress(int id, int cur) {
        }

        @Override
        public void onFinished() {
            // A finished cast and a reset both end local casting; an error is only logged.
            closeDmc();
        }

        @Override
        public void onError(String error) {
            LogUtils.error("dmc error: " + error);
        }

        @Override
        public void onStateChanged(int state, boolean res) {
        }

        @Override
        public void onMuteChanged(boolean mute) {
        }

        @Override
        public void onTransition(boolean finished) {
        }

        @Override
        public void onReset() {
            closeDmc();
        }

        @Override
        public boolean isActive() {
            // Reports active only while the fragment is added to its activity.
            return isAdded();
        }
    };

    // ---------------------------------------------------------------- the view's events

    @Override
    public void onAdStopped() {
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public void onPlayStatusChanged(int statusCode) {
        // The danmu follows the new status first, and then the host is told.
        followDanmu(statusCode);
        if (callback != null) {
            callback.onStateChanged(statusCode);
        }
    }

    /**
     * The play address or the stream could not be had (the stream manager reports most failures
     * with code 0); it comes on the stream's thread, so the error view is shown on the UI thread.
     */
    @Override
    public void onPlayCodeChanged(final int playCode) {
        // If the view was never created, the code is dropped.
        if (rootView != null) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    showError(playCode);
                }
            });
        }
    }

    /**
     * The barrage follows the video on demand that plays (7 started, 8 paused, 10 stopped): it
     * starts at the video's position under the saved switch, with the video's interest list, and
     * while it runs its pages are fetched as the position moves on.
     */
    private void followDanmu(int statusCode) {
        Video video = videoView.getVideo();
        if (statusCode == 7 && video != null && !videoView.isLive()) {
            // A barrage that is already running is resumed, not restarted or loaded again.
            if (danmuManager.isPlaying()) {
                danmuManager.resume(false);
                return;
            }
            String on = AppPreferences.getDanmuOn(appContext);
            // A missing setting counts as on; any stored value other than "true" turns the barrage
            // off.
            DanmuAPI.DanmuSwitch danmuSwitch = on == null || "true".equals(on) ? DanmuAPI.DanmuSwitch.ON
                    : DanmuAPI.DanmuSwitch.OFF;
            playerController.setDanmuConfig(danmuSwitch);
            danmuView.setVisibility(danmuSwitch == DanmuAPI.DanmuSwitch.ON ? View.VISIBLE : View.GONE);
            ChannelInfo channel = videoView.getChannelInfo();
            // A missing channel is sent as vid 0, and the VIP state selects 1 or 0.
            danmuLoader.requestInterest("" + (channel == null ? 0 : channel.getVid()), "" + video.getVid(),
                    AccountPreferences.isVip(appContext) ? 1 : 0);
            danmuTimedLoader.reset();
            danmuManager.startAt(videoView.getCurrentPosition());
            // The pending tick is removed first, so a repeated status 7 keeps a single tick chain.
            rootView.removeCallbacks(danmuTick);
            rootView.post(danmuTick);
        } else if (statusCode == 8) {
            danmuManager.pause(false);
        } else if (statusCode == 10) {
            danmuManager.stop();
        }
    }

    private final Runnable danmuTick = new Runnable() {
        @Override
        public void run() {
            Video video = videoView == null ? null : videoView.getVideo();
            // The chain stops on its own once the barrage stops or no video is set, and
            // followDanmu starts it again on the next status 7.
            if (danmuManager.isPlaying() && video != null) {
                danmuTimedLoader.load(appContext, videoView.getCurrentPosition(), video.getVid());
                rootView.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onBoxPlayLoaded(BoxPlay2 boxPlay) {
        // The title is taken from the category name of the loaded channel.
        if (boxPlay != null && boxPlay.channel != null && playerController != null) {
            currentTitle = boxPlay.channel.categoryName;
            playerController.setTitle(currentTitle);
        }
        if (callback != null) {
            callback.onPlayStarted();
        }
    }

    @Override
    public void onPlayEnd() {
        // Completion is reported before a replay is requested, from the callback and from the
        // full-screen host.
        playbackRunning = false;
        if (callback != null) {
            callback.onPlayCompleted();
            callback.onReplayRequested();
        }
        if (playerHost != null) {
            playerHost.onReplay();
        }
    }

    @Override
    public void onAdVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void onVipRequired() {
        onPayRequired();
    }

    @Override
    public void onDubiStart() {
    }

    @Override
    public void onDubiShow() {
    }

    @Override
    public void onCarrierStatus(boolean start, ConfirmStatus dataStatus, boolean isDefinitionSwitched) {
    }

    /** The content must be bought: it does not play, the pay view asks for the purchase. */
    @Override
    public void onPayRequired() {
        PlayItem item = getCurrentPlayItem();
        if (videoView == null || item == null) {
            return;
        }
        // The view is stopped first, so paid content does not play under the pay view.
        videoView.stopPlayback(true);
        playbackRunning = false;
        // The pay view is built once and added above every other layer; hideError hides it again.
        if (dipView == null) {
            dipView = new ChannelDetailDipView(activity);
            rootView.addView(dipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A live item binds its live prices, and a video binds its own and all-episode prices; an
        // item with neither shows the view unbound.
        if (item.liveVideo != null) {
            dipView.bindLiveVideo(item.liveVideo, item.livePriceInfo, dipListener);
        } else if (item.video != null) {
            dipView.bindChannelVideoFull(item.video, item.channelPriceInfo, item.allPriceInfo, currentTitle,
                    dipListener, false, false);
        }
        dipView.setVisibility(View.VISIBLE);
    }

    private final ChannelDetailDipView.DipViewListener dipListener = new ChannelDetailDipView.DipViewListener() {
        @Override
        public void onClose() {
            onBackClick();
        }

        @Override
        public void onRetry() {
            // Retry reloads and plays the item, so a purchase that has completed takes effect.
            refreshAfterPay();
        }

        @Override
        public void onRootTap() {
        }
    };

    @Override
    public void onTwelveMinuteTip() {
    }

    @Override
    public void onFiveSecondsLeft() {
    }

    @Override
    public void onPauseAdFinished() {
    }

    @Override
    public void onAdPaused() {
    }

    @Override
    public void onPlaybackPrepare() {
        // Only the detail host is told; a full-screen host gets nothing here.
        if (detailHost != null) {
            detailHost.changePage();
        }
    }

    @Override
    public ShortVideo getShortVideo() {
        return null;
    }

    @Override
    public PlayerListenerAdapter getAdPlayerListener() {
        return null;
    }

    @Override
    public boolean canResume() {
        return !pausedFlag;
    }
}
