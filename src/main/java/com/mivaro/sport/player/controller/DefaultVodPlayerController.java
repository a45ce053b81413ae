/*
 * Drives the on-demand video controls laid over an SNVideoPlayerView. attatchTo puts this view
 * inside the player and registers an inner status adapter for playback events. It also installs a
 * default controller listener that turns seek, pause, resume, bitstream and orientation requests
 * into player calls. Gestures and the seek bar work on a 0 to 100 scale, divided by 100 before
 * reaching the listener, which multiplies it by the player duration to seek. An AdInteractiveView
 * receives status strings and playback times, and its own status changes come back through a
 * Handler that attaches or detaches it; detachFrom undoes the registration and releases that view.
 */
package com.mivaro.sport.player.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.sdk.PPTVSdkError;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sport.player.PlayerConfig;
import com.mivaro.sport.player.PlayerStatusAdapter;
import com.mivaro.sport.player.VideoScaleConfig;
import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sport.player.controller.widget.PlayerSettingView;
import com.mivaro.sport.player.controller.widget.interactad.AdInteractiveView;
import com.mivaro.sport.player.manager.AlbumManager;
import com.mivaro.sport.player.util.VideoStatUtil;
import com.mivaro.sport.player.view.IVideoLayerView;
import com.mivaro.sports.hw.player.R;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.TimeFormatUtils;

public class DefaultVodPlayerController extends BaseVideoPlayerController implements IVideoLayerView {

    /**
     * True while the small seek-time panel is shown; every show and hide path checks it first, so
     * visibility is changed only when it differs from the current state.
     */
    protected boolean smallPanelVisible;
    /**
     * Upper bound in milliseconds for the time shown by setLiveSmallProgress: 3 × 60 × 60 × 1000 =
     * 10,800,000, which is three hours.
     */
    public static long maxSmallProgressTime = 3 * 60 * 60 * 1000;

    private DefaultControllerInfoListener controllerInfoListener;

    private PlayerStatusAdapter playerStatusListener;

    private PlayerControllerListener controllerListener;

    private TextView commentatorView;

    private LinearLayout carrierInfoLayout;

    private ImageView carrierIconView;

    private TextView relativeView;

    private AdInteractiveView adInteractiveView;

    /**
     * Runs on the thread that built the controller. Codes 0 and 1 arrive as ad status values from
     * the ad view callback, and 10011 is the delayed auto-hide message scheduled by
     * setControllerAutoHide.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LogUtils2.debug("DefaultVodPlayerControl", "mAdInteractiveView setStatus: TAG_SHOW_VIEW");
                    // Status 0 attaches the ad view full size on top of the controller.
                    showAdInteractiveView();
                    break;

                case 1:
                    LogUtils2.debug("DefaultVodPlayerControl", "mAdInteractiveView setStatus: TAG_HIDE_VIEW");
                    // Status 1 only detaches the ad view from whatever parent holds it.
                    updateOrientationLayout();
                    break;
                case 10011:
                    // Fires five seconds after setControllerAutoHide(true) while playback is not
                    // paused.
                    updatePauseButton(false);
                    break;
            }
        }
    };
    /**
     * Y of the previous seek gesture event, used to tell drag direction. It starts at -1, so the
     * first event with a non-negative y counts as moving forward.
     */
    private float lastGestureY = -1;
    private SNVideoPlayerView videoPlayerView;
    /**
     * Remembers the drag direction so the forward or back icon is only swapped when the direction
     * actually flips.
     */
    private boolean movingBackward = false;
    /**
     * Set by onMoreClick and read by onCompletion, which dismisses it when playback ends.
     */
    PlayerSettingView playerSettingView;

    public DefaultVodPlayerController(Context context) {
        this(context, null);
    }

    public DefaultVodPlayerController(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DefaultVodPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tells the ad page the new window size after rotation. The same message and arguments are
     * sent in both orientations.
     */
    private void notifyWindowChanged(boolean isPort) {
        if (adInteractiveView != null) {
            int width = getRootView().getMeasuredHeight(); //窗口宽高逆转
            int height = getRootView().getMeasuredWidth();
            if (isPort) {
                adInteractiveView.sendScreenRatio("window_change", width, height);
            } else {
                adInteractiveView.sendScreenRatio("window_change", width, height);
            }
        }
    }

    /**
     * Returns the controller listener's current position, not a value taken from the player. With
     * the default VodControllerListener this is always 0, and with no listener it is also 0.
     */
    private long getDuration() {
        long duration = 0;
        if (controllerListener != null) {
            duration = controllerListener.getCurrentPosition();
            Log.d("DefaultVodPlayerControl", "getDuration: duration : " + duration);
        }
        return duration;
    }

    /**
     * The bar's 0 to 100 progress is divided by 100, giving a 0 to 1 fraction for the listener.
     * For example, progress 45 becomes 0.45.
     */
    private void initSeekBarListener() {
        getPrgressSeekbar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the secondary progress equal to the primary, so both bars always move
                // together.
                getPrgressSeekbar().setSecondaryProgress(progress);
                Log.d("DefaultVodPlayerControl", "onProgressChanged progress = " + progress);
                if (getmControllerListener() != null) {
                    getmControllerListener().onSeekProgressChanged(progress / 100f, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                delayHide(5000L);
                Log.i("DefaultVodPlayerControl", "onStartTrackingTouch progress = " + seekBar.getProgress());
                // Marks the touch as a seek so onSingleTap does not toggle the controller when the
                // drag ends.
                gestureStatus = VideoPlayerGestureView.GestureStatus.SEEKING;

                if (!smallPanelVisible) {
                    getPrgressSmallPanel().setVisibility(View.VISIBLE);
                    smallPanelVisible = true;
                }
                if (getmControllerListener() != null) {
                    // Locks the controls for the duration of the drag. With the default listener
                    // this only notifies the ad page.
                    getmControllerListener().onLockChanged(true);
                    getmControllerListener().onSeekProgressChanged(seekBar.getProgress() / 100f, true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                delayHide(5000L);
                Log.i("DefaultVodPlayerControl", "onStopTrackingTouch progress = " + seekBar.getProgress());
                gestureStatus = VideoPlayerGestureView.GestureStatus.IDLE;
                if (getmControllerListener() != null) {
                    // Only the release commits the seek. Calls made while dragging merely report
                    // the fraction.
                    getmControllerListener().onSeekProgress(seekBar.getProgress() / 100f);
                }
                if (smallPanelVisible) {
                    getPrgressSmallPanel().setVisibility(View.GONE);
                    smallPanelVisible = false;
                }
            }
        });
    }

    /**
     * Detaches first because a view that already has a parent cannot be added again, so repeated
     * status-0 messages do not fail. Index -1 appends the view, so it draws above the other
     * children.
     */
    private void showAdInteractiveView() {
        updateOrientationLayout();

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(adInteractiveView, -1, lp);
    }

    /**
     * The ad view is created here but is not added to the layout until its callback reports status
     * 0.
     */
    private void createAdInteractiveView() {
        adInteractiveView = new AdInteractiveView(getContext());

        adInteractiveView.setCallback(new AdInteractiveView.StatusListener() {
            @Override
            public void onStatusChanged(int AdStatus) {
                if (messageHandler != null) {
                    // The status integer is used directly as the message code, so only 0 and 1
                    // have an effect in handleMessage.
                    messageHandler.sendEmptyMessage(AdStatus);
                }
            }
        });
    }

    /**
     * Live streams load the page by section id with type "1". On-demand streams use the video id,
     * or the channel id if the video id is empty, with type "0". "play_callback" is sent whenever
     * a model exists, even if no id was loaded.
     */
    private void reportVideoInfoToAd() {
        if (adInteractiveView != null) {
            BaseVideoModel videoModel = videoPlayerView.getVideoModel();
            if (videoModel != null) {
                if (videoModel.isLive) {
                    if (!TextUtils.isEmpty(videoModel.sectionId)) {
                        adInteractiveView.loadH5Page(videoModel.sectionId, "1");
                    }
                } else {
                    if (!TextUtils.isEmpty(videoModel.videoId)) {
                        adInteractiveView.loadH5Page(videoModel.videoId, "0");
                    } else if (!TextUtils.isEmpty(videoModel.channelId)) {
                        adInteractiveView.loadH5Page(videoModel.channelId, "0");
                    }
                }
                //调用play_callback
                adInteractiveView.setH5Status("play_callback");
            }
        }
    }

    /**
     * Dereferences adInteractiveView without a check; every caller in this class tests it for null
     * first.
     */
    private void setH5Status(String type) {
        adInteractiveView.setH5Status(type);
    }

    /**
     * Live playback reports wall-clock seconds since the epoch; on-demand playback reports the
     * player position.
     */
    private void setTimeIntoAdInteractive(int position) {
        if (adInteractiveView != null) {
            if (videoPlayerView.getVideoModel().isLive) {
                long currentTimeSecond = System.currentTimeMillis() / 1000;
                adInteractiveView.setLivingVideoTime(currentTimeSecond);
            } else {
                adInteractiveView.setVideoTime(position);
            }
        }
    }

    /**
     * Maps the global scale flag values 0, 1 and 2 to the same scale type. Any other value leaves
     * the player's current scale untouched.
     */
    private void setVideoPlayType(SNVideoPlayerView videoView) {
        if (videoView == null) {
            return;
        }
        if (1 == VideoScaleConfig.Setting.flag) {
            videoView.setScaleType(1);
        } else if (VideoScaleConfig.Setting.flag == 0) {
            videoView.setScaleType(0);
        } else if (2 == VideoScaleConfig.Setting.flag) {
            videoView.setScaleType(2);
        }
    }

    /**
     * Receives the player's playback events and keeps the controller's visibility, buttons and ad
     * page in step with them.
     */
    public class PlayerStatusListener extends PlayerStatusAdapter {
        private SNVideoPlayerView playerView;

        public PlayerStatusListener(SNVideoPlayerView view) {
            this.playerView = view;
        }

        @Override
        public void onAdFinished() {
            super.onAdFinished();
            DefaultVodPlayerController.this.setVisibility(VISIBLE);
            Log.d("DefaultVodPlayerControl", "onAdFinished: ");
        }

        @Override
        public void onAdStarted() {
            super.onAdStarted();
            // Controls are hidden while an ad plays and shown again in onAdFinished.
            DefaultVodPlayerController.this.setVisibility(GONE);
            Log.d("DefaultVodPlayerControl", "onAdStarted: ");
        }

        @Override
        public void onBufferEnd() {
            super.onBufferEnd();

        }

        @Override
        public void onBufferStart() {
            super.onBufferStart();

        }

        @Override
        public void onBufferingUpdate(int percent) {
            super.onBufferingUpdate(percent);

        }

        @Override
        public void onCarrierPlayByAlreadyBuyUser(boolean isArrier, int drawbleId) {
            super.onCarrierPlayByAlreadyBuyUser(isArrier, drawbleId);
            // Shows the carrier badge with the given drawable when playing through a carrier,
            // otherwise hides the badge.
            if (isArrier) {
                getLlCarrierInfo().setVisibility(VISIBLE);
                getIvCarrierIcon().setImageResource(drawbleId);
            } else {
                getLlCarrierInfo().setVisibility(GONE);
            }
        }

        @Override
        public void onCompletion() {
            super.onCompletion();

            if (playerSettingView != null) {
                playerSettingView.dismiss();
            }

            // When playback ends, the current item of the related-video album starts, and the
            // controller hides until that item reports onStarted.
            AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).playCurrent();

            DefaultVodPlayerController.this.setVisibility(GONE);

        }

        @Override
        public void onError(int pptvType, PPTVSdkError error, PPTVSdkError sdkError) {
            super.onError(pptvType, error, sdkError);
        }

        @Override
        public void onInitPlay() {
            super.onInitPlay();
            Log.d("DefaultVodPlayerControl", "onInitPlay: ");
            // Stays hidden from the first load until onStarted makes it visible.
            DefaultVodPlayerController.this.setVisibility(GONE);
        }

        @Override
        public void onNetChanged(int netState) {
            super.onNetChanged(netState);
            // A state of -1 is ignored. Only a switch to Wi-Fi changes the UI, by hiding the
            // carrier badge; other network types leave it as it is.
            if (null != playerView && netState != -1) {
                switch (netState) {
                    case ConnectivityManager.TYPE_WIFI:
                        getLlCarrierInfo().setVisibility(GONE);
                        break;
                }
            }

        }

        @Override
        public void onPaused() {
            super.onPaused();
            // A pause caused by an ad is not reflected in the buttons or sent to the ad page. This
            // check only runs when a video model exists.
            if (playerView.getVideoModel() != null){
                if (playerView.getmVideoView().isAdPlaying()){
                    return;
                }
            }
            if (adInteractiveView != null) {
                adInteractiveView.setH5Status("pause_callback");
            }
            LogUtils2.info("VideoPlayerView_Player", "暂停 ON_PAUSE");
            setPlayButtonStatus(false);
            // Marks the pause button as paused before refreshing it. onGestureEnd and
            // setControllerAutoHide read this flag.
            pauseButton.paused = true;
            updatePauseButton(true);
            getPlayPauseCheckbox().setSelected(true);
        }

        @Override
        public void onPrepared() {
            super.onPrepared();
            if (adInteractiveView != null) {
                adInteractiveView.setH5Status("loaded_callback");
            }
        }

        @Override
        public void onProgressUpdate(int position, int duration) {
            super.onProgressUpdate(position, duration);
            // Stores position and duration on the model so the rest of the player can read the
            // latest values.
            playerView.getVideoModel().currentPosition = position;
            playerView.getVideoModel().duration = duration;

            // Skipped for zero duration, which would otherwise pass an infinite or NaN ratio. For
            // example, 30000 of 120000 ms gives 0.25.
            if (duration != 0){
                scaleVolumeDelta(position * 1.0f / duration);
            }

            setTimeIntoAdInteractive(position);
        }

        @Override
        public void onSeekComplete(int toPosition, int seekResult) {
            super.onSeekComplete(toPosition, seekResult);
        }

        @Override
        public void onSeekStartFromUser() {
            super.onSeekStartFromUser();
        }

        @Override
        public void onStarted() {
            super.onStarted();
            // Order matters: the bitstream list and current bitstream are set before the controls
            // show. setTopAreaVisibility also writes the title, and the ad page is told about the
            // video last.
            setFtList(playerView.getFtList());
            setCurrentFt(playerView.getCurrentFt());
            setPlayButtonStatus(true);
            setTopAreaVisibility(getTopAreaVisibility(), getControllerVisible());
            DefaultVodPlayerController.this.setVisibility(VISIBLE);
            setVideoPlayType(playerView);
            reportVideoInfoToAd();
            Log.d("DefaultVodPlayerControl", "onStarted: ");
        }

        @Override
        public void onStoped() {
            super.onStoped();
            // Detaches the ad view when playback stops. This call assumes the ad view exists,
            // which initViews guarantees.
            updateOrientationLayout();
            if (adInteractiveView != null) {
                adInteractiveView.setH5Status("stop_callback");
            }
        }
    }

    /**
     * 播放进度更新时调用，默认不处理
     *
     * @param ratio 视频播放进度 （当前位置/总长度）
     */
    protected void scaleVolumeDelta(float ratio) {
    }

    public PlayerControllerListener getOnVideoControllerListener() {
        return controllerListener;
    }

    @Override
    protected PlayerControllerListener getmControllerListener() {
        return controllerListener;
    }

    public DefaultControllerInfoListener getDefaultControllerInfoListener() {
        return controllerInfoListener;
    }

    public LinearLayout getLlCarrierInfo() {
        return carrierInfoLayout;
    }

    public TextView getRelative() {
        return relativeView;
    }

    public ImageView getIvCarrierIcon() {
        return carrierIconView;
    }

    public TextView getIvCommentator() {
        return commentatorView;
    }

    public PlayerStatusAdapter getPlayerStatusListener() {
        return playerStatusListener;
    }

    /**
     * The listener must be set before attatchTo; otherwise attatchTo creates a default
     * PlayerStatusListener.
     */
    public void setPlayerStatusListener(DefaultVodPlayerController.PlayerStatusListener playerStatusListener) {
        this.playerStatusListener = playerStatusListener;
    }

    public void setRelative(TextView relative) {
        this.relativeView = relative;
    }

    public void setIvCommentator(TextView ivCommentator) {
        this.commentatorView = ivCommentator;
    }

    public void setDefaultControllerInfoListener(DefaultControllerInfoListener controllerInfoListener) {
        this.controllerInfoListener = controllerInfoListener;
    }

    /**
     * Must be set before attatchTo to replace the default VodControllerListener.
     */
    public void setOnVideoControllerListener(PlayerControllerListener onVideoControllerListener) {
        this.controllerListener = onVideoControllerListener;
    }

    @Override
    protected void setTopAreaVisibility(int topVisiable, boolean visiable) {
        super.setTopAreaVisibility(topVisiable, visiable);
        // Refreshes the title from the current model each time the top area's visibility changes.
        if (videoPlayerView != null && videoPlayerView.getVideoModel() != null) {
            getTvTitle().setText(videoPlayerView.getVideoModel().title);
        }
    }

    @Override
    protected void setClickListeners(View view) {
        super.setClickListeners(view);
    }

    /**
     * Removing first stops a second attach from adding the view twice. Index -1 places the
     * controller above the player's other children. It stays GONE until the status adapter sees
     * onStarted. Default listeners are created only when none were set, then the adapter is
     * registered and the controls are shown with a five-second auto-hide.
     */
    @Override
    public void attatchTo(SNVideoPlayerView player) {
        this.videoPlayerView = player;
        player.removeView(this);
        player.addView(this, -1);
        setVisibility(GONE);
        if (playerStatusListener == null) {
            playerStatusListener = new PlayerStatusListener(player);
        }

        if (controllerListener == null) {
            controllerListener = new VodControllerListener(player);
        }
        player.addPlayerCallback(playerStatusListener);
        initAll();
    }

    @Override
    protected void onGestureEnd(VideoPlayerGestureView.GestureStatus gestureStatus, float x, float y) {
        // Acts only when enabled, unlocked and resolveTap allows it. A drag commits a seek only if
        // it was a seek gesture and seeking is enabled.
        if (isEnabled() && !isLocked() && resolveTap()) {
            if (gestureStatus == VideoPlayerGestureView.GestureStatus.SEEKING && seekEnabled) {
                float progress = getPrgressSeekbar().getProgress() / 100f;
                // The statistics event is sent only for live video when the seek target is below
                // the end and the back-to-live landscape view is gone.
                if (findViewById(R.id.ll_back_live_landscape).getVisibility() == View.GONE && progress < 1 && videoPlayerView.getVideoModel().isLive) {
                    StatisticsUtils.onEvent("20000278", VideoStatUtil.getPageName(VideoStatUtil.pageState, videoPlayerView.getVideoModel().isLive), videoPlayerView.getPlayId() + ";" + VideoStatUtil.getPageId(), PlayerConfig.context);
                }
                // The final bar position, for example 73 giving 0.73, goes through seekToByUser
                // with fromUser true, so a drag to the very end is pulled back slightly.
                seekToByUser(progress, true);
                if (pauseButton.paused) {
                    updatePauseButton(true);
                }
            }
            getPrgressSeekbar().setThumbFocus(false);
        }
    }

    /**
     * Passing true with playback running replaces any pending 10011 message with a new one five
     * seconds out, so only one hide is ever queued.
     */
    public void setControllerAutoHide(Boolean auto) {
        pauseButton.showOrHide(this, auto);
        if (auto) {
            if (!pauseButton.paused) {
                messageHandler.removeMessages(10011);
                messageHandler.sendEmptyMessageDelayed(10011, 5000L);
            }
        }
    }

    @Override
    protected void onTouchDown(float x, float y) {
        super.onTouchDown(x, y);
        if (isEnabled() && !isLocked() && !resolveTap()) {
        }
    }

    /**
     * Taps toggle the controls unless the gesture was a seek, volume or brightness drag. The small
     * seek panel is hidden in every case.
     */
    @Override
    protected void onSingleTap(VideoPlayerGestureView.GestureStatus gestureStatus, float x, float y) {
        if (isEnabled()) {
            if (gestureStatus != VideoPlayerGestureView.GestureStatus.SEEKING
                    && gestureStatus != VideoPlayerGestureView.GestureStatus.AUDIO
                    && gestureStatus != VideoPlayerGestureView.GestureStatus.BRIGHTNESS) {
                setControllerVisible(!getControllerVisible());
            }
            if (smallPanelVisible) {
                getPrgressSmallPanel().setVisibility(View.GONE);
                smallPanelVisible = false;
            }
        }
    }

    /**
     * super.initViews runs first so the inflated layout exists before the lookups by id.
     */
    @Override
    protected void initViews() {
        super.initViews();
        relativeView = (TextView) findViewById(R.id.relative);
        commentatorView = (TextView) findViewById(R.id.iv_commentator);
        carrierInfoLayout = (LinearLayout) findViewById(R.id.ll_carrier_info_layout);
        carrierIconView = (ImageView) findViewById(R.id.carrier_player_logo);

        createAdInteractiveView();

        initSeekBarListener();

    }

    /**
     * 快进快退
     *
     * @param y     用于判断滑动方向
     * @param extra 滑动距离，换算为进度变化
     */
    @Override
    protected void onSeekChanged(float y, float extra) {
        // Converts horizontal drag distance into a seek fraction: a quarter of the view width per
        // full bar. For example, starting at 0.30 on a 1000-pixel-wide view, extra 400 gives 0.30
        // + 400 / 1000 / 4 = 0.40, shown as 40.
        super.onSeekChanged(y, extra);
        if (isEnabled() && !isLocked() && resolveTap()) {
            float progress = getLastTouchProgressPercentage() + extra / getW() / 4;
            // Clamps the result to the range 0 to 1 so the bar never goes past either end.
            progress = progress > 1 ? 1 : progress < 0 ? 0 : progress;

            if (!getControllerVisible()) {
                setControllerVisible(true);
            }
            // Auto-hide is turned off during the drag, so the controls stay up while seeking.
            setControllerAutoHide(false);
            if (!smallPanelVisible) {
                getPrgressSmallPanel().setVisibility(View.VISIBLE);
                smallPanelVisible = true;
            }
            if (smallPanelVisible) {
                // A y smaller than the previous event selects the back icon, and any other value
                // selects the forward icon.
                if (y < lastGestureY) {
                    if (!movingBackward) {
                        getIvMoveBackForward().setImageResource(R.drawable.ic_move_back);
                    }
                    this.movingBackward = true;
                } else {
                    if (movingBackward) {
                        getIvMoveBackForward().setImageResource(R.drawable.ic_move_forward);
                    }
                    this.movingBackward = false;
                }
                lastGestureY = y;
            }
            getPrgressSeekbar().setThumbFocus(true);
            getPrgressSeekbar().setProgress((int) (progress * 100));
        }
    }

    /**
     * Maps a 0 to 1 fraction to a seek. Any value outside that range, negative ones included,
     * becomes 1.
     */
    public void seekToByUser(float progress, boolean fromUser) {
        long totallength = getDuration();
        Log.d("DefaultVodPlayerControl", "seekToByUser: progress : " + progress + ", totallength : " + totallength);
        progress = progress > 1 || progress < 0 ? 1 : progress;
        // For a user seek to the end, the target is pulled back from 1. With a total of 1000 the
        // fraction becomes 997 / 1000 = 0.997, so the bar shows 99.
        if (progress >= 1 && fromUser) {
            progress = totallength >= 0 ? (totallength - 3) / (float) totallength : 1;
            Log.d("DefaultVodPlayerControl", "seekToByUser: newProgress : " + progress);
            // A total of 0 gives -3 / 0f, which is negative infinity, and this resets the fraction
            // to 1. With the default listener getDuration returns 0, so this is the path taken.
            if (progress == Float.NEGATIVE_INFINITY || progress == Float.POSITIVE_INFINITY) {
                Log.d("DefaultVodPlayerControl", "handleGestureCompleted: progress : " + (float) 1 / 1);
                progress = 1;
            }
        }
        getPrgressSeekbar().setProgress((int) (progress * 100));
        // Uses controllerListener without a null check, so this must only run after attatchTo or
        // setOnVideoControllerListener.
        controllerListener.onSeekProgress(progress);
        gestureStatus = VideoPlayerGestureView.GestureStatus.IDLE;
    }

    @Override
    public void detachFrom(SNVideoPlayerView player) {
        player.removePlayerCallback(playerStatusListener);
        player.removeView(this);
        if (adInteractiveView != null) {
            adInteractiveView.release();
        }
    }

    @Override
    protected void pauseVideo() {
        super.pauseVideo();
        if (videoPlayerView != null) {
            StatisticsUtils.onEvent("20000280", VideoStatUtil.getPageName(VideoStatUtil.pageState, videoPlayerView.getVideoModel().isLive), videoPlayerView.getPlayId() + ";" + VideoStatUtil.getPageId(), PlayerConfig.context);
        }
    }

    @Override
    protected void onPauseRequested() {
        // Unlike pauseVideo, this reads videoPlayerView without a check, so it relies on the
        // controller being attached.
        super.onPauseRequested();
        StatisticsUtils.onEvent("20000280", VideoStatUtil.getPageName(VideoStatUtil.pageState, videoPlayerView.getVideoModel().isLive), videoPlayerView.getPlayId() + ";" + VideoStatUtil.getPageId(), PlayerConfig.context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.player_view_video_player_controller;
    }

    public interface DefaultControllerInfoListener {
    }

    /**
     * Default listener that turns control actions into calls on the given player. Most of its seek
     * and lock callbacks also send "start_seek_callback" to the ad page.
     */
    public class VodControllerListener implements PlayerControllerListener {

        private SNVideoPlayerView playerView;

        public VodControllerListener(SNVideoPlayerView playerView) {
            this.playerView = playerView;
        }

        @Override
        public void onSeekProgress(float progress) {
            if (adInteractiveView != null) {
                setH5Status("start_seek_callback");
            }
            // Converts the 0 to 1 fraction to a position using the player duration. For example,
            // 0.5 of 120000 seeks to 60000.
            playerView.seek((int) (progress * playerView.getDuration()));
        }

        @Override
        public void onSeekProgressChanged(float progress, boolean fromUser) {
            if (adInteractiveView != null) {
                setH5Status("start_seek_callback");
            }

        }

        @Override
        public void onFtSelected(int bitStream) {
            // Selecting the bitstream already playing does nothing, which avoids a needless
            // reload.
            if (bitStream != playerView.getCurrentFt()) {
                playerView.changeFt(bitStream);
            }
        }

        @Override
        public void onLockChanged(boolean isLock) {
            if (adInteractiveView != null) {
                setH5Status("start_seek_callback");
            }
        }

        @Override
        public boolean isPlaying() {
            // Counts as playing until completion, so a paused player is also reported as playing.
            return !playerView.isCompleted();
        }

        @Override
        public void pausePlayback() {
            // Any orientation other than portrait passes true to pausePlayer. Either way the pause
            // is flagged as manual.
            if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                LogUtils2.info("DefaultVodPlayerControl", "pause(true)");
                playerView.pausePlayer(true);
            } else {
                LogUtils2.info("DefaultVodPlayerControl", "pause(false)");
                playerView.pausePlayer(false);
            }
            playerView.setManualPause(true);
        }

        @Override
        public boolean onZoomChanged(boolean zoomIn) {
            // Toggles between forced portrait and landscape based on the requested orientation.
            // Any orientation request other than portrait switches to portrait. It always returns
            // false.
            if (((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return false;
        }

        @Override
        public void resumePlayback() {
            // A playing player resumes with resumeAfterCarrier. Otherwise the player reloads, and
            // a failing reload is only logged so the tap does not crash.
            if (playerView.isPlaying()) {
                playerView.resumeAfterCarrier();
            } else {
                try {
                    playerView.reload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils2.info("DefaultVodPlayerControl", "Click PLAY again, onVideoPlay: 播放 VVID=" + playerView.getPPTVMediaInfo().vvid);
        }

        @Override
        public boolean onLockRequested(boolean toLock) {
            // Locking mutes and unlocking unmutes. It always returns false.
            playerView.setMuted(toLock);
            return false;
        }

        @Override
        public void onNextClick() {
            AlbumManager.getInstance(AlbumManager.TAG.RELATIVE).playCurrent();
        }

        @Override
        public void onBackClick() {
            // Outside portrait, back unlocks the controls and returns to portrait. In portrait it
            // falls through to the activity's back handling.
            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setLocked(false);
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                ((Activity) getContext()).onBackPressed();
            }
        }

        @Override
        public void onMoreClick() {
            // A new settings view is built on each tap and kept in the outer field. When it
            // closes, the current global scale flag is applied to the player again.
            playerSettingView = new PlayerSettingView(getContext());
            playerSettingView.show(playerView);
            playerSettingView.setPlayerSettingViewListener(new PlayerSettingView.PlayerSettingListener() {

                @Override
                public void onDismiss() {
                    setVideoPlayType(playerView);
                }

                @Override
                public void onBrightnessChanged(int percent) {
                    setBrightnessPercent(percent);
                }

                @Override
                public void onVolumeChanged(int percent) {
                    setVolume(percent);
                }
            });
        }

        @Override
        public long getCurrentPosition() {
            // Always 0, which is why getDuration and the seek-to-end logic in seekToByUser see a
            // zero total with this listener.
            return 0;
        }

        @Override
        public int getPlayerState() {
            return 0;
        }
    }

    /**
     * Called at the end of attatchTo: shows the controls, then schedules them to hide after five
     * seconds.
     */
    public void initAll() {
        setControllerVisible(true);
        delayHide(5000L);
    }

    /**
     * Removes the ad view from its current parent, if any, so a later addView cannot fail on a
     * view that is already parented.
     */
    protected void updateOrientationLayout() {

        ViewParent adInteractiveViewParent = adInteractiveView.getParent();
        if (adInteractiveViewParent instanceof ViewGroup) {
            ((ViewGroup) adInteractiveViewParent).removeView(adInteractiveView);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils2.debug("DefaultVodPlayerControl", "onConfigurationChanged: ");
        // Portrait, or the orientation value 9, counts as portrait. The result is passed on to the
        // ad page's size notification.
        boolean isPort = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == 9;
        notifyWindowChanged(isPort);
    }

    /**
     * Only updates while the small panel is visible. The shown time is getDuration × ratio, capped
     * at three hours and converted from ms to seconds for formatting. For example, 14,400,000 ×
     * 0.9 = 12,960,000 is capped to 10,800,000 and formatted from 10,800 seconds.
     */
    protected void setLiveSmallProgress(float ratio){
        if (this.smallPanelVisible) {
            long showTime = (long) (getDuration() * ratio);
            Log.d("DefaultVodPlayerControl", "setLiveSmallProgress: showTime : " + showTime + ", " + maxSmallProgressTime);
            if (showTime > maxSmallProgressTime) {
                showTime = maxSmallProgressTime;
            }
            getPrgressSeekTime().setText(TimeFormatUtils.formatHms(showTime / 1000));
        }
    }
}
