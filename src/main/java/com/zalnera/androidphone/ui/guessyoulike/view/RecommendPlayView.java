/*
 * Hosts a single inline video player for recommendation items: it stacks the player, an optional
 * ad layer, a controller and overlay panes for errors, live pricing and sharing. play() resets the
 * overlays, sizes the player, builds a play item from the recommendation and then starts playback
 * directly, through a carrier confirm session, or shows a no-network error, depending on the
 * network. Player callbacks drive the controller, the screen-on flag, a one-second progress loop
 * and the PlayStopListener. stopPlayback() clears the playing flag, stops the player and its
 * handler messages, and restores the saved music volume.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.ad.callback.PlayerListenerAdapter;
import com.zalnera.android.carrier.AlertDialogHelper;
import com.zalnera.android.carrier.ConfirmCallback;
import com.zalnera.android.params.DacParamsManager;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.FeedBack.FeedbackActivity;
import com.zalnera.androidphone.ui.detail.information.GuidePreferences;
import com.zalnera.androidphone.ui.detail.layout.ChannelDetailDipView;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.error.ErrorViews;
import com.zalnera.androidphone.ui.videoplayer.logic.VideoPlayerHelper;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;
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
import java.util.List;

/**
 * Implements PlayStopAware so a host can drive play, restart, resume and stop on one shared
 * instance while moving it between list parents.
 */
public class RecommendPlayView extends RelativeLayout implements PlayStopAware {

    /**
     * Must be an Activity: initViews casts it to Activity to init the player, and the status
     * listener casts getContext() to toggle the keep-screen-on flag.
     */
    private Context context;
    /**
     * Set by play(); 82 switches the confirm session source, the first-time mobile tip and the
     * error view margin, and 80 skips player resizing.
     */
    private int sourceType;
    /**
     * Optional ad layer; when present it is stacked directly above the player and receives
     * controller mode changes.
     */
    private CommonAdWrapper adWrapper;

    /**
     * 播放view
     */
    private ChannelTextureView playerView;
    /**
     * 错误view
     */
    private FrameLayout errorView;
    /**
     * 播放控制view
     */
    private PlayerControlView controller;
    /**
     * 分享view
     */
    private FrameLayout shareView;
    /**
     * 是否保存播放记录
     */
    private boolean saveHistoryEnabled;
    /**
     * 剩余播放时间
     */
    private  TextView remainTimeView;
    /**
     * When true, updateRemainTime writes the remaining time and the view is revealed on status 12;
     * when false the text is left untouched.
     */
    private boolean showRemainTime = false;
    /**
     * Set in play() and cleared first in stopPlayback(); posted error callbacks check it so an
     * error arriving after a stop shows nothing.
     */
    private boolean playing = false;

    /**
     * Live pricing overlay, hidden at start and shown only by showLiveInfo when the player asks
     * for payment.
     */
    private ChannelDetailDipView dipView;
    /**
     * Its children are removed by hideAllViews at every play(), but the container itself stays
     * attached.
     */
    private RelativeLayout onlineView;
    /**
     * Last session returned by the carrier SDK in playWithSession; replaced on every call.
     */
    private ConfirmSession confirmSession;
    /**
     * Item of the current play() call; retryPlay replays it and the error callback logs its id, so
     * it must be set before playback errors can arrive.
     */
    private RecommendResult.RecommendItem recommendItem;

    private ImageView voiceIcon;
    private AudioManager audioManager;
    /**
     * 音量
     */
    private int savedVolume;
    /**
     * Tracks whether the music stream was muted here; VolumeObserver keeps it in step with changes
     * made outside this view.
     */
    private boolean voiceMuted;
    private VolumeObserver volumeObserver;

    /**
     * Play form from the last play(), reused by retryPlay and copied onto channel play items.
     */
    private String playForm;
    /**
     * Fetched from the PlayStopListener on every play() and handed to the player through
     * PlaybackHost.getShortVideo().
     */
    private ShortVideo shortVideo;
    /**
     * Starts as the display width, and play() recomputes it from the parent height; attachToGroup
     * centres the player by the width left over.
     */
    private int screenWidth;

    /**
     * Starts at 0.5625 of the width (1080 px wide gives 607), and play() replaces it with the
     * parent height when the parent has been measured.
     */
    private int screenHeight;

    /**
     * Used both as the background image shown on status 0 and, resized as a banner, behind the
     * carrier confirm view.
     */
    private String backgroundUrl;

    private AsyncImageView backgroundImage;

    /**
     * Resource id of a custom error background; -1 means keep the default that ErrorViews sets.
     */
    private int playErrorViewBg;

    /**
     * Builds a view with no ad layer, no background image and the default controller.
     */
    public RecommendPlayView(Context context) {
        this(context, false, null);
    }

    public RecommendPlayView(Context context, boolean showBackgroundImage, PlayerControlView mController) {
        this(context, null, showBackgroundImage, mController);
    }

    /**
     * All constructors end here, and setup happens in initViews rather than in an inflated layout.
     */
    public RecommendPlayView(Context context, CommonAdWrapper adWrapper, boolean showBackgroundImage, PlayerControlView mController) {
        super(context);

        initViews(context, adWrapper, showBackgroundImage, mController);
    }

    /**
     * Creates and stacks every child; order of addView sets the drawing order from bottom to top:
     * player, ad layer, remaining time, background image, online view, controller, live overlay,
     * error view, share view. Field initializers such as progressHandler have already run, so
     * listeners created here may use it.
     */
    private void initViews(Context context, CommonAdWrapper adWrapper, boolean showBackgroundImage, final PlayerControlView mController) {
        this.context = context;
        this.adWrapper = adWrapper;
        // Sets the -1 sentinel before any error can be drawn so a custom background is applied
        // only after setPlayErrorViewBg is called with a real id.
        setPlayErrorViewBg(-1);

        // A controller passed in must also be a View because it is added to this layout and later
        // resized through its layout params.
        if (mController == null) {
            controller = new SimpleVideoController(context);
        } else {
            if (mController instanceof View) {
                controller = mController;
            } else {
                throw new IllegalArgumentException("mController must be a view");
            }
        }

        playerView = new ChannelTextureView(context);
        errorView = new FrameLayout(context);
        // The context cast fails unless this view was built with an Activity.
        playerView.initPlayer((Activity) context, adWrapper, null, null, null);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Fallback height at a 16:9 frame until play() can read the parent's height.
        screenHeight = (int) (screenWidth * 0.5625f);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(playerView, params);

        if (adWrapper != null) {
            addView(adWrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Must run before the next line, which would otherwise dereference a null remainTimeView.
        initRemainTime();

        remainTimeView.setVisibility(GONE);

        if (showBackgroundImage) {
            backgroundImage = new AsyncImageView(this.context);
            backgroundImage.setImageUrl("res:///2130840345");
            backgroundImage.setAsyncScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(backgroundImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        onlineView = new RelativeLayout(context);
        onlineView.setId(R.id.list_item_online_view);
        addView(onlineView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Added after the player, ad, image and online layers so its controls draw above them; the
        // overlays added below can still cover it.
        addView((View) controller);
        controller.setPlayerView(playerView);

        // A tap while paused resumes at once. Otherwise the first tap queues message 1 for 200 ms,
        // which toggles the controls; a second tap before it fires finds the message pending and
        // pauses instead, so a double tap pauses.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerView.isPaused()) {
                    playerView.start();

                } else if (progressHandler.hasMessages(1)) {
                    if (playerView.isInPlayingState()) {
                        playerView.pause();
                    }

                } else {
                    progressHandler.sendEmptyMessageDelayed(1, 200);

                }
            }
        });

        dipView = new ChannelDetailDipView(context);

        addView(dipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dipView.setVisibility(GONE);

        errorView.setId(R.id.list_item_play_error_view);
        addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        shareView = new FrameLayout(context);
        shareView.setId(R.id.list_item_play_share_view);
        addView(shareView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The state listener mirrors player events into the controller and listener; the
        // PlaybackHost gives the player access to share view state, the short video and the outer
        // ad listener.
        playerView.setStateListeners(new ChannelTextureView.IStateChangeListener() {
            @Override
            public void onAdStopped() {
            }

            @Override
            public void onLoadingChanged(boolean loading) {

            }

            @Override
            public void onPlayStatusChanged(int statusCode) {
                // On 7 the shared flag is raised, the one-second progress loop starts unless
                // already queued, and buttons hide; the hasMessages check keeps a second loop from
                // running in parallel.
                if (7 == statusCode) {
                    Helpers.playFragmentShowing = true;
                    if (!progressHandler.hasMessages(0))
                        progressHandler.sendEmptyMessage(0);

                    controller.setButtonVisible(false);
                    controller.setQualityLabel(VideoPlayerHelper.getQualityName(getCurrentQuality(), getContext()));
                    return;

                } else if (12 == statusCode) {
                    if (showRemainTime) {
                        if (remainTimeView.getVisibility() != View.VISIBLE)
                            remainTimeView.setVisibility(View.VISIBLE);
                    }
                    if (onPlayStopListener != null) {
                        onPlayStopListener.onAllEnd();
                    }

                    if (backgroundImage != null) {
                        backgroundImage.setVisibility(View.GONE);
                    }

                    return;

                } else if (8 == statusCode) {
                    controller.setButtonVisible(true);

                    return;

                } else if (10 == statusCode) {
                    Helpers.playFragmentShowing = false;
                    controller.setButtonVisible(false);

                    if (onPlayStopListener != null) {
                        onPlayStopListener.onStop();
                    }

                    ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (backgroundImage != null) {
                        backgroundImage.setVisibility(View.GONE);
                    }

                    controller.setProgressVisible(false);
                    controller.updateProgress();
                    updateRemainTime();
                    return;

                } else if (701 == statusCode || 0 == statusCode) {
                    if (0 == statusCode) {
                        if (errorView.getVisibility() == View.VISIBLE)
                            errorView.setVisibility(View.GONE);
                    }

                    if (0 == statusCode) {
                        controller.setQualityLabel(VideoPlayerHelper.getQualityName(getCurrentQuality(), getContext()));
                        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                        if (onPlayStopListener != null) {
                            onPlayStopListener.onDataReady();
                        }

                        if (backgroundImage != null) {
                            backgroundImage.setVisibility(View.VISIBLE);
                            backgroundImage.setImageUrl(backgroundUrl,R.drawable.player_view_bg2);
                        }


                    }

                    controller.setProgressVisible(true);
                    return;
                } else if (1 == statusCode) {
                    controller.setQualityLabel(VideoPlayerHelper.getQualityName(getCurrentQuality(), getContext()));
                    return;
                } else if (statusCode == 11) {
                    controller.setPanelVisible(true);
                    return;
                } else if (statusCode == 702) {
                    controller.setProgressVisible(false);
                }
            }

            // The DAC error code is read right away, but the error UI is posted to the UI thread;
            // a custom ErrorListener, when set, replaces the built-in error view.
            @Override
            public void onPlayCodeChanged(int playCode) {
                LogUtils.debug("##--onError->" + recommendItem.getId());
                final String dacErrorCode = playerView.getDacErrorCode();

                post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops errors that land after stopPlayback() has cleared playing.
                        if (playing) {
                            if (errorListener != null) {
                                errorListener.onPlayError(ParseUtil.parseInt(dacErrorCode));
                            } else {
                                showErrorView(ParseUtil.parseInt(dacErrorCode));
                            }
                        }
                    }
                });
            }

            @Override
            public void onBoxPlayLoaded(BoxPlay2 mBoxplay) {

                if (onPlayStopListener == null) {
                    return;
                }
                if (mBoxplay != null && mBoxplay.channel != null) {
                    onPlayStopListener.onChannelLoaded(mBoxplay.channel.extra);
                }
            }

            @Override
            public void onPlayEnd() {
                if (onPlayStopListener != null) {
                    onPlayStopListener.onPlayEnd();
                }
            }

            @Override
            public void onAdVisibilityChanged(boolean isVisible) {
                controller.setPanelVisible(isVisible);
            }

            @Override
            public void onVipRequired() {

            }

            @Override
            public void onDubiStart() {

            }

            @Override
            public void onDubiShow() {

            }

            @Override
            public void onCarrierStatus(boolean start, ConfirmStatus dataStatus, boolean isDefinitionSwitched) {
                showConfirmStatus(dataStatus);
            }

            @Override
            public void onPayRequired() {
                showLiveInfo(true);
            }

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
                if (onPlayStopListener != null) {
                    onPlayStopListener.onAdPaused();
                }
            }

            @Override
            public void onAdResumed() {
                if (onPlayStopListener != null) {
                    onPlayStopListener.onAdResumed();
                }
            }

            @Override
            public void onAdFinished() {

            }

            @Override
            public boolean isAdLoading() {
                return false;
            }

            @Override
            public void onQualityChanged(final int quality) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != controller) {
                            controller.setQualityLabel(VideoPlayerHelper.getQualityName(quality, getContext()));
                        }
                    }
                });
            }

            @Override
            public void onTryWatchTimeout() {

            }

            @Override
            public void onBitStreamChanged(int bitStream) {

            }
        }, new ChannelTextureView.PlaybackHost() {
            @Override
            public void onPlaybackPrepare() {
                if (onPlayStopListener != null) {
                    onPlayStopListener.onPrepare();
                }
            }

            // Reports true only while the share pane is visible.
            @Override
            public boolean canResume() {
                return shareView != null && shareView.getVisibility() == View.VISIBLE;
            }

            @Override
            public ShortVideo getShortVideo() {
                return shortVideo;
            }

            @Override
            public PlayerListenerAdapter getAdPlayerListener() {
                return onPlayStopListener == null ? null : onPlayStopListener.getOuterAdPlayerListener();
            }
        });
    }

    /**
     * Replaces any error content with the carrier confirm view, backed by the resized banner of
     * backgroundUrl. With a custom background, both the container and the error_msg_layout child
     * found in this view's tree get it, so that child must have been inflated by ErrorViews first.
     */
    private void showConfirmStatus(ConfirmStatus status) {
        errorView.removeAllViews();
        ImageUrlResizer imageUrlResizer = new ImageUrlResizer(context);
        String imageUrl = imageUrlResizer.resizeBanner(backgroundUrl);
        ErrorViews.showCarrierErrorView(errorView, status, imageUrl, null, false);
        if(playErrorViewBg != -1){
            errorView.setBackgroundResource(playErrorViewBg);
            findViewById(R.id.error_msg_layout).setBackgroundResource(playErrorViewBg);
        }
        errorView.setVisibility(View.VISIBLE);
        if (onPlayStopListener != null) {
            onPlayStopListener.onErrorShown();
        }
    }

    /**
     * Default action retries the current item; every code other than 2147483646 instead opens
     * FeedbackActivity carrying the code as a string.
     */
    private void showErrorView(final int errorCode) {
        errorView.removeAllViews();
        OnClickListener onclickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                playerView.playCurrent();
            }
        };
        if (errorCode != 2147483646) {
            onclickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FeedbackActivity.class);
                    intent.putExtra("errorcode", "" + errorCode);
                    context.startActivity(intent);
                }
            };
        }

        // The last flag gives margins to the error layout only for source type 82.
        ErrorViews.showErrorViewWithMargin(errorView, errorCode, context, onclickListener, null, null, false, sourceType == 82);
        // Unlike the carrier view, the custom background goes on the first inflated child, and
        // only if ErrorViews added one.
        if(playErrorViewBg != -1 && errorView.getChildCount() > 0){
            errorView.getChildAt(0).setBackgroundResource(playErrorViewBg);
        }
        errorView.setVisibility(View.VISIBLE);
        if (onPlayStopListener != null) {
            onPlayStopListener.onErrorShown();
        }
    }


    /**
     * Shows the live pricing overlay only for a live play item, only while no error is showing;
     * with showOnlyDip the overlay's click is disabled first.
     */
    private void showLiveInfo(boolean showOnlyDip) {
        if (playerView == null) {
            return;
        }
        if (playerView.getPlayItem() == null || playerView.getPlayItem().liveVideo == null) {
            return;
        }
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (dipView == null) {
            return;
        }
        if (showOnlyDip) {
            dipView.disableClick();
        }
        if (playerView.getPlayItem().liveVideo != null) {
            dipView.bindLiveVideoWithOptions(playerView.getPlayItem().liveVideo, playerView.getPlayItem().livePriceInfo, true, null);
        }
        dipView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets overlays before a new item; the online view is emptied rather than hidden, and only
     * when it is visible.
     */
    private void hideAllViews() {
        if (errorView != null && errorView.getVisibility() == VISIBLE) {
            errorView.setVisibility(GONE);
        }

        if (dipView != null && dipView.getVisibility() == VISIBLE) {
            dipView.setVisibility(GONE);
        }

        if (onlineView != null && onlineView.getVisibility() == VISIBLE) {
            onlineView.removeAllViews();
        }
        if (shareView != null && shareView.getVisibility() == VISIBLE) {
            shareView.setVisibility(GONE);
        }
    }

    /**
     * Removes this view from its current parent and hides the player surface; play() makes it
     * visible again in its sizing branch.
     */
    private void detachFromParent() {
        ViewGroup p = (ViewGroup) getParent();
        if (p != null) {
            p.removeView(this);
        }
        hidePlayer();
    }

    private void hidePlayer() {
        playerView.setVisibility(GONE);
    }


    /**
     * Receives carrier confirm statuses for one play request. Weak references keep the SDK from
     * holding the view, item or parent alive, so each may be gone by the time a status arrives.
     */
    private static class ConfirmStatusCallback extends ConfirmCallback {
        private final WeakReference<RecommendPlayView> viewRef;
        private final WeakReference<RecommendResult.RecommendItem> itemRef;
        private final WeakReference<ViewGroup> groupRef;
        /**
         * Passed back to play() as its useRecStats argument when forceReplay is set.
         */
        private final boolean keepPlaying;
        private final boolean forceReplay;
        /**
         * Passed back to play() as its sourceType argument, so restart() routes its sourceType
         * through this slot.
         */
        private int position = -1;
        private final String playFormText;

        ConfirmStatusCallback(RecommendPlayView view, RecommendResult.RecommendItem item, ViewGroup group, int position, boolean keepPlaying, boolean forceReplay, String playFormText) {
            this.viewRef = new WeakReference<>(view);
            this.itemRef = new WeakReference<>(item);
            this.groupRef = new WeakReference<>(group);
            this.position = position;
            this.keepPlaying = keepPlaying;
            this.forceReplay = forceReplay;
            this.playFormText = playFormText;
        }

        @Override
        public void onStatusChanged(boolean isOldChipset, ConfirmStatus status) {
            if(viewRef == null || viewRef.get() == null || viewRef.get().getParent() == null){
                return;
            }
            if (!NetworkUtils.isMobileNetwork(viewRef.get().context) && !isOldChipset) {
                removeSession(viewRef.get().context);
                LogUtils.error("wentaoli reFreeFt DO NOT deal with network change");
                return;
            }

            LogUtils.error("wentaoli receiver onStatusChanged -> " + status);

            if (status instanceof ConfirmLoadingStatus) {
                AlertDialogHelper.showProgress(viewRef.get().context);
            } else {
                AlertDialogHelper.hideProgress();

                // With forceReplay the item is played again with the stored arguments, then the
                // session ends, whatever the status type.
                if (forceReplay) {
                    if (itemRef != null && itemRef.get() != null) {
                        viewRef.get().play(itemRef.get(), groupRef.get(), position, keepPlaying, playFormText);
                    }
                    removeSession(viewRef.get().context);
                    return;
                } else if (status instanceof ConfirmChoiceStatus || status instanceof ShowViewStatus) {
                    viewRef.get().showConfirmStatus(status);
                    return;
                } else {
                    removeSession(viewRef.get().context);
                }

                // Continue shows its tip and resumes the current item; stop only shows its tip;
                // other statuses have already ended the session and do nothing more.
                if (status instanceof ConfirmContinueStatus) {
                    ChannelDetailToastUtil.showCustomToast(viewRef.get().context, status.getTipText(), Toast.LENGTH_SHORT, true);

                    if (viewRef.get().playerView != null) {
                        viewRef.get().playerView.playCurrent();
                    }
                } else if (status instanceof ConfirmStopStatus) {
                    ChannelDetailToastUtil.showCustomToast(viewRef.get().context, status.getTipText(), Toast.LENGTH_SHORT, true);
                }
            }
        }
    }

    /**
     * Opens a confirm session for the current item without forced replay, so playback resumes only
     * through a continue status.
     */
    private void retryPlay() {
        ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        playWithSession(recommendItem, parent, -1, false, false, playForm);
    }

    /**
     * Watches system settings for volume changes made outside this view and keeps the mute icon,
     * voiceMuted and savedVolume in step.
     */
    private class VolumeObserver extends ContentObserver {

        VolumeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        /**
         * A zero volume while muted is ignored so savedVolume keeps its last non-zero value.
         * Otherwise savedVolume takes the new volume and the icon flips only when the muted state
         * really changes, for example from muted at 0 to 5.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // 静音状态拖动Seekbar,这个还是静音状态
            if (voiceMuted && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                return;
            }
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (voiceMuted) {
                if (savedVolume > 0) {
                    voiceIcon.setImageResource(R.drawable.ic_voice_on);
                    voiceMuted = false;
                }
            } else {
                if (savedVolume <= 0) {
                    voiceIcon.setImageResource(R.drawable.ic_voice_off);
                    voiceMuted = true;
                }
            }
        }
    }

    /**
     * Observes all of Settings.System with descendants through the application context so the
     * observer does not bind to the Activity.
     */
    private void registerVolumeObserver() {
        volumeObserver = new VolumeObserver(new Handler());
        context.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
    }

    /**
     * The field keeps its last observer after unregistering; each play() with a voice icon
     * registers a new one.
     */
    private void unregisterVolumeObserver() {
        if (volumeObserver != null) {
            context.getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
        }
    }

    /**
     * Pauses only when the player reports active playback, so a stopped or preparing player is
     * left alone.
     */
    @Override
    public void pauseIfPlaying() {
        if (playerView.isPlaying()) {
            playerView.pause();
        }
    }

    /**
     * Asks the player to switch to the given quality through playFt.
     */
    public void setVideoQuality(int videoQuality) {
        if (playerView != null) {
            playerView.playFt(videoQuality);
        }
    }

    public void setPlayerOption(int sourceType, boolean useAutoCataLogId) {
        playerView.seekTo(sourceType, useAutoCataLogId);
    }


    /**
     * Replaces the share content and hides it until setShareVisible(true); while shown it also
     * makes PlaybackHost.canResume() return true.
     */
    public void setShareView(View view) {
        if (shareView != null) {
            shareView.removeAllViews();
            shareView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setShareVisible(false);
        }
    }

    /**
     * Moves this view into the parent unless it is null or already the parent. With parent width
     * 1200 and screenWidth 1080, 60 px of padding goes on each side, centring the player; a
     * narrower or unmeasured parent gets none. Vertical padding copies the parent's.
     */
    public void attachToGroup(ViewGroup parent) {
        if (parent == null || getParent() == parent) {
            return;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }

        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int paddingHorizontal = 0;
        if (parent.getWidth() > 0) {
            int remainSpace = parent.getWidth() - screenWidth;
            if (remainSpace > 0) {
                paddingHorizontal = remainSpace / 2;
            }
        }
        setBackgroundColor(Color.BLACK);
        setPadding(paddingHorizontal, parent.getPaddingTop(), paddingHorizontal, parent.getPaddingBottom());
    }

    @Override
    public void play(RecommendResult.RecommendItem recommendItem, ViewGroup parent, int sourceType, boolean useRecStats, String playForm) {
        if (recommendItem == null) {
            return;
        }
        if (parent == null) {
            return;
        }
        LogUtils.debug("##--play->" + recommendItem.getId() + " adurl = " + recommendItem.getAdUrl());
        // Stores the item's recommendation stats keyed by its id as text, for later reporting.
        DacParamsManager.getInstance().put("" + recommendItem.getId(), recommendItem.getRecstats());

        hideAllViews();
        this.recommendItem = recommendItem;
        this.playForm = playForm;
        this.sourceType = sourceType;

        playing = true;
        // Source type 80 keeps the current sizes. Others size to the parent height with a 16:9
        // width when the parent is measured: height 360 gives (int)(360 / 0.5625 + 0.5) = 640.
        if (sourceType != 80) {


            if (parent.getHeight() > 0) {
                screenHeight = parent.getHeight();
                screenWidth = (int) (screenHeight / 0.5625f + 0.5f);
            }

            ((View)controller).getLayoutParams().height = screenHeight;

            playerView.setVisibility(View.VISIBLE);
            playerView.getLayoutParams().width = screenWidth;
            playerView.getLayoutParams().height = screenHeight;
            playerView.requestLayout();
        }



        // Stops any playback or preparation from the previous item before the new play item is
        // set.
        if (playerView.isPlaying() || playerView.isPreparing()) {
            playerView.stopPlayback(true);
        }

        remainTimeView.setVisibility(GONE);

        attachToGroup(parent);
        // An ad URL plays the URL directly with history saving off. Otherwise useRecStats builds a
        // live video from title and id, while the default path builds a channel entry.
        if (!TextUtils.isEmpty(recommendItem.getAdUrl())) {
            playerView.setSaveHistoryEnable(false);
            playerView.setPlayMode(new PlayItem(recommendItem.getAdUrl()));
            shortVideo = onPlayStopListener == null ? null : onPlayStopListener.getShortVideo();
        } else {
            LiveList.LiveVideo liveVideo = new LiveList.LiveVideo();
            ChannelDetailInfo channelDetailInfo = new ChannelDetailInfo();
            if (useRecStats) {
                liveVideo.setTitle(recommendItem.getTitle());
                liveVideo.setVid(recommendItem.getId());
                playerView.setPlayLive(liveVideo, "" + sourceType, null);
                shortVideo = onPlayStopListener == null ? null : onPlayStopListener.getShortVideo();
            } else {

                // The first catalog entry of type 1 supplies the channel type from its level;
                // later entries are ignored.
                List<RecommendResult.EpgCata> epgCatas = this.recommendItem.getEpgCatas();
                if (epgCatas != null) {
                    for (RecommendResult.EpgCata epgCata : epgCatas) {
                        if (epgCata.getType() == 1) {
                            channelDetailInfo.setType("" + epgCata.getLevel());
                            break;
                        }
                    }
                }

                Video video = new Video();
                video.setVid(recommendItem.getId());
                channelDetailInfo.getVideoList().add(video);
                channelDetailInfo.setTitle(recommendItem.getTitle());
                // A positive set id makes the channel the set with its setvt, while the video
                // keeps the item id; otherwise the channel id is the item id too.
                if (this.recommendItem.setid > 0) {
                    channelDetailInfo.vt = this.recommendItem.setvt;
                    channelDetailInfo.setVid(this.recommendItem.setid);
                } else {
                    channelDetailInfo.setVid(recommendItem.getId());
                }

                if (sourceType == 80) {
                    video.durationSecond = recommendItem.getDuration();
                }

                playerView.setPlayChannel(channelDetailInfo, video, "" + sourceType, null);

                if(playerView.getPlayItem() != null){
                    playerView.getPlayItem().playForm = playForm;
                }

                shortVideo = onPlayStopListener == null ? null : onPlayStopListener.getShortVideo();
            }
            // Channel and live items use the flag from setSaveHistoryEnable; ad URLs always
            // disabled it above.
            playerView.setSaveHistoryEnable(saveHistoryEnabled);
        }

        // On mobile data, type 82 plays directly once the mobile tip has been shown and otherwise
        // opens a confirm session and marks the tip shown; every other type always goes through
        // the confirm session. Off mobile data with a connection it plays at once, and without one
        // it shows error 4122.
        if (NetworkUtils.isMobileNetwork(context)) {
            if (sourceType == 82) {
                // 3G网络，查看是否进行过提示
                if (GuidePreferences.hasShown3gTip(context)) {
                    // 提示过，播放
                    playerView.playCurrent();
                } else {
                    // 未提示过，弹出提示框
                    retryPlay();
                    GuidePreferences.setHasShown3gTip(context, true);
                }
            } else {
                retryPlay();
            }
        } else if (NetworkUtils.isNetworkAvailable(context)) {
            // 非3G网络，直接播放
            playerView.playCurrent();
        } else {
            // 无网络，显示无网络提示
            showErrorView(4122);

        }
        // With a voice icon, the current music volume is saved and the stream muted, and
        // stopPlayback() restores that saved value.
        if (voiceIcon != null) {
            voiceIcon.setImageResource(R.drawable.ic_voice_off);
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // 先置音量为0，防止出现问题
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            voiceMuted = true;
            registerVolumeObserver();
        }
    }

    /**
     * Starts a carrier confirm session for the item; type 82 uses the video clips source with 1,
     * others the play source with -1. A session that already has a status is dispatched to the
     * callback at once rather than waiting for the SDK.
     */
    public void playWithSession(RecommendResult.RecommendItem recommendItem, ViewGroup parent, int position, boolean keepPlaying, boolean forceReplay, String playFrom) {
        if (context == null || playerView == null) {
            return;
        }

        CarrierSDK carrierSDK = CarrierSDK.getInstance(context);

        StatusCallback callback = new ConfirmStatusCallback(this, recommendItem, parent, position, keepPlaying, forceReplay, playFrom);

        if (sourceType == 82) {
            confirmSession = carrierSDK.getConfirmSession(SourceType.video_clips, false, callback, 1, null,
                    ConfirmType.SESSION, false, PlayType.VIDEO, context);
        } else {
            confirmSession = carrierSDK.getConfirmSession(SourceType.play, false, callback, -1, null,
                    ConfirmType.SESSION, false, PlayType.VIDEO, context);
        }

        if (confirmSession != null && confirmSession.getCurrentStatus() != null) {
            callback.onStatusChanged(false, confirmSession.getCurrentStatus());
        }
    }

    public void setControllerMode(MediaControllerBase.ControllerMode mode) {
        if(adWrapper != null){
            adWrapper.setControllerMode(mode);
        }
    }

    @Override
    public void stopPlayback(boolean detachFromParent) {
        LogUtils.debug("##--stop->" + (recommendItem == null ? 0L : recommendItem.getId()));
        playing = false;
        if (detachFromParent) {
            detachFromParent();
        }

        controller.setControlsShown(false);
        // Read before stopping, because stopping resets the state; the play-end notice is sent
        // only for a playback that actually began.
        boolean hasStarted = playerView.isPlayStarted();
        playerView.stopPlayback(true);
        if (hasStarted) {
            playerView.notifyPlayEnd();
        }

        // Clears both the progress loop and any pending tap message.
        progressHandler.removeCallbacksAndMessages(null);
        unregisterVolumeObserver();
        // Restores the volume saved by play() or VolumeObserver; a saved value of zero leaves the
        // stream as it is.
        if (savedVolume > 0 && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
    }


    @Override
    public void resume() {
        playerView.onActivityResume();
    }

    @Override
    public void restart(RecommendResult.RecommendItem recommendItem, ViewGroup parent, int sourceType, boolean useRecStats, String playForm) {
        if (context == null || playerView == null) {
            return;
        }
        stopPlayback(false);
        playWithSession(recommendItem, parent, sourceType, useRecStats, true, playForm);
    }

    public void setShareVisible(boolean isShareVisible) {
        shareView.setVisibility(isShareVisible ? VISIBLE : GONE);
    }

    public void setPlayerMuted(boolean muted) {
        if (playerView != null) {
            playerView.setMuted(muted);
        }
    }

    public boolean isShareShowing() {
        return shareView != null && shareView.getVisibility() == View.VISIBLE;
    }

    /**
     * Message 0 is the progress loop: while the player plays it refreshes progress and remaining
     * time and requeues itself every 1000 ms, and stops requeuing once playback stops. Message 1
     * is the delayed single tap, which hides the controls when the seek bar shows during play and
     * shows them otherwise.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (playerView.isPlaying()) {
                    progressHandler.sendEmptyMessageDelayed(0, 1000);
                    controller.updateProgress();
                    updateRemainTime();
                }
            } else if (msg.what == 1) {
                if (playerView.isPlaying()) {
                    if (controller.isSeekVisible() && !playerView.isPaused()) {
                        controller.setControlsShown(false);
                    } else {
                        controller.setControlsShown(true);
                    }
                }
            }
        }
    };

    /**
     * Adds a 50 dp right-aligned white label at the bottom-right corner with 2 dp and 4 dp
     * margins; initViews hides it right after.
     */
    public void initRemainTime() {
        remainTimeView = new TextView(context);
        remainTimeView.setGravity(Gravity.RIGHT);
        remainTimeView.setTextColor(Color.WHITE);
        remainTimeView.setTextSize(12);
        LayoutParams remainLp = new LayoutParams(DisplayUtil.dip2px(context, 50.0), LayoutParams.WRAP_CONTENT);
        remainLp.bottomMargin = DisplayUtil.dip2px(context, 2.0);
        remainLp.rightMargin = DisplayUtil.dip2px(context, 4.0);
        remainLp.addRule(ALIGN_PARENT_BOTTOM);
        remainLp.addRule(ALIGN_PARENT_RIGHT);
        addView(remainTimeView, remainLp);
    }

    public boolean isPlaying() {
        return playerView != null && playerView.isPaused();
    }


    public void toggleScreen() {
        if (playerView != null) {
            playerView.toggleScreen();
        }
    }

    /**
     * With duration 300000 and position 120000 the label gets TimeUtil's form of 180000; zero or
     * less, or a player not playing, clears the text.
     */
    public void updateRemainTime() {
        if (!showRemainTime) {
            return;
        }
        if (!playerView.isPlaying()) {
            remainTimeView.setText("");
        } else {
            int remaining = playerView.getDuration() - playerView.getCurrentPosition();
            String time = remaining <= 0 ? "" : TimeUtil.stringForHMS(remaining);
            remainTimeView.setText(time);
        }
    }

    public BoxPlay2 getBoxPlay() {
        return playerView == null ? null : playerView.getBoxPlay();
    }


    public int getCurrentPosition() {
        return playerView.getCurrentPosition();
    }

    public int getCurrentQuality() {
        return playerView == null ? -1 : playerView.getCurrentQuality();
    }

    public void resumeIfPlaying() {
        if (playerView.isPlaying()) {
            playerView.start();
        }
    }

    public void releasePlayer() {
        if (playerView != null)
            playerView.releaseActivity();
    }

    public boolean isInPlayState() {
        return playerView.isInPlayingState();
    }

    /**
     * True while the player is either playing or paused.
     */
    public boolean isActive() {
        return playerView.isPlaying() || playerView.isPaused();
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setEnableSendDac(boolean enableSendDac) {
        if (playerView != null) {
            playerView.setEnableSendDac(enableSendDac);
        }
    }

    /**
     * When set, playback errors go here instead of the built-in error view; carrier confirm and
     * no-network errors still use the error view.
     */
    private ErrorListener errorListener;

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    private PlayStopListener onPlayStopListener;
    @Override
    public void setOnPlayStop(PlayStopListener onPlayStop) {
        this.onPlayStopListener = onPlayStop;
    }

    public void setPlayErrorViewBg(int playErrorViewBg) {
        this.playErrorViewBg = playErrorViewBg;
    }

    /**
     * Passes the id to the DAC helper as its play type, and only when both the player and helper
     * exist.
     */
    public void setRoomId(int id) {
        if (playerView != null && playerView.getDacHelper() != null) {
            playerView.getDacHelper().setPlayType(id);
        }
    }

    /**
     * Applied now and again by play() for every non-ad item.
     */
    public void setSaveHistoryEnable(boolean saveHistoryEnabled) {
        this.saveHistoryEnabled = saveHistoryEnabled;
        if (playerView != null) {
            playerView.setSaveHistoryEnable(saveHistoryEnabled);
        }
    }

    public void setScreenType(int screenType) {
        if(playerView != null){
            playerView.setScreenType(screenType);
        }
    }

    public void setShowRemainTimeEnable(boolean showRemainTime) {
        this.showRemainTime = showRemainTime;
    }

    /**
     * Receives the DAC error code parsed to int, on the UI thread and only while playing.
     */
    public interface ErrorListener {
        void onPlayError(int errorCode);
    }
}
