/*
 * Shows one channel's details beside an embedded video player, and wires episode lists, dialogs,
 * casting, favourites and orientation changes into that player. Loading starts in loadArguments,
 * which may begin playback straight from playback history and then starts a DetailLoadThread. That
 * thread fetches the ChannelDetailInfo and either posts a message to DetailHandler, which updates
 * the views on the UI thread, or quietly stores the result in the pending fields when it runs in
 * local mode. The listener fields are handed out through getters to DetailSelectFragment and
 * VideoPlayerFragment, and they route episode clicks, range changes and next or replay requests
 * into the play methods. The active data lives in channelInfo, channelDetail, siteId and
 * denyDownloadFlag. The next channel's data waits in the pending fields until switchToNextPage
 * calls updateChannelLayout and then promoteNextData.
 */
package com.zalnera.androidphone.ui.detail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.carrier.AlertDialogHelper;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.dac.VideoActionReporter;
import com.zalnera.android.data.model.ChannelCollection;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.android.data.model.bip.BipAct;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.bip.PageTracker;
import com.zalnera.android.data.passport.PassportHelper;
import com.zalnera.android.data.playback.PlaybackHistory;
import com.zalnera.android.data.sync.CollectionSyncManager;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.ErrorCodes;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.callback.DialogActions;
import com.zalnera.androidphone.ui.detail.dialog.BasePopupDialog;
import com.zalnera.androidphone.ui.detail.dialog.BuyDramaDialog;
import com.zalnera.androidphone.ui.detail.dialog.RenderDialog;
import com.zalnera.androidphone.ui.detail.dialog.RenderSelectListener;
import com.zalnera.androidphone.ui.detail.dialog.VirtualSiteDialog;
import com.zalnera.androidphone.ui.detail.layout.DetailPlayerMaskView;
import com.zalnera.androidphone.ui.detail.layout.serials.DownloadCompleteReceiver;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.detail.logic.OrientationSensor;
import com.zalnera.androidphone.ui.detail.logic.OrientationSensor.OnModeChangeListener;
import com.zalnera.androidphone.ui.detail.logic.OrientationSensor.ShowMode;
import com.zalnera.androidphone.ui.dubi.HeaderReceiver;
import com.zalnera.androidphone.ui.guidedialog.VIPBestowGuideDialog;
import com.zalnera.androidphone.ui.ms.PlayingDeviceHelper;
import com.zalnera.androidphone.ui.ms.PlayingDeviceRegistry;
import com.zalnera.androidphone.ui.ms.dmc.cling.DmcManager;
import com.zalnera.androidphone.ui.share.BestowDialog;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareParamFactory;
import com.zalnera.androidphone.ui.share.ShareResultListener;
import com.zalnera.androidphone.ui.share.VipBestowFailDialog;
import com.zalnera.androidphone.ui.usercenter.task.TaskCenter;
import com.zalnera.androidphone.ui.usercenter.task.player.TaskManager;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.logic.VideoPlayerHelper;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.AudioFocusUtil;
import com.zalnera.dlna.DlnaSDK;
import com.zalnera.dlna.upnp.IUpnpDevice;
import com.zalnera.dlna.upnp.UpnpServiceController;
import com.zalnera.sdk.carrieroperator.ConfirmType;
import com.zalnera.sdk.carrieroperator.PlayType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Through IPlayerCallback2, the player fragment gets its two callback objects from
 * getPlayerCallback and getPlayerCallback2. Through OnModeChangeListener, the accelerometer-driven
 * OrientationSensor registered in initOrientationSensor reports half-screen and full-screen
 * changes to onModeChanged.
 */
public class ChannelDetailActivity extends BaseFragmentActivity implements VideoPlayerFragment.IPlayerCallback2,
        OnModeChangeListener {
    /**
     * The channel this screen was opened for, restored from saved state or taken from the intent
     * in loadArguments. The load thread reads its siteid and vid when not in local mode, and
     * onSaveInstanceState writes it back under "detail".
     */
    private ChannelInfo channelInfo;
    /**
     * The channel requested by the player through onChannelIdChanged. The load thread reads it in
     * local mode, and promoteNextData copies it into channelInfo and then clears it.
     */
    private ChannelInfo pendingChannelInfo;
    /**
     * 频道详情，显示在选集弹框及详情弹框
     */
    private ChannelDetailInfo channelDetail;
    /**
     * Filled by the load thread only in local mode and never posted to the handler. It is exposed
     * to the player through getPendingChannelDetail and becomes channelDetail when
     * switchToNextPage promotes it.
     */
    private ChannelDetailInfo pendingChannelDetail;
    /**
     * 子频道信息，为了视频播放而存在
     */
    private ChannelDetailInfo subChannelDetail;

    /**
     * The virtual site whose episode list is shown. The load thread sets it to the detail's
     * defaultSite for virtual channels, and onVirtualSiteSelected compares against it so that
     * picking the current site again is ignored.
     */
    private int siteId;
    /**
     * Stays -1 until loadArguments reads it, defaulting to 26. Range changes overwrite it with 28
     * and switchToNextPage with 81. It is passed to the player as the PlayItem's viewFrom string
     * and as a playChannelVideo argument.
     */
    private int viewFrom = -1;
    private OrientationSensor orientationSensor;
    /**
     * The height of the video area in half-screen mode, computed once in initViews and reapplied
     * by updateLayoutForOrientation.
     */
    private int halfPlayHeight;
    /**
     * The site to use with the pending channel. updateChannelLayout reads it for the site lookup,
     * and promoteNextData copies it into siteId and resets it to 0.
     */
    private int pendingSiteId;
    private String pageName;
    private PageTracker bipReporter;
    private String defaultTag = "";

    /**
     * Fetches channel details off the UI thread and holds the activity only weakly, so a running
     * request does not keep a finished screen alive. When useLocalInfo is false it reports every
     * outcome to DetailHandler; when true it only stores a usable result in pendingChannelDetail.
     */
    private static class DetailLoadThread extends Thread {
        private WeakReference<ChannelDetailActivity> activityRef;
        /**
         * Starts at 411 and is replaced by the HTTP or parse listener callbacks when a request
         * fails. Whatever value remains is sent as arg1 of the error message.
         */
        private int loadErrorCode = 411;

        DetailLoadThread(ChannelDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void run() {
            try {
                if (activityRef != null && null != activityRef.get()) {
                    // A local-mode load of the next channel only proceeds once a main detail has
                    // been loaded.
                    if (activityRef.get().useLocalInfo && (activityRef.get().channelDetail == null))
                        return;
                    // Without a network, only a foreground load reports MSG_NETWORK_ERROR; a
                    // local-mode load just ends.
                    if (!AppUtils.getInstance().checkNetwork(activityRef.get())) {
                        if (!activityRef.get().useLocalInfo) {
                            activityRef.get().handler.sendEmptyMessage(DetailHandler.MSG_NETWORK_ERROR);
                        }
                        return;
                    }
                    if (!activityRef.get().useLocalInfo) {
                        // Paired with markDetailEnd in the MSG_SHOW_DETAIL case, so the player can
                        // measure how long the detail took to load.
                        if (null != activityRef.get().videoPlayerFragment) {
                            activityRef.get().videoPlayerFragment.markDetailBegin();
                        }
                    }
                    ChannelInfo channelLocal = activityRef.get().useLocalInfo ? activityRef.get().pendingChannelInfo
                            : activityRef.get().channelInfo;
                    long siteId = channelLocal.getSiteid();
                    long vid = channelLocal.getVid();
                    // 一旦设置siteid 大于0，默认频道信息读取 siteid，vid 可能会是错的
                    long channelId = siteId > 0 ? siteId : vid;

                    ChannelDetailInfo detail = null;

                    for (int i = 0; i < 1; i++) {
                        try {
                            // The id is sent as a decimal string. HTTP failures reach the
                            // listener, which stores a mapped code in loadErrorCode; a thrown
                            // exception is only logged and leaves detail null.
                            detail = DataService.get(activityRef.get()).getChannelDetailByVid("" + channelId, new HttpUtils.HttpListener() {
                                @Override
                                public void httpStateError(int errCode, Exception e) {
                                    loadErrorCode = ErrorCodes.getHttpErrorCode(errCode, e);
                                }

                            });
                        } catch (Exception e) {
                            LogUtils.error("" + e);
                        }
                        //for hot site, we should check the new vid
                        if (siteId == channelId) {
                            if (null != detail && !detail.getVideoList().isEmpty()) {
                                Video userVideo = detail.getVideo(vid);
                                if (null != userVideo) {
                                    activityRef.get().subChannelVid = vid;
                                    activityRef.get().hasSiteId = true;

                                } else {
                                    activityRef.get().subChannelVid = 0;
                                }
                            } else if (channelId != vid) {
                                i = 0;
                                channelId = vid;
                            }
                        }
                        if (detail != null) {
                            break;
                        }
                    }

                    // Errors reach the screen only for a foreground load. A null detail becomes
                    // MSG_DATA_ERROR. A detail carrying an errorCode becomes MSG_EMPTY_DATA_ERROR
                    // and is still stored, so updateSerialsView can inspect it.
                    if (!activityRef.get().useLocalInfo) {
                        if (null == detail) {
                            Message msg = activityRef.get().handler.obtainMessage(DetailHandler.MSG_DATA_ERROR);
                            msg.arg1 = loadErrorCode;
                            activityRef.get().handler.sendMessage(msg);
                            return;
                        }
                        if (!TextUtils.isEmpty(detail.errorCode)) {
                            Message msg = activityRef.get().handler.obtainMessage(DetailHandler.MSG_EMPTY_DATA_ERROR);
                            msg.arg1 = ErrorCodes.getStatusErrorCode(detail.errorCode);
                            activityRef.get().channelDetail = detail;
                            activityRef.get().handler.sendMessage(msg);
                            return;
                        }
                    }


                    // A detail with episodes counts as a success. The virtual site list is emptied
                    // first. channelDetail is written on this thread before the message is posted,
                    // so the handler reads the new value on the UI thread.
                    if (null != detail && null != detail.getVideoList() && !detail.getVideoList().isEmpty()) {
                        detail.getVirtualSiteList().clear();
                        if (activityRef.get().useLocalInfo) {
                            activityRef.get().pendingChannelDetail = detail;
                            return;
                        }
                        activityRef.get().channelDetail = detail;
                        activityRef.get().handler.sendEmptyMessage(DetailHandler.MSG_SHOW_DETAIL);
                        return;
                    } else if (null != detail && detail.isVirturl()) {
                        activityRef.get().siteId = detail.defaultSite;
                        DetailUtils.fillVideos(detail.getVideoList(), activityRef.get(),
                                detail.defaultSite, detail.infoid, new HttpUtils.HttpListener() {
                                    @Override
                                    public void httpStateError(int errCode, Exception e) {
                                        loadErrorCode = ErrorCodes.getParseErrorCode(errCode, e);
                                    }

                                });
                        if (null != detail && null != detail.getVideoList() && !detail.getVideoList().isEmpty()) {
                            if (activityRef.get().useLocalInfo) {
                                activityRef.get().pendingChannelDetail = detail;
                                return;
                            }
                            activityRef.get().channelDetail = detail;
                            activityRef.get().handler.sendEmptyMessage(DetailHandler.MSG_SHOW_DETAIL);
                            return;
                        }
                    }
                    // Reaching this point means there is no usable episode list. The fallback
                    // codes 4303 (virtual) and 415 (otherwise) replace loadErrorCode only when a
                    // listener has set it to 0; otherwise the code already held, initially 411, is
                    // kept.
                    if (!activityRef.get().useLocalInfo) {
                        Message msg = activityRef.get().handler.obtainMessage(DetailHandler.MSG_EMPTY_DATA_ERROR);
                        if (null != detail && detail.isVirturl()) {
                            if (loadErrorCode == 0)
                                loadErrorCode = 4303;
                        } else {
                            if (loadErrorCode == 0)
                                loadErrorCode = 415;
                        }
                        msg.arg1 = loadErrorCode;
                        activityRef.get().channelDetail = detail;
                        activityRef.get().handler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }

    }


    /**
     * Created as an instance field while the activity is constructed, so it handles messages on
     * the UI thread's looper. Messages that arrive after the activity has been collected are
     * dropped.
     */
    private static class DetailHandler extends Handler {
        public static final int MSG_SHOW_DETAIL = 1000;
        public static final int MSG_DATA_ERROR = 1001;
        public static final int MSG_NETWORK_ERROR = 1002;
        public static final int MSG_EMPTY_DATA_ERROR = 1003;
        public static final int MSG_VIRTUAL_LIST = 1004;
        public static final int MSG_BESTOW_INFO = 1005;
        public static final int MSG_BESTOW_FAIL = 1006;
        public static final int MSG_VIRTUAL_ERROR = 1011;

        private WeakReference<ChannelDetailActivity> activityRef;

        public DetailHandler(ChannelDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void handleMessage(final Message msg) {
            if (activityRef == null || activityRef.get() == null) return;
            ChannelDetailActivity activity = activityRef.get();

            switch (msg.what) {
                // Clearing showLoading stops updateLayoutForOrientation from showing the spinner
                // again when the screen returns to half mode. updateSerialsView then builds the
                // episode fragment from channelDetail.
                case MSG_SHOW_DETAIL:
                    activity.showLoading = false;
                    activity.loadingView.setVisibility(View.GONE);

                    activity.noDetailView.setVisibility(View.GONE);
                    activity.updateSerialsView();
                    if (null != activity.videoPlayerFragment) {
                        activity.videoPlayerFragment.markDetailEnd();
                    }
                    break;

                // showNoDetail(true) keeps the layout's default message; only the network case
                // below swaps in the no-network text.
                case MSG_DATA_ERROR:
                    int errCode = msg.arg1;
                    activity.videoPlayerFragment.setPlayError(errCode);
                    activity.showLoading = false;
                    activity.loadingView.setVisibility(View.GONE);
                    activity.showNoDetail(true);
                    break;

                // Uses the fixed player error 4122, and removeMessages drops any queued duplicates
                // of this error.
                case MSG_NETWORK_ERROR:
                    activity.videoPlayerFragment.setPlayError(4122);
                    removeMessages(MSG_NETWORK_ERROR);
                    activity.showLoading = false;
                    activity.loadingView.setVisibility(View.GONE);
                    activity.showNoDetail(false);
                    break;

                // Unlike MSG_DATA_ERROR, this still runs updateSerialsView, so a detail stored
                // with an error code, or with vid 0, can show the offline message or a partial
                // list.
                case MSG_EMPTY_DATA_ERROR:
                    errCode = msg.arg1;
                    activity.videoPlayerFragment.setPlayError(errCode);
                    removeMessages(MSG_EMPTY_DATA_ERROR);
                    activity.showLoading = false;
                    activity.loadingView.setVisibility(View.GONE);
                    activity.noDetailView.setVisibility(View.GONE);
                    activity.updateSerialsView();
                    break;

                // msg.obj is the list built by onVirtualSiteSelected. isSwitchingSite is cleared
                // whether or not the update succeeds, so another site can be picked afterwards.
                case MSG_VIRTUAL_LIST:
                    try {
                        activity.setVideoList((ArrayList<Video>) msg.obj);
                    } catch (Exception e) {
                        LogUtils.error("get Virtual error");
                    }
                    activity.isSwitchingSite = false;
                    break;

                // arg1 is the ticket number and arg2 the share status, both parsed by
                // requestBestowTicket.
                case MSG_BESTOW_INFO:
                    activity.loadingView.setVisibility(View.GONE);
                    activity.showBestowDialog(msg.arg1, msg.arg2);
                    break;

                // requestBestowTicket sets arg1 to 0 when the server returned a non-zero error
                // code and to 1 when the reply could not be parsed.
                case MSG_BESTOW_FAIL:
                    activity.loadingView.setVisibility(View.GONE);
                    if (msg.arg1 == 0) {
                        ChannelDetailToastUtil.showCustomToast(activity, "", 0, true);
                    } else if (msg.arg1 == 1) {
                        ChannelDetailToastUtil.showCustomToast(activity, "", 0, true);
                    }
                    removeMessages(MSG_BESTOW_FAIL);
                    break;

                // Posted by onVirtualSiteSelected when filling the new site's list throws; it
                // clears the switching guard so the user can try again.
                case MSG_VIRTUAL_ERROR:
                    activity.loadingView.setVisibility(View.GONE);
                    ChannelDetailToastUtil.showCustomToast(activity.getApplicationContext(), activity.getString(R.string.hit_prase_json_failure), 0, true);
                    activity.isSwitchingSite = false;

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Handed to DetailSelectFragment through getDetailSelectListener. It turns list navigation
     * into playback and scroll commands, and every call tolerates the fragment not existing yet.
     */
    private DetailView detailSelectListener = new DetailView() {

        @Override
        public VideoExNotifier getVideoExNotifier() {
            return (detailSelectFragment != null ? detailSelectFragment.getDetailHelper() : null);
        }

        @Override
        public void onTabSelected(int tab) {
            if (detailSelectFragment != null)
                detailSelectFragment.scrollToEpisode(tab);
        }

        // For example, start 3 with type 1 over ten topic videos plays index 3 in playMode 3,
        // scrolls to episode 3, clears the episode count and then plays the whole list from 3. An
        // out-of-range start, or a video that is already playing, does nothing.
        @Override
        public void onRangeChanged(int start, int type, boolean fromRecommend) {
            List<Video> videos = null;
            if (detailSelectFragment != null)
                videos = detailSelectFragment.getTopicVideos();
            Video video = null;
            if (videos != null) {
                if (videos.size() > start) {
                    video = videos.get(start);
                }
                if (video != null && !isCurrentVideo(video)) {
                    if (2 == type) {
                        playMode = 2;
                    } else {
                        playMode = 3;
                    }

                    if (detailSelectFragment != null) {
                        detailSelectFragment.playVideoAt(video, true, start);
                        if (1 == type) {
                            detailSelectFragment.scrollToEpisode(start);
                            detailSelectFragment.setEpisodeCount(-1);
                        } else if (2 == type) {
                            detailSelectFragment.setEpisodeCount(start);
                            detailSelectFragment.scrollToEpisode(-1);
                        }
                    }

                    viewFrom = 28;
                    playList(videos, start);
                }
            }
        }

        @Override
        public void showChannelDetail(ChannelDetailInfo detail, Video video) {

            if (video == null || detail == null) return;
            switchToSubChannel(detail, video);
        }

        @Override
        public void setLoading(boolean loading) {
            // The flag is consumed by the next onEpisodeClick, which either reports that the
            // newest episode is already playing or logs the click.
            isWaitingNewest = loading;
        }

        @Override
        public void hideContent() {
            // Opens the purchase dialog in place of the content.
            showBuyDrama();
        }

        @Override
        public void onPageChanged(int page) {

            if (detailSelectFragment != null)
                detailSelectFragment.setEpisodeCount(page);
        }

    };
    private FrameLayout popupView;
    private FrameLayout popupView2;

    /**
     * Created anew by updateSerialsView every time a detail is shown, so it is null before the
     * first detail arrives; every caller checks for that.
     */
    private DetailSelectFragment detailSelectFragment;
    /**
     * Whatever dialog the fragment last reported through onDialogShown, so dismissAllDialogs can
     * close it too.
     */
    private Dialog currentDialog;
    private BasePopupDialog renderDialog;
    private VirtualSiteDialog virtualSiteDialog;
    private BuyDramaDialog buyDramaDialog;
    /**
     * Set while a site's list is being filled in the background; it blocks further site selections
     * until MSG_VIRTUAL_LIST or MSG_VIRTUAL_ERROR clears it.
     */
    private boolean isSwitchingSite;

    public VipBestowFailDialog vipBestowFailDialog;
    private VIPBestowGuideDialog vipBestowGuideDialog;

    private ShareDialog shareDialog;
    private Dialog tipDialog;
    public BestowDialog bestowDialog;
    private DetailSelectFragment.PlayerCallback serialSelectListener = new DetailSelectFragment.PlayerCallback() {
        @Override
        public void onVideoChanged(Video video) {
            // Plays only when the player is not already in playback, and then in single-channel
            // mode with resume set, so autoPlay rules decide whether it starts.
            if (videoPlayerFragment == null
                    || !videoPlayerFragment.isPlaybackState()) {
                playNext = false;
                playMode = 1;
                playVideo(video, null, true);
            }
        }

        @Override
        public void onEpisodeClick(View view, Video video) {

            // Computed before isWaitingNewest is cleared. A click on the newest episode while it
            // already plays only shows a toast; any other click is logged and, unless it is the
            // current video, played in mode 1.
            boolean isCurrentVideo = isCurrentVideo(video);
            if (isWaitingNewest) {
                isWaitingNewest = false;
                if (isCurrentVideo && videoPlayerFragment.isPlaybackState()) {
                    ChannelDetailToastUtil.showCustomToast(ChannelDetailActivity.this, "已在播放最新一期", 0, true);
                    return;
                }
                String title = video == null ? "" : video.getTitle();
                AccountManager2.reportEventWithValue(getApplicationContext(), "newest_click", title);
                LogUtils.debug("umeng_newest_click:" + title);
            }
            if (!isCurrentVideo) {
                playMode = 1;
                playVideo(video, view, false);
            }
        }

        // onPlayStarted and onPlayStopped form a pair: the main stream pauses while the fragment
        // plays its own media and resumes afterwards.
        @Override
        public void onPlayStarted() {
            if (videoPlayerFragment != null)
                videoPlayerFragment.pauseStream();
        }

        @Override
        public void onPlayStopped() {
            if (videoPlayerFragment != null)
                videoPlayerFragment.resumeStream();
        }
    };

    /**
     * Lets the fragment open the virtual site chooser, returning the dialog so the fragment can
     * hold on to it.
     */
    private DetailSelectFragment.DialogProvider virtualSiteSelectListener = new DetailSelectFragment.DialogProvider() {
        @Override
        public Dialog createDialog() {
            return showVirtualSiteDialog();
        }
    };

    private DownloadCompleteReceiver downloadCompleteReceiver;
    /**
     * Starts true and turns false once loading ends in either success or error. loadDetail(false)
     * sets it again.
     */
    private boolean showLoading = true;
    /**
     * Chooses the DetailLoadThread mode. loadDetail sets it before the thread starts, and the
     * thread reads it many times.
     */
    private boolean useLocalInfo;
    private HeaderReceiver headerReceiver = new HeaderReceiver();

    private LinearLayout loadingView;
    private DetailPlayerMaskView playerMaskView;
    private ViewGroup miniPlayerContainer;
    private VideoPlayerFragment videoPlayerFragment;
    /**
     * 1 is forced for virtual channels and for empty episode lists; otherwise it is copied from
     * the detail's denyDownload.
     */
    private int denyDownloadFlag;
    private int pendingDenyDownload;
    /**
     * -1 means no requested episode and 0 that the requested vid is not in the site's list. It
     * travels through saved state as a string.
     */
    private long subChannelVid = -1;
    private boolean hasSiteId = false;
    private boolean playNext = false;
    /**
     * Remembered so that a successful login (request 10011 in onActivityResult) can repeat the
     * favourite click on the same view.
     */
    private View pendingFavoriteView;
    private View noDetailView;
    private View videoLayout;

    /**
     * Shared by the load thread, background runnables and UI code. Being final, it always delivers
     * to the same looper.
     */
    private final DetailHandler handler = new DetailHandler(this);
    private boolean isWaitingNewest = false;
    /**
     * Set in onDestroy; showBestowDialog checks it because the bestow reply arrives
     * asynchronously.
     */
    private boolean destroyed = false;
    /**
     * The last request code seen by onActivityResult. dismissAllDialogs hands it to the fragment
     * and then resets it to -1.
     */
    private int requestCode;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DetailPlayType {
    }

    /**
     * 1 plays episodes out of channelDetail. Other values (2 for type 2 range changes, 3 for other
     * range changes and sub-channel switches) make playInPlayer use subChannelDetail instead.
     */
    @DetailPlayType
    private int playMode = 1;
    private DialogActions detailPlayerListener = new DialogActions() {
        @Override
        public void onDismiss() {
            // Closing the dialog is what triggers the VIP ticket request and, after it, the bestow
            // or failure dialog.
            requestBestowTicket();
        }


        @Override
        public void onDialogShown(Dialog dialog) {
            currentDialog = dialog;
        }

        @Override
        public void onViewClicked(View view) {
            // The click is handled before the view is stored; the stored view is what the login
            // result later replays.
            onFavoriteClick(view);
            pendingFavoriteView = view;
        }

        @Override
        public void onRetry() {
            showShareDialog();
        }

        @Override
        public void onViewLongClicked(View view) {
            showPopupView(view);
        }

        @Override
        public void onViewSelected(View view) {
            hidePopupView(view);
        }
    };

    private VideoPlayerFragment.Callback2 playerCallback2 = new VideoPlayerFragment.Callback2() {
        @Override
        public void removeMask() {
            removeMaskPlayer();
        }

        @Override
        public void showMask(long vidSothoOlt, long vid, Video pendingVideo) {

            showMaskPlayer(vidSothoOlt, vid, pendingVideo, true);
        }


        @Override
        public String getFirstVideoTitle() {

            // Safe to index 0 because isPlayingFirstEpisode requires a non-empty topic list.
            if (isPlayingFirstEpisode()) {
                Video video = detailSelectFragment.getTopicVideos().get(0);
                return video.getTitle();
            }
            return null;
        }

        @Override
        public boolean isPlayingFirstEpisode() {
            return ChannelDetailActivity.this.isPlayingFirstEpisode();
        }


        @Override
        public String getChannelFirstTitle() {
            // Returns the first episode title of the channel that onNextRequested would switch to,
            // or null when there is none.
            ChannelDetailInfo pendingChannelDetail = getNextChannelDetail();
            if (pendingChannelDetail != null && pendingChannelDetail.getVideoList() != null && pendingChannelDetail.getVideoList().size() > 0) {
                Video firstVideo = pendingChannelDetail.getVideoList().get(0);
                return firstVideo.getTitle();
            }

            return null;
        }

        @Override
        public boolean hasNextSubChannel() {
            return ChannelDetailActivity.this.hasNextSubChannel();
        }
    };

    private VideoPlayerFragment.Callback playerCallback = new VideoPlayerFragment.Callback() {

        @Override
        public void onErrorCode(int code) {
        }

        @Override
        public void onChannelIdChanged(long vid) {
            // Starts a local-mode load, so the next channel's detail is fetched in the background
            // with no visible change.
            pendingChannelInfo = new ChannelInfo(vid);
            loadDetail(true);
        }

        @Override
        public void onReplayRequested() {

            if (detailSelectFragment == null) return;
            Video pendingVideo = detailSelectFragment.getNextVideo();

            // Outside mode 1 the next video is wrapped as a one-episode subChannelDetail, because
            // playInPlayer reads subChannelDetail in those modes. In mode 1 a null video goes on
            // to playVideo, which shows a toast.
            if (playMode != 1) {

                if (pendingVideo == null) return;
                ArrayList<Video> playList = new ArrayList<>();
                playList.add(pendingVideo);
                if (subChannelDetail == null) {
                    subChannelDetail = new ChannelDetailInfo();
                }
                subChannelDetail.setVid(pendingVideo.vid);
                subChannelDetail.setVideoList(playList);
            }

            playVideo(pendingVideo, null, false);

        }

        @Override
        public void onVideoChanged(Video video) {
            // Dialogs belong to the previous video, so they are closed first. In list modes the
            // fragment scrolls to the video's index in the topic list; in mode 1 it just selects
            // the video. The page tracker is then told the page was shown again.
            dismissAllDialogs();
            if (playMode != 1) {
                if (detailSelectFragment != null) {
                    int positionInList = DetailUtils.indexOfVideo(detailSelectFragment.getTopicVideos(), video);
                    detailSelectFragment.scrollToEpisode(positionInList);
                    detailSelectFragment.playVideoAt(video, true, positionInList);
                }
            } else {
                if (detailSelectFragment != null && video != null) {
                    detailSelectFragment.selectVideo(video);
                }
            }
            if (bipReporter != null)
                bipReporter.onPageShown();
        }

        @Override
        public void onLiveVideoChanged(LiveList.LiveVideo liveVideo) {
        }

        @Override
        public void onControllerModeChanged(final MediaControllerBase.ControllerMode controllerMode) {

            // Toggles between the two modes: any mode other than full goes to full and landscape,
            // and full goes back to half and portrait. The resulting mode is reported as a string
            // event.
            if (orientationSensor.getMode() != ShowMode.MODE_FULLPLAY) {
                orientationSensor.setTargetMode(ShowMode.MODE_FULLPLAY);
                updateLayoutForOrientation(true);
                if (orientationSensor != null)
                    orientationSensor.setPendingOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientationSensor.getMode() != ShowMode.MODE_HALFPLAY) {
                orientationSensor.setTargetMode(ShowMode.MODE_HALFPLAY);
                updateLayoutForOrientation(true);
                if (orientationSensor != null)
                    orientationSensor.setPendingOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }
            String modeString = orientationSensor.getMode() + "";
            AccountManager2.reportEventWithValue(getApplicationContext(), "player_screen_switch", modeString);
        }

        @Override
        public void onBackRequested() {
            // The player's back request opens the device picker and counts one more DLNA use.
            showRenderDialog();
            VideoPlayerHelper.increaseDlnaCount(ChannelDetailActivity.this);
        }

        @Override
        public void onNextRequested() {

            // The order of preference is the next sub-channel's first video, then restarting the
            // topic list at episode 0, and finally loading the next page.
            if (hasNextSubChannel()) {
                ChannelDetailInfo pendingChannelDetail = getNextChannelDetail();
                if (pendingChannelDetail != null && pendingChannelDetail.getVideoList() != null && pendingChannelDetail.getVideoList().size() > 0) {
                    Video topVideo = pendingChannelDetail.getVideoList().get(0);
                    switchToSubChannel(pendingChannelDetail, topVideo);
                }
            } else if (isPlayingFirstEpisode()) {
                detailSelectListener.onRangeChanged(0, 1, true);
            } else {
                switchToNextPage();
            }
        }

        @Override
        public ChannelDetailInfo getPendingChannelDetail() {
            return pendingChannelDetail;
        }

        @Override
        public void onPlayOnDevice() {
            // Only when a render device is found and a channel is known; the play item carries
            // just the channel's vid.
            IUpnpDevice device = DmcManager.getInstance().findRenderDevice();
            if (null != device) {
                if (null != channelInfo) {
                    PlayItem item = new PlayItem();
                    Video video = new Video();
                    video.vid = channelInfo.getVid();
                    item.video = video;
                    item.channelInfo = channelInfo;
                    item.viewFrom = String.valueOf(viewFrom);
                    videoPlayerFragment.setPlayItem(item);
                    videoPlayerFragment.playOnDevice(device);
                }
            }

        }
    };

    private DetailSelectFragment.RefreshListener refreshListener = new DetailSelectFragment.RefreshListener() {

        @Override
        public void onRefresh() {
        }
    };

    ShareResultListener shareResultListener = new ShareResultListener() {

        @Override
        public void onShareResult(int platform, int resultCode, String msg) {
            // A status code of 200 with an empty show status on the current task (or no task at
            // all) shows the reward hint and claims the task; every other result gets the plain
            // result toast.
            String showStatus = TaskCenter.getInstance(getApplicationContext()).getCurrentTask() != null ? TaskCenter.getInstance(getApplicationContext()).getCurrentTask().getShowStatus() : "";
            if (resultCode == 200 && showStatus.equals("")) {
                ShareHelper2.showShareResultToast(ChannelDetailActivity.this, platform, resultCode, ",可在“我的-任务中心”领取奖励");
                TaskCenter.getInstance(getBaseContext()).claimCurrentTask();
            } else
                ShareHelper2.showShareResult(ChannelDetailActivity.this, platform, resultCode);
        }
    };


    private String[] emptyStringArray = new String[]{"", "", "", "", "", ""};

    /**
     * Needs the fragment's current video; a null share parameter ends with a failure toast instead
     * of a dialog.
     */
    private void showShareDialog() {
        if (detailSelectFragment != null) {
            VideoEx video = detailSelectFragment.getNextVideo();
            if (video != null) {
                ShareParam shareParam = ShareParamFactory.createVideoParam(this, channelDetail, video);
                if (shareParam == null) {
                    ToastUtil.showShortMsg(ChannelDetailActivity.this, R.string.share_fail_hint);
                } else {
                    shareDialog = new ShareDialog(this, shareParam, shareResultListener);
                    shareDialog.show();
                }
            }
        }
    }

    /**
     * Called on video changes and orientation changes. Each dialog is closed only if it is
     * showing, and the fragment also receives the last request code before that code is reset.
     */
    private void dismissAllDialogs() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (virtualSiteDialog != null && virtualSiteDialog.isShowing()) {
            virtualSiteDialog.dismiss();
        }

        if (renderDialog != null && renderDialog.isShowing()) {
            renderDialog.dismiss();
        }
        if (buyDramaDialog != null && buyDramaDialog.isShowing()) {
            buyDramaDialog.dismiss();
        }

        if (detailSelectFragment != null) {
            detailSelectFragment.dismissDialogs(requestCode);
            requestCode = -1;
        }

        if (vipBestowFailDialog != null && vipBestowFailDialog.isShowing()) {
            vipBestowFailDialog.dismiss();
        }

        if (bestowDialog != null && bestowDialog.isShowing()) {
            bestowDialog.dismiss();
        }
        if (vipBestowGuideDialog != null && vipBestowGuideDialog.isShowing()) {
            vipBestowGuideDialog.dismiss();
        }

        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }

    /**
     * The mask view is created once and reused, with a new listener set on each call. When the
     * countdown ends it plays the pending video, or else a single video by vid, unless that video
     * is already current. removeView comes before addView because adding a view that already has a
     * parent throws.
     */
    private void showMaskPlayer(long vidSothoOlt, final long vid, Video pendingVideo, final boolean resume) {

        if (miniPlayerContainer != null) {
            if (playerMaskView == null) {
                playerMaskView = new DetailPlayerMaskView(this);
            }

            final Video video = pendingVideo;
            playerMaskView.setStatusListener(new DetailPlayerMaskView.StatusListener() {
                @Override
                public void onCountDownFinished() {
                    if (video != null) {
                        if (!isCurrentVideo(video)) {
                            pausePlayerForMask();
                            playVideo(video, null, resume);
                        }
                    } else if (vid > 0) {
                        Video singleVideo = new Video();
                        singleVideo.setVid(vid);
                        if (!isCurrentVideo(singleVideo)) {
                            pausePlayerForMask();
                            playSingleVideo(singleVideo);
                        }
                    }
                }
            });
            playerMaskView.setData(vidSothoOlt);
            miniPlayerContainer.removeView(playerMaskView);
            miniPlayerContainer.addView(playerMaskView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Lets playback start before the detail arrives, but only with no render device, no play-next
     * request, and direct play enabled in config. For example, siteid 500 with vid 123 plays
     * channel 500, taking episode 123 as the history hint, with hasSiteId set; siteid 0 plays 123
     * directly.
     */
    private void playDirectly(Context context, final ChannelInfo pendingChannelInfo, boolean playNext) {
        if (!DmcManager.getInstance().hasRenderDevice() && pendingChannelInfo != null && !playNext) {
            boolean isPlayDirectly = ConfigUtil.isPlayDirectly(context);
            if (isPlayDirectly) {
                long realVid = pendingChannelInfo.getVid();
                if (pendingChannelInfo.getSiteid() > 0) {
                    hasSiteId = true;
                    if (pendingChannelInfo.getSiteid() != pendingChannelInfo.getVid()) {
                        realVid = pendingChannelInfo.getSiteid();
                        subChannelVid = pendingChannelInfo.getVid();
                    } else {
                        realVid = pendingChannelInfo.getVid();
                    }
                }

                Video mVideo = null;
                // The playback history may replace the episode with the last position watched for
                // this channel.
                subChannelVid = PlaybackHistory.getPlayPosition(context.getApplicationContext(), realVid, subChannelVid, hasSiteId);
                mVideo = new Video(realVid, subChannelVid);
                if (!isCurrentVideo(mVideo)) {
                    playSingleVideo(mVideo);
                }
            }
        }
    }

    /**
     * The order matters: loadArguments uses orientationSensor, loadingView and
     * videoPlayerFragment, which initViews and initOrientationSensor create first. Any exception
     * while reading the arguments is shown as a data error.
     */
    private void initData(Bundle paramBundle) {

        TaskManager.getInstance(this).loadPlayTasks();

        initViews();
        initOrientationSensor();
        bipReporter = new PageTracker(this);
        try {
            loadArguments(paramBundle);

        } catch (Exception e) {
            handler.sendEmptyMessage(DetailHandler.MSG_DATA_ERROR);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Supplies a default page path to later readers of the intent when the launcher did
            // not set one.
            String value = intent.getStringExtra("page_now");
            if (null == value) {
                intent.putExtra("page_now", "pptv://page/player/halfscreen");
            }
        }
    }

    /**
     * If the view's current parent is visible, the view is already shown and nothing happens; a
     * hidden parent is emptied so the view can move. The first hidden container out of the two is
     * used, and when both are visible the request is dropped. The container then slides up from
     * one full height below into place over 300 ms.
     */
    private void showPopupView(View view) {

        if (view != null) {
            FrameLayout container;
            if (view.getParent() != null) {
                if (view.getParent() instanceof ViewGroup) {
                    int currentVisiblity = ((ViewGroup) view.getParent()).getVisibility();
                    if (currentVisiblity == View.VISIBLE) {
                        return;
                    } else {
                        ((ViewGroup) view.getParent()).removeAllViews();
                    }
                }
            }

            if (popupView.getVisibility() != View.VISIBLE) {
                container = popupView;
            } else if (popupView2.getVisibility() != View.VISIBLE) {
                container = popupView2;
            } else {
                return;
            }
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(view);

            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setDuration(300);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
            container.startAnimation(animation);
        }


    }

    /**
     * The dialog is created once and kept, and it is shown only when the detail and a current
     * video exist.
     */
    private void showBuyDrama() {
        if (buyDramaDialog == null) {
            buyDramaDialog = new BuyDramaDialog(this);
        }
        if (detailSelectFragment != null && channelDetail != null && detailSelectFragment.getNextVideo() != null) {
            buyDramaDialog.bindDrama(channelDetail, detailSelectFragment.getNextVideo(), detailSelectFragment.getDipDetail());
            buyDramaDialog.show();
        }

    }

    /**
     * Logged-in VIPs query the ticket count on a pool thread with a 5000 ms timeout and get the
     * result back through the handler. Everyone else gets the failure dialog of type 0, which is
     * created only once.
     */
    private void requestBestowTicket() {
        if (AccountPreferences.getLogin(this) && AccountPreferences.isVip(this)) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ChannelDetailToastUtil.showCustomToast(this, "", 0, true);
            } else {
                ThreadPool.add(new Runnable() {
                    @Override
                    public void run() {
                        String data = HttpUtils.httpGet("https://api.vip-ticket.example/shareTicket/number",
                                "username=" + AccountPreferences.getUsername(ChannelDetailActivity.this) + "&token="
                                        + AccountPreferences.getLoginToken(ChannelDetailActivity.this) + "&channelid="
                                        + channelDetail.getVid(), 5000).getData();
                        // what and the args are filled in by whichever branch runs, so exactly one
                        // of MSG_BESTOW_INFO or MSG_BESTOW_FAIL is sent.
                        Message msg = handler.obtainMessage();
                        try {
                            JSONObject json = new JSONObject(data);
                            String errorCode = json.optString("errorcode");
                            if (errorCode.equals("0")) {
                                int number = json.optInt("number");
                                int shareStatus = json.optInt("shareStatus");
                                msg.what = DetailHandler.MSG_BESTOW_INFO;
                                msg.arg1 = number;
                                msg.arg2 = shareStatus;
                            } else {
                                msg.what = DetailHandler.MSG_BESTOW_FAIL;
                                msg.arg1 = 0;
                                LogUtils.error("https://api.vip-ticket.example/shareTicket/number errorcode is " + errorCode);
                            }
                        } catch (Exception e) {
                            msg.what = DetailHandler.MSG_BESTOW_FAIL;
                            msg.arg1 = 1;
                            LogUtils.error("" + e);
                        }
                        handler.sendMessage(msg);
                    }
                });
            }
        } else {
            if (vipBestowFailDialog == null) {
                vipBestowFailDialog = new VipBestowFailDialog(this, 0);
                PlayItem item = videoPlayerFragment.getCurrentPlayItem();
                if (item != null && item.video != null) {
                    vipBestowFailDialog.setVideoId(item.video.getVid());
                }
            }
            vipBestowFailDialog.show();
        }
    }

    /**
     * Mode 3 makes playInPlayer use the sub-channel detail stored here.
     */
    private void switchToSubChannel(ChannelDetailInfo info, Video video) {
        playMode = 3;
        subChannelDetail = info;
        playWithVirtualCheck(video, false);
    }

    /**
     * Playback is refused with a toast when there is no network, no detail or no video. A video
     * whose start time has not arrived shows a countdown toast while the player is busy, or else
     * the mask countdown. A started video clears any mask and plays.
     */
    private void playVideo(Video video, View startView, boolean resume) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ChannelDetailToastUtil.showCustomToast(this, getString(R.string.network_error), 0, true);
            return;
        }
        if (channelDetail == null) {
            ChannelDetailToastUtil.showCustomToast(this, getString(R.string.no_player_data), 0, true);
            return;
        }

        if (video == null)
            ChannelDetailToastUtil.showCustomToast(this, getString(R.string.no_player_data), 0, true);
        else if (!video.isVideoBegin()) {
            if (videoPlayerFragment == null || videoPlayerFragment.isPlaybackState() || videoPlayerFragment.isStarting()) {
                DetailUtils.showCountdownToast(this, video.olt);
            } else {
                showMaskPlayer(video.olt, 0, video, resume);
            }
        } else {
            removeMaskPlayer();
            playWithVirtualCheck(video, resume);
            AccountManager2.reportEvent(this, "detail_subset_play");
        }
    }

    /**
     * A running or preparing playback is stopped first and told that the episode switch ends its
     * ad. With resume, autoPlay's network rules decide whether playback starts; without it,
     * playback starts at once.
     */
    private void playInPlayer(Video video, boolean resume) {
        if (videoPlayerFragment.isPlaybackState() || videoPlayerFragment.isPreparing()) {
            videoPlayerFragment.notifyAdError(AdErrorEnum.SWITCH_EPISODE.val());
            videoPlayerFragment.stopAndExit();
        }
        videoPlayerFragment.playChannelVideo(playMode != 1 ? subChannelDetail : channelDetail, video, viewFrom, null);
        if (resume)
            autoPlay(this);
        else
            videoPlayerFragment.startPlayback();

    }

    /**
     * Only a logged-in user without VIP is sent to the VIP page; fromvid is added only when the
     * current video has a non-zero vid.
     */
    private void showVipPage(String visitFrom) {
        boolean login = AccountPreferences.getLogin(this);
        boolean isVip = AccountPreferences.isVip(this);
        if (login && !isVip) {
            Intent intent = new Intent(this, UserCenterVipActivity.class);
            if (!TextUtils.isEmpty(visitFrom)) {

                Bundle bundle = new Bundle();
                bundle.putString("", visitFrom);
                if (detailSelectFragment != null) {
                    VideoEx mVideo = detailSelectFragment.getNextVideo();
                    if (mVideo != null && mVideo.getVid() != 0)
                        bundle.putLong("fromvid", mVideo.getVid());
                }
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    /**
     * Replaces the current detail's list with a virtual site's episodes. Virtual lists always
     * block downloads, hence the flag of 1.
     */
    private void setVideoList(ArrayList<Video> videoList) {
        channelDetail.setVideoList(videoList);
        loadingView.setVisibility(View.GONE);
        findViewById(R.id.serials_detail).setVisibility(View.VISIBLE);
        denyDownloadFlag = 1;
        if (detailSelectFragment != null) {
            detailSelectFragment.updateChannel(channelDetail, denyDownloadFlag);
        }
    }

    /**
     * Plays a whole list from the given index as one PlayItem, stopping any current playback
     * first, with the autoplay flag on.
     */
    private void playList(List<Video> videos, int index) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ChannelDetailToastUtil.showCustomToast(getApplicationContext(), getResources().getString(R.string.network_error), 0, true);
        } else if (videoPlayerFragment != null) {
            if (videoPlayerFragment.isPlaybackState() || videoPlayerFragment.isPreparing()) {
                videoPlayerFragment.notifyAdError(AdErrorEnum.SWITCH_EPISODE.val());
                videoPlayerFragment.stopAndExit();
            }
            PlayItem item = new PlayItem(videos, index);
            item.viewFrom = String.valueOf(viewFrom);
            videoPlayerFragment.setPlayItem(item);
            videoPlayerFragment.setAutoPlayFlag(true);
            videoPlayerFragment.startPlayback();
        }
    }

    @Override
    public VideoPlayerFragment.Callback2 getPlayerCallback2() {
        return playerCallback2;
    }

    /**
     * A count of 0 or less together with share status 0 shows the failure dialog of type 1. Any
     * other pair, for example count 0 with status 1, builds the bestow share dialog, unless one is
     * already showing.
     */
    public void showBestowDialog(int number, final int shareStatus) {
        if (destroyed || isFinishing()) return;

        if (number <= 0 && shareStatus == 0) {
            if (vipBestowFailDialog == null) {
                vipBestowFailDialog = new VipBestowFailDialog(this, 1);
            } else {
                vipBestowFailDialog.setFailType(1);
            }
            PlayItem item = videoPlayerFragment.getCurrentPlayItem();
            if (item != null && item.video != null) {
                vipBestowFailDialog.setVideoId(item.video.getVid());
            }
            vipBestowFailDialog.show();
        } else {
            if (detailSelectFragment != null) {
                VideoEx video = detailSelectFragment.getNextVideo();
                if (video != null) {
                    ShareParam shareParam = ShareParamFactory.createBestowParam(this, channelDetail, video, AccountPreferences.getDisplayName(this));
                    if (shareParam == null) {
                        ToastUtil.showShortMsg(ChannelDetailActivity.this, R.string.share_fail_hint);
                    } else if (bestowDialog == null || !bestowDialog.isShowing()) {
                        bestowDialog = new BestowDialog(this, shareParam, shareResultListener, number, shareStatus);
                        bestowDialog.show();
                    }
                }
            }
        }
    }


    /**
     * Starts playback on mobile networks, or on Wi-Fi with autoplay enabled. Wi-Fi with autoplay
     * off sets player error 39320, and with neither network nothing happens.
     */
    public void autoPlay(Context context) {
        if ((NetworkUtils.isWifiNetwork(context) && ConfigUtil.isWifiAutoplayEnabled(getApplicationContext()))
                || NetworkUtils.isMobileNetwork(context))
            videoPlayerFragment.startPlayback();
        else if (NetworkUtils.isWifiNetwork(context) && !ConfigUtil.isWifiAutoplayEnabled(getApplicationContext())) {
            videoPlayerFragment.setPlayError(39320);
        }
    }

    /**
     * Sensor changes are ignored for audio-only playback, while casting, or while the controller
     * is visible. Otherwise leaving full screen also dismisses the mid-roll, and the layout
     * follows the sensor without forcing an orientation.
     */
    @Override
    public void onModeChanged(SensorEvent event, ShowMode mode) {
        if (videoPlayerFragment.isAudioOnly()) return;
        if (videoPlayerFragment.isDlnaPlaying() || videoPlayerFragment.isControllerShown()) return;
        if (mode == ShowMode.MODE_HALFPLAY) {
            videoPlayerFragment.dismissMidRoll();
        }
        dismissAllDialogs();
        updateLayoutForOrientation(false);
    }

    public interface VirtualSiteListener {
        public void onSiteSelected(VirtualSite site);
    }

    /**
     * Ignored while a switch is running, for a null site, or for the current site. The new site's
     * list is filled on a pool thread, sized like the current list, and delivered through
     * MSG_VIRTUAL_LIST; any exception becomes MSG_VIRTUAL_ERROR.
     */
    public void onVirtualSiteSelected(VirtualSite site) {
        if (isSwitchingSite || site == null || siteId == site.siteid) {
            return;
        }
        isSwitchingSite = true;
        loadingView.setVisibility(View.VISIBLE);
        findViewById(R.id.serials_detail).setVisibility(View.GONE);
        siteId = site.siteid;

        if (detailSelectFragment != null)
            detailSelectFragment.setHotIndex(siteId);
        ThreadPool.add(new Runnable() {
            public void run() {
                try {
                    ArrayList<Video> videoList = new ArrayList<Video>(channelDetail.getVideoList().size());
                    DetailUtils.fillVideos(videoList, getApplicationContext(), site.siteid, channelDetail.infoid);
                    handler.sendMessage(handler.obtainMessage(DetailHandler.MSG_VIRTUAL_LIST, videoList));
                } catch (Exception e) {
                    handler.sendEmptyMessage(DetailHandler.MSG_VIRTUAL_ERROR);
                }

            }
        });
    }

    /**
     * false means a network problem and swaps in the no-network text; true keeps the view's
     * current text.
     */
    public void showNoDetail(boolean network) {

        if (!network)
            ((TextView) noDetailView.findViewById(R.id.text)).setText(R.string.detail_no_net_error);
        noDetailView.setVisibility(View.VISIBLE);
    }

    /**
     * Compares against the video on the selected render device first, then the fragment's current
     * video, then the player's. A match needs equal vids and equal, non-null titles, so two items
     * with the same vid but a null title never match. An errored player never has a current video.
     */
    public boolean isCurrentVideo(Video video) {
        if (videoPlayerFragment == null) return false;

        if (videoPlayerFragment.isErrorState()) return false;
        Video compareVideo = detailSelectFragment != null ? detailSelectFragment.getNextVideo() : null;
        if (compareVideo == null) {
            compareVideo = videoPlayerFragment.getCurrentVideo() != null ? videoPlayerFragment.getCurrentVideo() : null;
        }
        IUpnpDevice dmcdevice = DmcManager.getInstance().findRenderDevice();
        if (null != dmcdevice && PlayingDeviceRegistry.devices.get(dmcdevice.getUUID()).playItem != null) {
            compareVideo = PlayingDeviceRegistry.devices.get(dmcdevice.getUUID()).playItem.video;

        }
        if (compareVideo != null && video != null) {
            if (compareVideo.vid == video.vid
                    && compareVideo.title != null && compareVideo.title.equals(video.title)) {
                return true;
            }
        }
        return false;


    }

    public DownloadCompleteReceiver getDownloadReceiver() {
        return downloadCompleteReceiver;
    }

    /**
     * Only retries with a network; otherwise it posts the network error and hides the spinner
     * again.
     */
    public void retryLoad() {
        loadingView.setVisibility(View.VISIBLE);
        noDetailView.setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable(this)) {
            TaskManager.getInstance(this).loadPlayTasks();
            loadDetail(false);
        } else {
            handler.sendEmptyMessage(DetailHandler.MSG_NETWORK_ERROR);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Outside mode 1 the page and video ids are both the video's vid. In mode 1 the page id is the
     * channel's vid. The last argument is 1 unless the screen is in full mode.
     */
    @Override
    public void changePage() {
        if (detailSelectFragment != null && bipReporter != null && orientationSensor != null) {
            Video mVideo = detailSelectFragment.getNextVideo();
            if (mVideo != null) {
                if (playMode != 1)
                    bipReporter.updatePageState(mVideo.getVid(), mVideo.getVid(), orientationSensor.getMode() != ShowMode.MODE_FULLPLAY ? 1 : 0);
                else if (channelDetail != null)
                    bipReporter.updatePageState(channelDetail.getVid(), mVideo.getVid(), orientationSensor.getMode() != ShowMode.MODE_FULLPLAY ? 1 : 0);
            }
        }
    }

    /**
     * The picker opens when no renderer is selected or the selected one is already registered as
     * playing. An unregistered selected renderer is cast to directly. Casting happens only when
     * PlayingDeviceHelper.checkPermission returns false.
     */
    public void showRenderDialog() {
        UpnpServiceController controller = DlnaSDK.getInstance().getUpnpServiceController();

        if (null != controller) {

            if (controller.getSelectedRenderer() == null || PlayingDeviceRegistry.devices.get(controller.getSelectedRenderer().getUUID()) != null) {
                renderDialog = new RenderDialog(ChannelDetailActivity.this, new RenderSelectListener() {

                    @Override
                    public void onDeviceSelected(IUpnpDevice device) {
                        if (channelDetail != null && device != null && !PlayingDeviceHelper.checkPermission(ChannelDetailActivity.this, channelDetail.getVid())) {
                            videoPlayerFragment.castToDevice(device);
                        }
                    }
                });
                renderDialog.show();
            }

            if (controller.getSelectedRenderer() != null && channelDetail != null && (PlayingDeviceRegistry.devices.get(controller.getSelectedRenderer().getUUID()) == null)) {
                if (!PlayingDeviceHelper.checkPermission(this, channelDetail.getVid())) {
                    videoPlayerFragment.castToDevice(controller.getSelectedRenderer());
                }

            }
        }

    }

    /**
     * Assumes channelDetail is loaded; the selection runs through onVirtualSiteSelected.
     */
    public Dialog showVirtualSiteDialog() {
        ArrayList<VirtualSite> dialogVirtualSites = channelDetail.getVirtualSiteList();

        virtualSiteDialog = new VirtualSiteDialog(ChannelDetailActivity.this, dialogVirtualSites, siteId, new VirtualSiteListener() {

            @Override
            public void onSiteSelected(VirtualSite site) {
                onVirtualSiteSelected(site);
            }
        });
        virtualSiteDialog.show();
        return virtualSiteDialog;
    }

    @Override
    public VideoPlayerFragment.Callback getPlayerCallback() {
        return playerCallback;
    }

    /**
     * Registers the sensor once for the accelerometer at normal rate; unregisterSensor, called
     * from onDestroy, removes it.
     */
    public void initOrientationSensor() {
        if (orientationSensor == null) {
            orientationSensor = new OrientationSensor(this);

            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(orientationSensor, sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            orientationSensor.setListener(this);
        }
    }

    public void unregisterSensor() {
        if (orientationSensor != null) {
            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensorManager.unregisterListener(orientationSensor);
        }
    }

    public DetailView getDetailSelectListener() {
        return detailSelectListener;
    }

    public String getPageName() {
        return pageName;
    }

    public DetailSelectFragment.DialogProvider getVirtualSiteSelectListener() {
        return virtualSiteSelectListener;
    }

    public DialogActions getDetailPlayerListener() {
        return detailPlayerListener;
    }

    public DetailSelectFragment.PlayerCallback getSerialSelectListener() {
        return serialSelectListener;
    }

    /**
     * The viewer's area code for the episode choice; no launch hands one in, so it is null and the
     * login rule of the copyrighted series applies.
     */
    public String getAreaCode() {
        return null;
    }

    public DownloadCompleteReceiver getDownloadCompleteReceiver() {
        return downloadCompleteReceiver;
    }

    /**
     * A view counts as shown only if it is the first child of one of the two popup containers.
     */
    private FrameLayout findPopupContainer(View view) {
        if (view.equals(popupView.getChildAt(0))) {
            return popupView;
        } else if (view.equals(popupView2.getChildAt(0))) {
            return popupView2;
        }
        return null;
    }

    /**
     * Reverses showPopupView's slide, and only when the animation ends does it empty and hide the
     * container, so the slide stays visible.
     */
    private void hidePopupView(final View view) {
        if (view != null) {
            final FrameLayout container = findPopupContainer(view);
            if (container == null) return;
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setDuration(300);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            });
            container.startAnimation(animation);
        }
    }

    /**
     * Plays a video by id without a channel detail, stopping any current playback first, and lets
     * autoPlay decide whether it starts.
     */
    private void playSingleVideo(Video video) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ChannelDetailToastUtil.showCustomToast(getApplicationContext(), getResources().getString(R.string.network_error), 0, true);
        } else if (video != null && videoPlayerFragment != null) {
            if (videoPlayerFragment.isPlaybackState() || videoPlayerFragment.isPreparing()) {
                videoPlayerFragment.notifyAdError(AdErrorEnum.SWITCH_EPISODE.val());
                videoPlayerFragment.stopAndExit();
            }
            videoPlayerFragment.playDecoupleVideo(video);
            videoPlayerFragment.setAutoPlayFlag(true);
            autoPlay(this);
        }
    }


    /**
     * Virtual channels in mode 1 with a known site are prepared in the player with autoplay off
     * and a confirm error (39321 on mobile, 39319 otherwise). Unless resuming, a confirm dialog
     * follows, and its click plays the video through DetailUtils.playVirtualVideo. Every other
     * case goes to playInPlayer.
     */
    private void playWithVirtualCheck(Video video, boolean resume) {
        if (channelDetail.isVirturl() && playMode == 1) {
            VirtualSite site = DetailUtils.findVirtualSite(channelDetail, siteId);
            if (site != null) {
                final boolean needFreePlay = "".equals(site.mode);
                playerCallback.onVideoChanged(video);
                videoPlayerFragment.setAutoPlayFlag(false);
                if (NetworkUtils.isMobileNetwork(getApplicationContext())) {
                    videoPlayerFragment.playChannelVideo(channelDetail, video, viewFrom, null);
                    videoPlayerFragment.setPlayError(39321);
                } else {
                    videoPlayerFragment.playChannelVideo(channelDetail, video, viewFrom, null);
                    videoPlayerFragment.setPlayError(39319);
                }
                if (!resume) {
                    final Video pendingVideo = video;
                    AlertDialogHelper.showPlayConfirm(this, true,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    DetailUtils.playVirtualVideo(channelDetail, pendingVideo, needFreePlay, ChannelDetailActivity.this, viewFrom);
                                }
                            }, -1, null, ConfirmType.SESSION, false, PlayType.VIDEO);
                }
                return;
            }
        }
        playInPlayer(video, resume);
    }


    /**
     * false marks a foreground load that updates the UI; true fetches the pending channel quietly.
     */
    private void loadDetail(boolean useInfo) {
        useLocalInfo = useInfo;
        if (!useLocalInfo) showLoading = true;
        new DetailLoadThread(this).start();
    }

    /**
     * true forces an orientation for the target mode; false follows the sensor's last orientation,
     * and only while the sensor reports that an orientation is active. Full mode fills the window,
     * goes fullscreen and hides the list and spinner; half mode restores halfPlayHeight and shows
     * the list, plus the spinner while still loading. Both modes keep the screen on.
     */
    @SuppressLint("WrongConstant")
    private void updateLayoutForOrientation(boolean orientation) {

        LogUtils.debug("change the layout---------" + orientationSensor.getMode() + "  ");
        if (orientationSensor.getTargetMode() == ShowMode.MODE_FULLPLAY) {
            if (orientationSensor != null) {
                orientationSensor.setMode(orientationSensor.getTargetMode());
            }
            videoLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            if (orientation) {
                // Forcing landscape keeps reverse landscape when the device is already held that
                // way, so the image does not flip.
                if (orientationSensor.lastOrientation == orientationSensor.reverseLandscape)
                    setRequestedOrientation(orientationSensor.lastOrientation);
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientationSensor != null && orientationSensor.isInOrientation())
                setRequestedOrientation(orientationSensor.lastOrientation);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            loadingView.setVisibility(View.GONE);
            findViewById(R.id.serials_detail).setVisibility(View.GONE);

        } else if (orientationSensor.getTargetMode() == ShowMode.MODE_HALFPLAY) {
            if (orientationSensor != null) {
                orientationSensor.setMode(orientationSensor.getTargetMode());
            }
            videoLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, halfPlayHeight));
            if (orientation)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else if (orientationSensor != null && orientationSensor.isInOrientation())
                setRequestedOrientation(orientationSensor.lastOrientation);

            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (showLoading)
                loadingView.setVisibility(View.VISIBLE);
            findViewById(R.id.serials_detail).setVisibility(View.VISIBLE);

        }
        videoPlayerFragment.setControllerMode(orientationSensor.getMode() == ShowMode.MODE_FULLPLAY
                ? MediaControllerBase.ControllerMode.FULL : MediaControllerBase.ControllerMode.HALF);

    }


    /**
     * The video stored with a favourite is the current one if it is in the list, or otherwise the
     * first. For example, list vids 10, 20 and 30 with current vid 25 stores 10. The same call
     * removes an existing favourite and switches the icon back.
     */
    private void onFavoriteClick(View selfView) {

        if (channelDetail != null) {
            AccountManager2.reportEventWithValue(this, "detail_store", channelDetail.getTitle());
            if (AccountPreferences.getLogin(this)) {
                try {
                    CollectionSyncManager collectSync = CollectionSyncManager.getInstance(this);
                    Video currentVideo = (detailSelectFragment != null ? detailSelectFragment.getNextVideo() : null);
                    //如果无选集信息，则是单视频，做收藏时，默认收藏第一个视频
                    if (channelDetail.getVideoList().size() > 0) {
                        if (currentVideo == null) {
                            currentVideo = channelDetail.getVideoList().get(0);
                        } else {
                            int findIndex;
                            for (findIndex = 0; findIndex < channelDetail.getVideoList().size(); findIndex++) {
                                if (currentVideo.vid == channelDetail.getVideoList().get(findIndex).vid) {
                                    break;
                                }
                            }
                            if (findIndex == channelDetail.getVideoList().size()) {
                                currentVideo = channelDetail.getVideoList().get(0);
                            }
                        }
                    }
                    if (currentVideo != null) {
                        if (collectSync.isFavorite("" + channelDetail.getVid())) {
                            collectSync.removeFavorite("" + channelDetail.getVid());
                            ChannelDetailToastUtil.showCustomToast(this, "", 0, true);
                            ((ImageView) selfView).setImageResource(R.drawable.collect_new);
                            AccountManager2.reportEventWithValue(this, "detail_store_cancel", DetailUtils.getCategoryName(channelDetail.getType()));
                        } else {
                            collectSync.addFavorite(channelDetail, currentVideo.vid);
                            ChannelDetailToastUtil.showCustomToast(this, "", 0, true);
                            ((ImageView) selfView).setImageResource(R.drawable.collected_new);
                            new VideoActionReporter().reportVideoAction(this, channelDetail, "like");
                            AccountManager2.reportEventWithValue(this, "detail_store_success", DetailUtils.getCategoryName(channelDetail.getType()));
                            BipAct bipAct = new BipAct();
                            bipAct.cid = String.valueOf(detailSelectFragment.getNextVideo().getVid());
                            bipAct.clickEvent = "favorite";
                            BipManager.onEvent(this, bipAct);
                            DetailStats.onEvent(this, "");
                        }
                    }
                } catch (Exception e) {
                    ChannelDetailToastUtil.showCustomToast(this, getString(R.string.detail_store_fail), 0, true);
                }
            } else {
                // The login prompt uses request code 10011, which onActivityResult answers by
                // repeating this click.
                DetailUtils.showLoginPrompt(this, "前方登录解锁新功能", null, 10011);
            }
        }
    }

    /**
     * The half-screen height is 9/16 of the shorter screen side with a floor of 180 dp. For
     * example, 1080 by 1920 gives 9 * 1080 / 16 = 607 px, which beats 180 dp at density 3 (540
     * px).
     */
    private void initViews() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int smallerSide = screenWidth > screenHeight ? screenHeight : screenWidth;
        halfPlayHeight = Math.max((9 * smallerSide / 16), DisplayUtil.dip2px(this, 180));
        videoLayout = findViewById(R.id.video_layout);
        videoLayout.getLayoutParams().height = halfPlayHeight;

        loadingView = (LinearLayout) findViewById(R.id.detail_loading);
        popupView = (FrameLayout) findViewById(R.id.popupview);
        popupView2 = (FrameLayout) findViewById(R.id.popupview2);
        miniPlayerContainer = (ViewGroup) findViewById(R.id.miniplayer);


        videoPlayerFragment = new VideoPlayerFragment();
        boolean vrVideo = getIntent().getBooleanExtra("extra_is_vr_video", false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_is_vr_video", vrVideo);
        videoPlayerFragment.setArguments(bundle);
        // The player lives in the same container that showMaskPlayer later covers with the mask
        // view.
        getSupportFragmentManager().beginTransaction().replace(R.id.miniplayer, videoPlayerFragment).commit();

        noDetailView = findViewById(R.id.no_detail);
        noDetailView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                retryLoad();

            }
        });
    }

    /**
     * Mode 1 always returns the first collection channel. Other modes search from the end for
     * subChannelDetail's vid and return the channel after it. For example, with four channels and
     * the current one at index 1 it returns index 2; at index 3, or if not found, it returns null.
     */
    private ChannelDetailInfo getNextChannelDetail() {
        ChannelDetailInfo pendingChannelDetail;
        ChannelCollection channelCollection = null;
        if (detailSelectFragment != null)
            channelCollection = detailSelectFragment.getDetailFeature();

        if (null != channelCollection && channelCollection.getChannels().size() > 0) {

            if (1 == playMode) {
                pendingChannelDetail = channelCollection.getChannels().get(0);
            } else {
                int targetPosition = channelCollection.getChannels().size() - 1;
                if (subChannelDetail != null) {
                    for (int i = channelCollection.getChannels().size() - 1; i >= 0; i--) {
                        if (subChannelDetail.getVid() == channelCollection.getChannels().get(i).getVid()) {
                            targetPosition = i;
                            break;
                        }
                    }
                }
                if (targetPosition < channelCollection.getChannels().size() - 1 && targetPosition >= 0) {
                    pendingChannelDetail = channelCollection.getChannels().get(targetPosition + 1);
                } else {
                    pendingChannelDetail = null;
                }
            }

            return pendingChannelDetail;
        }
        return null;
    }


    private void pausePlayerForMask() {
        if (videoPlayerFragment != null) {
            videoPlayerFragment.setIsFromOlt(true);
        }
    }


    /**
     * The view is dropped after its countdown stops, so the next showMaskPlayer builds a fresh
     * one.
     */
    private void removeMaskPlayer() {
        if (miniPlayerContainer != null) {
            if (playerMaskView != null) {
                miniPlayerContainer.removeView(playerMaskView);
                playerMaskView.stopCountDown();
                playerMaskView = null;
            }
        }
    }

    private boolean isPlayingFirstEpisode() {
        return playMode == 1 && DetailUtils.isVirtualEpisodeList(channelDetail) && detailSelectFragment != null && detailSelectFragment.getTopicVideos() != null && detailSelectFragment.getTopicVideos().size() > 0;
    }

    /**
     * 是否有可切换的下一个子频道
     */
    private boolean hasNextSubChannel() {
        ChannelCollection channelCollection = null;
        if (detailSelectFragment != null)
            channelCollection = detailSelectFragment.getDetailFeature();
        if (null != channelCollection && channelCollection.getChannels().size() > 0 && DetailUtils.isTvSeriesVirtual(channelDetail)) {

            if (playMode != 1) {

                int targetPosition = channelCollection.getChannels().size() - 1;

                ChannelDetailInfo lastInfo = channelCollection.getChannels().get(targetPosition);
                if (subChannelDetail == null || lastInfo == null || subChannelDetail.getVid() == lastInfo.getVid()) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * updateChannelLayout must run before promoteNextData, because it reads the pending fields
     * that promotion clears.
     */
    private void switchToNextPage() {
        if (detailSelectFragment != null) {
            viewFrom = 81;
            updateChannelLayout();
            promoteNextData();
            detailSelectFragment.resetPlayer();
        }
    }

    /**
     * A detail with vid 0 shows a non-clickable offline message. A virtual detail whose site is
     * missing becomes a data error. Otherwise the player is prepared from playback history when
     * direct play applies, and the episode fragment is rebuilt. commitAllowingStateLoss is used
     * because this can run from a handler message after state has been saved.
     */
    private void updateSerialsView() {
        if (channelDetail != null) {
            if (channelDetail.getVid() == 0) {
                noDetailView.setVisibility(View.VISIBLE);
                ((TextView) noDetailView.findViewById(R.id.text)).setText("该节目已经下线");
                ((TextView) noDetailView.findViewById(R.id.text1)).setText("");
                noDetailView.setClickable(false);
            } else {

                denyDownloadFlag = channelDetail.denyDownload;

                if (channelDetail.isVirturl()) {
                    VirtualSite site = DetailUtils.findVirtualSite(channelDetail, siteId);
                    if (site == null) {
                        handler.sendEmptyMessage(DetailHandler.MSG_DATA_ERROR);
                        return;
                    }
                    denyDownloadFlag = 1;
                }
                if (channelDetail.getVideoList() == null || channelDetail.getVideoList().isEmpty()) {
                    denyDownloadFlag = 1;
                }

                // 按播放记录选出要播放的视频，交给播放器
                if (!DmcManager.getInstance().hasRenderDevice() && videoPlayerFragment != null && !channelDetail.isVirturl()
                        && !playNext && ConfigUtil.isPlayDirectly(this)) {
                    ArrayList<VideoEx> topicVideos = PlaybackHistory.getVideoExList(this, channelDetail, false);
                    VideoEx currentVideo = DetailUtils.selectVideoToPlay(channelDetail, topicVideos, subChannelVid, playNext, hasSiteId, pageName);
                    videoPlayerFragment.prepareChannelVideo(channelDetail, currentVideo, viewFrom, null);
                }
                try {

                    detailSelectFragment = DetailSelectFragment.newInstance(channelDetail, denyDownloadFlag, siteId, subChannelVid, playNext, hasSiteId);
                    detailSelectFragment.setRefreshListener(refreshListener);
                    getSupportFragmentManager().beginTransaction().replace(R.id.serials_detail, detailSelectFragment).commitAllowingStateLoss();

                } catch (Exception e) {
                    LogUtils.error("create channel detail error");
                }

            }
        }
    }

    /**
     * Computes the pending download flag the same way updateSerialsView does. It returns without
     * reloading the fragment when the pending virtual channel has no matching site.
     */
    private void updateChannelLayout() {
        if (pendingChannelDetail == null)
            return;

        pendingDenyDownload = pendingChannelDetail.denyDownload;
        if (pendingChannelDetail.isVirturl()) {
            VirtualSite site = DetailUtils.findVirtualSite(pendingChannelDetail, pendingSiteId);
            if (site == null) {
                return;
            }
            pendingDenyDownload = 1;
        }
        if (pendingChannelDetail.getVideoList() == null || pendingChannelDetail.getVideoList().isEmpty()) {
            pendingDenyDownload = 1;
        }
        if (detailSelectFragment != null && detailSelectFragment.isAdded()) {
            detailSelectFragment.reload(pendingChannelDetail, pendingDenyDownload, pendingSiteId, -1L);
        }
        hidePopups();
    }

    /**
     * Hides both popups at once with no animation, for use when the page content changes
     * underneath them.
     */
    private void hidePopups() {

        if (popupView != null && popupView.getVisibility() == View.VISIBLE) {
            popupView.removeAllViews();
            popupView.setVisibility(View.GONE);
        }

        if (popupView2 != null && popupView2.getVisibility() == View.VISIBLE) {
            popupView2.removeAllViews();
            popupView2.setVisibility(View.GONE);
        }

    }

    /**
     * After promotion the pending fields return to their empty state: no channel, downloads
     * blocked, and site 0.
     */
    private void promoteNextData() {
        denyDownloadFlag = pendingDenyDownload;
        siteId = pendingSiteId;
        channelDetail = pendingChannelDetail;
        channelInfo = pendingChannelInfo;
        pendingChannelInfo = null;
        pendingChannelDetail = null;
        pendingDenyDownload = 1;
        pendingSiteId = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stored before the switch so dismissAllDialogs can pass it to the fragment later.
        this.requestCode = requestCode;
        switch (requestCode) {
            case 1:
            case 10013: {
                break;
            }
            case 801: {
                if (videoPlayerFragment != null) {
                    videoPlayerFragment.refreshAfterPay();
                }
                break;
            }
            // The login-related codes reload prices once the user is logged in. Some of them also
            // resume the pending purchase, open VIP or refresh the player's price display, but
            // only for non-VIP users.
            case 10010: {
                if (AccountPreferences.getLogin(getApplicationContext()) && detailSelectFragment != null) {
                    detailSelectFragment.loadVodPrice();
                }
                break;
            }
            case 10011: {
                if (AccountPreferences.getLogin(this)) {
                    onFavoriteClick(pendingFavoriteView);
                }
                break;
            }
            case 10012:
            case 10040: {
                if (detailSelectFragment != null) {
                    detailSelectFragment.showCommentDialog();
                }
                break;
            }
            case 10031: {
                if (AccountPreferences.getLogin(getApplicationContext())) {
                    if (detailSelectFragment != null) {
                        detailSelectFragment.loadVodPrice();
                    }
                    if (buyDramaDialog != null && !AccountPreferences.isVip(getApplicationContext())) {
                        buyDramaDialog.bindDrama(channelDetail, detailSelectFragment == null ? null : detailSelectFragment.getNextVideo(), detailSelectFragment == null ? null : detailSelectFragment.getDipDetail());
                        buyDramaDialog.startSingleBuy();
                    }
                }
                break;
            }
            case 10032: {
                if (AccountPreferences.getLogin(getApplicationContext())) {
                    if (detailSelectFragment != null) {
                        detailSelectFragment.loadVodPrice();
                    }
                    if (buyDramaDialog != null && !AccountPreferences.isVip(getApplicationContext())) {
                        buyDramaDialog.openVip();
                    }
                }
                break;
            }
            case 10033: {
                if (AccountPreferences.getLogin(getApplicationContext())) {
                    if (detailSelectFragment != null) {
                        detailSelectFragment.loadVodPrice();
                    }
                    if (videoPlayerFragment != null && !AccountPreferences.isVip(getApplicationContext()))
                        videoPlayerFragment.updateAllPriceDip();
                }
                break;
            }
            case 10034: {
                if (AccountPreferences.getLogin(getApplicationContext())) {
                    if (detailSelectFragment != null) {
                        detailSelectFragment.loadVodPrice();
                    }
                    if (videoPlayerFragment != null && !AccountPreferences.isVip(getApplicationContext()))
                        videoPlayerFragment.updateLivePriceDip();
                }
                break;
            }
            case 10035: {
                if (AccountPreferences.getLogin(getApplicationContext())) {
                    if (detailSelectFragment != null) {
                        detailSelectFragment.loadVodPrice();
                    }
                    if (videoPlayerFragment != null && !AccountPreferences.isVip(getApplicationContext()))
                        videoPlayerFragment.updatePriceDip();
                }
                break;
            }
            case 10036: {
                showVipPage("");
                break;
            }
            // Opens the url extra with ACTION_VIEW, but only when the result is OK and data is
            // present.
            case 10099: {
                if (null != data && RESULT_OK == resultCode) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(data.getStringExtra("url")));
                    startActivity(intent);
                }
            }
            case 10037: {
                if (AccountPreferences.getLogin(getApplicationContext())) {
                    PassportHelper.refreshUserInfo(this);
                }
                break;
            }
            case 10039: {
                showVipPage("");
                break;
            }
            // Stops when the upgrade is not complete, unless the error code is "4", which logs out
            // first. A completed upgrade, or the logout path, reloads the end-of-play
            // recommendations.
            case 10042: {
                if (resultCode == RESULT_OK && data != null) {
                    if (!data.getBooleanExtra("extra_account_upgrade_complete", false)) {
                        if (!"4".equals(data.getStringExtra("extra_error_code"))) {
                            break;
                        }
                        //重新登录
                        PPTVAuth.logout(this);
                    }
                    if (videoPlayerFragment != null) {
                        videoPlayerFragment.loadRecommendAfterEnd(false);
                    }
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }


    }


    /**
     * Back presses first close the second popup and then the first (in half mode only), next leave
     * full screen, and only then exit with result 2 and a slide transition. finish is still called
     * if that path throws.
     */
    @Override
    public void onBackPressed() {
        if (popupView2.getVisibility() == View.VISIBLE && orientationSensor != null && orientationSensor.getMode() != null && orientationSensor.getMode() == ShowMode.MODE_HALFPLAY) {
            hidePopupView(popupView2.getChildAt(0));
        } else if (popupView.getVisibility() == View.VISIBLE && orientationSensor != null && orientationSensor.getMode() != null && orientationSensor.getMode() == ShowMode.MODE_HALFPLAY) {
            hidePopupView(popupView.getChildAt(0));
        } else if (orientationSensor != null && orientationSensor.getMode() != null && orientationSensor.getMode() == ShowMode.MODE_FULLPLAY) {
            //landscape to portrait
            orientationSensor.setTargetMode(ShowMode.MODE_HALFPLAY);
            if (orientationSensor != null)
                orientationSensor.setPendingOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            updateLayoutForOrientation(true);
        } else {
            BipManager.getInstance(this).setReferPage();
            try {
                setResult(2);
                super.onBackPressed();
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            } catch (Exception e) {
                finish();
            }
        }

    }


    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.channel_detail);
        initData(paramBundle);
        // Audio focus is requested in onResume and abandoned in onPause and onDestroy.
        audioFocusUtil = new AudioFocusUtil();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the screen as gone before the player resources are released, for async results
        // that arrive later.
        destroyed = true;

        if (videoPlayerFragment != null) {
            videoPlayerFragment.releaseAll();
        }
        removeMaskPlayer();

        unregisterSensor();

        if (audioFocusUtil != null) {
            audioFocusUtil.abandonFocus(this);
        }
    }


    private AudioFocusUtil audioFocusUtil;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While casting, the volume keys adjust volume through AudioFocusUtil and the key is
        // consumed; otherwise they only pause the overlay and fall through to the default
        // handling.
        if (null != videoPlayerFragment && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            if (videoPlayerFragment.isDmcActive()) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    AudioFocusUtil.volumeUp(this);
                } else {
                    AudioFocusUtil.volumeDown(this);
                }
                videoPlayerFragment.pauseOverlay();
                return true;
            }
            videoPlayerFragment.pauseOverlay();
        }

        return super.onKeyDown(keyCode, event);

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (null != videoPlayerFragment) {
            videoPlayerFragment.pauseOnBackground();
        }
        // Undoes the registration made in onResume, so each pause and resume cycle registers the
        // receiver once.
        if (downloadCompleteReceiver != null) {
            unregisterReceiver(downloadCompleteReceiver);
        }
        LogUtils.debug("jdoe isFinishing = " + isFinishing());

        // Audio-only playback keeps audio focus in the background; video playback gives it up.
        if (null != videoPlayerFragment && !videoPlayerFragment.isAudioOnly()) {
            if (audioFocusUtil != null) audioFocusUtil.abandonFocus(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (videoPlayerFragment != null) {
            videoPlayerFragment.resumeOnForeground();
        }

        if (null == downloadCompleteReceiver) {
            downloadCompleteReceiver = new DownloadCompleteReceiver();
        }
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.zalnera.androidphone.download.complete");
        // The receiver is registered on every resume and its views are refreshed, so downloads
        // that finished while paused are shown.
        registerReceiver(downloadCompleteReceiver, localIntentFilter);
        downloadCompleteReceiver.refreshViews();


        if (audioFocusUtil != null) {
            audioFocusUtil.requestFocus(this);

        }

    }


    @Override
    public void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        // The values written here are exactly the keys loadArguments prefers over the intent when
        // the screen is recreated.
        paramBundle.putSerializable("detail", channelInfo);
        paramBundle.putInt("view_from", viewFrom);
        // Stored as a string because loadArguments reads the same key from the intent as a string
        // and parses it with a default of -1.
        paramBundle.putString("sub_channel_vid", subChannelVid + "");
        paramBundle.putBoolean("next", playNext);
        paramBundle.putString("", pageName);
        if (orientationSensor != null) {
            // Full mode saves 0; half mode, or a null mode, saves 1.
            if (orientationSensor.getMode() == ShowMode.MODE_FULLPLAY) {
                paramBundle.putInt("show_player", 0);
            } else {
                paramBundle.putInt("show_player", 1);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoPlayerFragment != null) {
            videoPlayerFragment.stopPlayOnline();
        }
    }

    /**
     * Every key is read from the saved state when present and otherwise from the intent. The
     * defaults are view_from 26, show_player 1 (half screen) and next false. Without a channel
     * extra nothing is loaded and the spinner is not shown.
     */
    private void loadArguments(Bundle savedInstanceState) {
        Intent intent = getIntent();

        ChannelInfo extraInfo = null;
        if (savedInstanceState != null && savedInstanceState.containsKey("detail"))
            extraInfo = (ChannelInfo) savedInstanceState.getSerializable("detail");
        else
            extraInfo = (ChannelInfo) intent.getSerializableExtra("detail");

        pageName = savedInstanceState != null && savedInstanceState.containsKey("") ? savedInstanceState.getString("") : intent.getStringExtra("");
        viewFrom = savedInstanceState != null && savedInstanceState.containsKey("view_from") ? savedInstanceState.getInt("view_from") : intent.getIntExtra("view_from", 26);

        String vidStr = savedInstanceState != null && savedInstanceState.containsKey("sub_channel_vid") ? savedInstanceState.getString("sub_channel_vid") : intent.getStringExtra("sub_channel_vid");
        subChannelVid = vidStr == null ? -1 : ParseUtil.parseLong(vidStr, -1);

        int showPlayer = savedInstanceState != null && savedInstanceState.containsKey("show_player") ? savedInstanceState.getInt("show_player") : intent.getIntExtra("show_player", 1);
        if (showPlayer == 0)//全屏
            orientationSensor.setTargetMode(ShowMode.MODE_FULLPLAY);
        else       //半屏竖屏
            orientationSensor.setTargetMode(ShowMode.MODE_HALFPLAY);
        // Forces the orientation for the restored mode before any content loads.
        updateLayoutForOrientation(true);

        playNext = savedInstanceState != null && savedInstanceState.containsKey("next") ? savedInstanceState.getBoolean("next") : intent.getBooleanExtra("next", false);
        if (extraInfo != null) {
            LogUtils.debug("loading begins " + SystemClock.elapsedRealtime());
            channelInfo = extraInfo;
            channelInfo.setContent("");
            channelDetail = null;
            // Direct play runs before the detail request starts, so playback from history can
            // begin while the detail is still loading.
            playDirectly(this, extraInfo, playNext);
            loadingView.setVisibility(View.VISIBLE);
            // Without a network, the error is posted instead of starting a load thread that would
            // only report the same error.
            if (NetworkUtils.isNetworkAvailable(this))
                loadDetail(false);
            else {
                handler.sendEmptyMessage(DetailHandler.MSG_NETWORK_ERROR);
            }
        }


    }
}
