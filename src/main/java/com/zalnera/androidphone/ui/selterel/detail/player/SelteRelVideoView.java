/*
 * Plays one detail-page item, either on-demand video or live content, on top of BaseVideoView, and
 * reports each step to a PlayStateListener and a PlayDacTracker. playCurrent starts a background
 * link request through StreamSDKManager; the host callbacks that come back (setBoxPlay, setFt,
 * onPlayUrlReady, onUriReady and others) are dropped when they carry a different non-empty vvid.
 * onUriReady then either runs a carrier data-use check on mobile networks or calls openUri, which
 * installs this view's prepared, completion, error and seek listeners and hands the URI to the
 * base player. Live items are treated as a fixed 1800000 ms window, with liveSeekOffset counting
 * back from its end, so a live seek fetches a new link instead of seeking the player.
 * attachActivity must run before playback because it creates the tracker, and the activity pause
 * flag blocks playCurrent, openUri and start.
 */
package com.zalnera.androidphone.ui.selterel.detail.player;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.zalnera.CustomWebView;
import com.zalnera.android.carrier.AlertDialogHelper;
import com.zalnera.android.carrier.ConfirmCallback;
import com.zalnera.android.ad.AdRequester;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.dac.DacTimeComupter;
import com.zalnera.android.data.database.DubiRecordDatabase;
import com.zalnera.android.data.database.VideoTimeDao;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ElapsedTimer;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.apputil.ErrorCodes;
import com.zalnera.androidphone.ui.detail.logic.DipDataProvider;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.videoplayer.PlayDacTracker;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayerLogo;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;
import com.zalnera.androidphone.ui.videoplayer.logic.HistoryManager;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayerToastHelper;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.androidphone.utils.LocalPlayServer;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.player.BaseMediaPlayer;
import com.zalnera.player.BaseVideoView;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.ConfirmSession;
import com.zalnera.sdk.carrieroperator.ConfirmType;
import com.zalnera.sdk.carrieroperator.PlayType;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmContinueStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmLoadingStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStopStatus;
import com.zalnera.sdk.carrieroperator.status.ShowViewStatus;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.UUID;

/**
 * 直播详情页面的播放视频View class
 */
public class SelteRelVideoView extends BaseVideoView implements StreamSDKManager.PlayHost, PlayDacTracker.PlayInfoProvider {


    /**
     * 播放信息发生变化的接口回调
     */
    public interface PlayItemChangedListener {
        /**
         * Called from playCurrent and startStreamFetch with the item that is about to be fetched,
         * before the stream request begins.
         */
        void onPlayItemChanged(PlayItem item);
    }


    /**
     * 获取直播播放地址的线程
     */
    class LiveStreamThread extends Thread {
        /**
         * Runs off the UI thread so the link request doesn't block it, and passes this view as the
         * host for the result.
         */
        @Override
        public void run() {
            if (playItem != null && playItem.liveVideo != null) {
                LiveList.LiveVideo video = playItem.liveVideo;
                // After a pause in a time-shifted live stream, the offset moves further back by
                // the time spent paused: offset 60000 with resumeDuration 30000 gives 90000. An
                // offset of 0 is the end of the window, so a stream already there is left there.
                if (liveSeekOffset > 0 && isValidLive() && resumeDuration > 0) {
                    liveSeekOffset += resumeDuration;
                    // An accumulated offset above 1820000 falls back to 0, the end of the window;
                    // resumeDuration is then zeroed so the pause is added only once.
                    if (liveSeekOffset > 1820000) {
                        liveSeekOffset = 0;
                    }
                    resumeDuration = 0;
                }
                // Requests the live link for the vid, the current liveSeekOffset and viewFrom.
                StreamSDKManager.getInstance().buildLivePlayLink(getContext(), video.getVid(), liveSeekOffset, playItem.viewFrom,
                        SelteRelVideoView.this);
            }
        }
    }


    /**
     * 播放进度发生变化的接口回调
     */
    public interface PlayStateListener {
        /**
         * Called when a play request ends without playing: the video hasn't begun yet, or the list
         * has reached its end.
         */
        void onPlayRequested();

        /**
         * Receives each code passed to notifyState, plus 1 when openVideo succeeds.
         */
        void onPlayStep(int step);

        /**
         * Called with false, the carrier status and confirmBeforeSwitch when the carrier check
         * needs a choice; playback has already been stopped by then.
         */
        void onConfirmResult(boolean b, ConfirmStatus confirmStatus, boolean b1);

        /**
         * Fired at most once per playback cycle, on the first successful start of an item marked
         * isTryWatch.
         */
        void onTryWatchStart();

        /**
         * Receives the code given to onPlayFailed, such as 2 from the error listener.
         */
        void onPlayStateChanged(int code);

        void onVipWatchStart();

        /**
         * Called when the stream host assigns mFt for the current vvid.
         */
        void onFtSwitched(int currentQuality);

        /**
         * Receives the carrier icon when a continue status names the current mFt.
         */
        void onFtSelected(int resId);
    }

    public boolean autoPlay = true;
    /**
     * Cleared by the first on-demand playCurrent; every later on-demand play sets playItem.LB.
     */
    private boolean firstPlay = true;
    /**
     * Set when a URI is opened or a quality switch starts, cleared by onRetryPlay; while set,
     * stopPlayback skips reportStreamInfo and isChannelPlay returns true.
     */
    private boolean sourceChanged = false;
    /**
     * Read by stopPlayback to decide whether to save the current position, and cleared at the end
     * of each stop.
     */
    private boolean pendingOpen = false;
    private boolean ignoreHistory = false;
    /**
     * Lets markTryWatch notify only once; stopPlayback re-arms it.
     */
    private boolean canRecordTryWatch = true;
    /**
     * Passed to the carrier session and the listener; onUriReady clears it after each decision.
     */
    private boolean confirmBeforeSwitch = false;
    /**
     * Set when the carrier confirms mFt later in a session, so the refetch that follows opens its
     * URI without asking again; onUriReady clears it.
     */
    private boolean freeFtConfirmed = false;
    /**
     * Quality requested by the last switch; openUri sets it back to -1.
     */
    private int pendingFt = -1;
    /**
     * Nonzero historyPos from the last URI callback, also used as the name when stopPlayback
     * closes the local play server.
     */
    private long lastPosition;
    /**
     * Identifies the current play session; results for any other non-empty vvid are ignored.
     */
    private String vvid;
    /**
     * When set, the next playCurrent draws a fresh lowercase vvid before fetching.
     */
    private boolean vvidDirty;
    private PlayStateListener stateListener;
    private PlayItemChangedListener playItemListener;
    /**
     * Set by onActivityPause outside multi-window mode and cleared on resume; while set, openUri,
     * start and playCurrent do nothing.
     */
    private boolean activityPaused;
    private Activity activity;
    /**
     * bwt of the Dt matching mFt in the latest BoxPlay2, recomputed by setBoxPlay.
     */
    private String bwt;
    public PlayItem playItem;
    public BoxPlay2 boxPlay;
    private PlayDacTracker dacHelper;
    private String videoUrl;
    private PlayerLogo logo;
    /**
     * Makes the next computeStartPosition ignore stored history; consumed there and cleared by
     * resetPlaySession.
     */
    private boolean forcePlayAtStart;
    /**
     * When set, stopPlayback trims the mp4 cache; a full stop clears it.
     */
    private boolean isHttpMp4;
    /**
     * One-shot start position in ms that takes precedence over history in computeStartPosition and
     * seekToHistory.
     */
    private int forceSeekTo;
    private String fromPage;
    private String dacPageInfo;
    /**
     * 1 when the head was skipped automatically, 2 when skipping is off but the start lies near
     * the head, 0 otherwise; seekToHistory shows the matching toast and stopPlayback resets it.
     */
    private int skipHintType;
    /**
     * Returned once by getDetailCostAndClean, which then zeroes it.
     */
    private long detailCost;
    private boolean isVip = false;
    /**
     * Set by resetPlaySession(true) so the next prepare of a live item seeks back by
     * liveSeekOffset; cleared after that seek.
     */
    private boolean seekOnPrepare;
    /**
     * elapsedRealtime of the last completed seek.
     */
    private long lastSeekEndTime;
    /**
     * Whether playback was open at the last pause; resume restarts playback only if so.
     */
    private boolean wasStarted;
    /**
     * The last pause happened in multi-window mode, where playback kept running.
     */
    private boolean inMultiWindow;
    /**
     * True from playCurrent or a successful openVideo until a full stop; stopPlayback returns
     * early while it is false.
     */
    private boolean opened;
    /**
     * Allows one automatic reopen per URI; openUri clears it.
     */
    private boolean errorRetried;
    private boolean skipHeadEnabled = false;
    /**
     * Times the stages of one play attempt; playCurrent replaces it with a fresh instance each
     * time.
     */
    private DacTimeComupter dacTimer = new DacTimeComupter();
    /**
     * Set on resume when mobile autoplay is off and playback was blocked.
     */
    public boolean mobileBlocked = false;
    public CustomWebView webView;
    public String pushId;
    /**
     * Distance in ms back from the end of the live window; 0 is the end.
     */
    public int liveSeekOffset;
    /**
     * elapsedRealtime at which a live item was paused, 0 when no pause is pending.
     */
    public long pauseTime;
    /**
     * ms spent paused, added to liveSeekOffset by the next live link request.
     */
    public int resumeDuration;

    @Override
    public BoxPlay2 getBoxPlay() {
        return boxPlay;
    }

    public SelteRelVideoView(Context context) {
        this(context, null);
    }

    public SelteRelVideoView(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }


    /**
     * Every constructor ends here, so VIP state, the default mFt and the skip-head setting are
     * read once per view and aren't re-read later by this class.
     */
    public SelteRelVideoView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        loadPrefs(context);
    }


    /**
     * find bwtype.
     * @param boxplay2 BoxPlay2
     * @return String
     */
    private String findBwt(BoxPlay2 boxplay2) {
        // Looks in the BoxPlay2 passed in, not the stored one, so setBoxPlay can compute bwt
        // before replacing boxPlay; a null box or no Dt for mFt gives null.
        if (boxplay2 != null) {
            BoxPlay2.Dt dt = boxplay2.getDt(mFt);
            if (dt != null) {
                return dt.bwt;
            }
        }
        return null;
    }

    /**
     * save history
     * @param position
     * @param duration
     */
    private void saveHistory(final long position, final int duration) {
        // Nothing is recorded while ignoreHistory is set.
        if (!ignoreHistory) {
            LogUtils.info("alice position:"+position);
            if (playItem != null) {
                boolean isLiveVideo = isValidLive();
                LogUtils.info("alice isLiveVideo = " + isLiveVideo);
                // A live item is saved as a channel with vt "4" only when its vid is positive and
                // its live type isn't 1; it goes with an empty Video.
                if (isLiveVideo && playItem.liveVideo.getVid() > 0 && 1 != playItem.liveVideo.getLiveType()) {
                    final ChannelInfo ci = new ChannelInfo();
                    ci.setTitle(playItem.liveVideo.getTitle());
                    ci.vt = "4";
                    ci.setVid(playItem.liveVideo.getVid());
                    ci.setSloturl(new ImageUrlResizer(activity).resizeImageUrl(playItem.liveVideo.getSlotURL()));
                    // The type is copied only when positive, otherwise the ChannelInfo default
                    // stays.
                    if (playItem.liveVideo.getType() > 0) {
                        ci.setType(playItem.liveVideo.getType() + "");
                    }
                    LogUtils.info("bob save liveVideo history: " + ci.getTitle() + ", type is " + ci.getType());
                    HistoryManager.saveHistory(getContext(), ci, new Video(), position, duration);
                } else {
                    // On-demand history needs a non-empty title on either the channel info or the
                    // video; untitled items are not recorded.
                    if ((getChannelInfo() != null && getChannelInfo().getTitle() != null && !"".equalsIgnoreCase(getChannelInfo().getTitle())) || (getVideo() != null && getVideo().getTitle() != null && !"".equalsIgnoreCase(getVideo().getTitle()))) {
                        long pos = position;
                        // A position of 0 or less, as passed by playCurrent and by stopPlayback
                        // before the ad ends, is replaced by the stored position so it isn't
                        // overwritten with 0.
                        if (pos <= 0) {
                            pos = HistoryManager.getHistoryPosition(getContext(), getChannelInfo(), getVideo());
                        }
                        LogUtils.info("position:" + pos);
                        HistoryManager.saveHistory(getContext(), getChannelInfo(), getVideo(), pos, duration);
                    }
                }
            }
        }
    }

    private void loadPrefs(Context context) {
        // mFt starts from the default in DownloadHelper2 until the stream host or a quality switch
        // changes it.
        isVip = AccountPreferences.isVip(context);
        isSupprtDubi = DownloadHelper2.isDubiSupported(context);
        mFt = DownloadHelper2.getDefaultFt(getContext());
        skipHeadEnabled = AppPreferences.isSkip(getContext());
    }


    private void openUri(Uri uri) {
        // Last step before the base player opens a URI; while the activity is paused the URI is
        // not opened at all.
        if (activityPaused) {
            LogUtils.error("~~~activity pause~~~");
            return;
        }
        LogUtils.info("lz playuri---> vvid is => " + vvid);
        // Must run before setVideoURI, because onPrepared reads mAssignedPos through
        // seekToHistory.
        computeStartPosition();
        setVideoUrl(uri.toString());
        //set player call back listener.
        super.setOnCompletionListener(completionListener);
        super.setOnErrorListener(errorListener);
        super.setOnPreparedListener(preparedListener);
        super.setOnInfoListener(null);
        setExtraMediaPlayerListener(null);
        // Reports step 3, then clears pendingFt and the retry flag so the new URI gets its own
        // single error retry.
        notifyState(3);
        pendingFt = -1;
        errorRetried = false;
        super.setVideoURI(uri);
    }


    /**
     * seek to last history position
     * @param mp
     */
    private void seekToHistory(BaseMediaPlayer mp) {
        // Runs from onPrepared, after openUri has computed mAssignedPos.
        LogUtils.debug("alice seekToHistoryPosition forceSeekTo:" + forceSeekTo + "---forcePlayAtStart:" + forcePlayAtStart);
        // Live items never seek to history here; live positions go through liveSeekOffset.
        if(playItem!=null && playItem.isValidLive()){ //直播不需要seek
            LogUtils.debug("alice seekToHistoryPosition 直播从头播放");
            return;
        }
        // forceSeekTo wins over history and is consumed, so it applies to one prepare only.
        if (forceSeekTo > 0) {
            LogUtils.debug("alice seekToHistoryPosition forceSeekTo > 0");
            seekTo(forceSeekTo, false);
            forceSeekTo = 0;
        } else {
            if (skipHintType == 1) {
                PlayerToastHelper.makeToast(getContext().getString(R.string.player_message_skipstart), getContext());
            } else if (skipHintType == 2) {
                PlayerToastHelper.makeToast(getContext().getString(R.string.player_message_skipstartinsetting), getContext());
            }

            // Seeks to the computed start only when the player has not already taken a seek
            // position.
            if (mAssignedPos > 0
                    && (mp != null && !mp.hasSeekToPosition())) {
                LogUtils.error("carol seek to " + mAssignedPos);
                seekTo((int) mAssignedPos, false);
            }
        }
    }

    private void checkFlowConfirm(final Uri uri) {
        // Asks the carrier SDK whether playback may use mobile data at the current mFt and reacts
        // to each status the session reports, now or later.
        LogUtils.error("bob lztoFreeFt => " + uri);

        PlayType type = audioMode ? PlayType.AUDIO : PlayType.VIDEO;
        ConfirmCallback callback = new ConfirmCallback() {

            @Override
            public void onStatusChanged(boolean b, final ConfirmStatus confirmStatus) {
                // A status that arrives after leaving the mobile network ends the session and is
                // otherwise ignored.
                if (!NetworkUtils.isMobileNetwork(getContext())) {
                    removeSession(getContext());
                    LogUtils.error("bob lztoFreeFt DO NOT deal with network change");
                    return;
                }
                LogUtils.error("bob lztoFreeFt " + b + ", onStatusChanged => " + confirmStatus);
                // Loading shows a progress dialog; every other status hides it first.
                if (confirmStatus instanceof ConfirmLoadingStatus) { // 加载中
                    AlertDialogHelper.showProgress(getContext());
                } else {
                    AlertDialogHelper.hideProgress();
                    // A choice or view status stops playback and leaves the decision to the
                    // listener.
                    if (confirmStatus instanceof ConfirmChoiceStatus
                            || confirmStatus instanceof ShowViewStatus) {
                        stopPlayback(true);
                        if (stateListener != null) {
                            stateListener.onConfirmResult(false, confirmStatus, confirmBeforeSwitch);
                        }
                    } else {
                        removeSession(getContext());
                        // A continue status ends the session; if it names the current mFt playback
                        // proceeds, otherwise quality switches to the named bitStream without
                        // saving it as the preference.
                        if (confirmStatus instanceof ConfirmContinueStatus) {
                            LogUtils.error("bob toFreeFt:" + ((ConfirmContinueStatus) confirmStatus).bitStream
                                    + ", mFt=" + mFt);
                            if (((ConfirmContinueStatus) confirmStatus).bitStream == mFt) {
                                if (!TextUtils.isEmpty(confirmStatus.getTipText()))
                                    ChannelDetailToastUtil.showCustomToast(getContext(), confirmStatus.getTipText(), Toast.LENGTH_SHORT,
                                            true);
                                if (stateListener != null) { // 显示ft选中状态
                                    stateListener.onFtSelected(confirmStatus.getCarrierIcon());
                                }
                                // With b true, playCurrent refetches with freeFtConfirmed set so
                                // the next onUriReady opens without another check; with b false,
                                // as in the immediate call below, the URI given here is opened
                                // directly.
                                if (b) {
                                    freeFtConfirmed = true;
                                    playCurrent();
                                } else {
                                    sourceChanged = true;
                                    openUri(uri);
                                }
                            } else {
                                switchQualityInternal(((ConfirmContinueStatus) confirmStatus).bitStream, false, false);
                            }
                        } else if (confirmStatus instanceof ConfirmStopStatus) {
                            stopPlayback(true);
                            ChannelDetailToastUtil.showCustomToast(getContext(), confirmStatus.getTipText(), Toast.LENGTH_SHORT, true);
                        }
                    }
                }
            }
        };
        // The offered mFt list comes from the current BoxPlay2, or null when none has arrived.
        int[] targetFtList = boxPlay == null ? null : boxPlay.getFtList();
        ConfirmSession session = CarrierSDK.getInstance(getContext()).getConfirmSession(
                    SourceType.play, false, callback, mFt, targetFtList, ConfirmType.BIT_STREAM,
                    confirmBeforeSwitch, type, activity);
        // A session that already has a status is handled at once with b false, through the same
        // callback later statuses use.
        if (session != null && session.getCurrentStatus() != null) {
            callback.session = session;
            callback.onStatusChanged(false, session.getCurrentStatus());
        }
    }

    private void resetPlaySession(boolean keepSeek) {
        // Ends the current statistics session and starts a new vvid. keepSeek true, used by
        // quality switches, keeps liveSeekOffset and asks onPrepared to seek back by it; false
        // returns live playback to the end of the window.
        LogUtils.debug("reset");
        seekOnPrepare = keepSeek;
        if (!keepSeek) {
            liveSeekOffset = 0;
        }
        // On the first reset a vvid is made before prepareDac; afterwards prepareDac runs while
        // the old vvid is still current and only then is it replaced, so later results for the old
        // session are dropped.
        if (vvid == null) {
            vvid = UUID.randomUUID().toString();
            prepareDac();
        } else {
            prepareDac();
            vvid = UUID.randomUUID().toString();
        }

        // Per-session flags and the live pause bookkeeping start clean, and the logo forgets the
        // old BoxPlay2 until the next prepare.
        forcePlayAtStart = false;
        isHttpMp4 = false;
        if (logo != null) {
            logo.setBoxPlay(null);
        }
        pauseTime = 0;
        resumeDuration = 0;
    }

    private void notifyEnd() {
        // Calls the listener without a null check, so setOnStateChangeListener must have run.
        stateListener.onPlayRequested();
    }

    private void resetState() {
        resetPlaySession(false);
    }

    private void setExtraMediaPlayerListener(BaseMediaPlayer mediaPlayer) {
            // The argument isn't read; this installs the seek-complete listener and, when a
            // tracker exists, the tracker's buffering listener.
            setOnSeekCompleteListener(seekCompleteListener);
            if (dacHelper != null) {
                setOnBufferingUpdateListener(dacHelper.getBufferingListener());
            }

    }

    private void setPlayerMobileLiveQuality(Context context) {
        // For live items on mobile data, clears the stored mobile-live-quality choice after a
        // quality switch.
        if (isValidLive() && NetworkUtils.isMobileNetwork(context)
                && DownloadHelper2.isMobileLiveQualityChosen(context)) {
            DownloadHelper2.setMobileLiveQualityChosen(context, false);
        }
    }

    private void setVideoUrl(String urls) {
        videoUrl = urls;
    }

    private void startSteamingSdk() {
        // Marks the stream SDK start in the timer, then fetches the live link on a new
        // LiveStreamThread.
        dacTimer.onEvent(DacTimeComupter.PlayEvent.STEAMING_SDK_START);
        new LiveStreamThread().start();
    }

    private void notifyDacSeek() {
        if (dacHelper != null) {
            dacHelper.onSeek();
        }
    }


    /**
     * Sets mAssignedPos, the ms position onPrepared seeks to, from forceSeekTo, stored history and
     * the head and tail times. Unless forceSeekTo applies or the start snaps to the head, the
     * result moves back 5000 ms so playback resumes slightly before where it stopped.
     */
    private void computeStartPosition() {
        // 为true时起播位置回退5秒
        boolean postSlot = true;
        if (forceSeekTo > 0) {
            mAssignedPos = forceSeekTo;
        } else {
            mAssignedPos = 0;
            if (forcePlayAtStart) {
                LogUtils.debug("alice seekToHistoryPosition 从头播放");
                forcePlayAtStart = false;
            } else {
                mAssignedPos = HistoryManager.getHistoryPosition(getContext(), getChannelInfo(), getVideo());
                LogUtils.debug("alice seekToHistoryPosition historyPosition:" + mAssignedPos);
            }
            // Head and tail handling applies only to channel and download play modes; both times
            // arrive in seconds and are turned into ms.
            if (playItem != null
                    && (playItem.getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_CHANNEL || playItem
                    .getPlayMode() == PlayItem.PLAYMODE.PLAYMODE_DOWNLOADINFO)) {
                int vHead = 0;
                int vTail = 0;
                if (boxPlay != null) {
                    vHead = boxPlay.getStartTime() * 1000;
                    vTail = boxPlay.getEndTime() * 1000;
                } else if (playItem.downloadInfo != null) {
                    // Without a BoxPlay2, a downloaded item reads its cut times from VideoTimeDao
                    // by videoId.
                    int[] videoCutTimeInfo = VideoTimeDao.getInstance(getContext())
                            .getContentTime(playItem.downloadInfo.videoId);
                    vHead = videoCutTimeInfo[0] * 1000;
                    vTail = videoCutTimeInfo[1] * 1000;
                }
                if(vHead > 0) {
                    LogUtils.debug("片头时长:" + vHead);
                }
                if (skipHeadEnabled) {
                    // With skipping on, a history at or past the tail restarts from 0.
                    if (vTail > 0 && mAssignedPos >= vTail) {
                        mAssignedPos = 0;
                    }
                    if (vHead > 0) {
                        // History within 5 s after the head snaps to the head with no back-off:
                        // head 20000 and history 22000 give 20000.
                        if (mAssignedPos < vHead + 5 * 1000 && mAssignedPos >= vHead) {
                            mAssignedPos = vHead;
                            postSlot = false;
                        } else if (mAssignedPos < vHead
                                && playItem != null && playItem.downloadInfo == null) { // 离线播放不跳片头
                            skipHintType = 1;
                            mAssignedPos = vHead;
                            postSlot = false;
                        }
                    }
                } else {
                    // With skipping off, hint 2 is set when the start minus 5 s lies before the
                    // head: head 20000 and history 24000 give 19000, below 20000.
                    if (vHead > 0 && (mAssignedPos - 5 * 1000 < vHead)) {
                        skipHintType = 2;
                    }
                }
            }
            // A start within 3000 ms of a known channel duration restarts from 0: duration 600 s
            // and start 598000 give 0. Otherwise the 5000 ms back-off applies and the result is
            // clamped at 0: 30000 becomes 25000, 3000 becomes 0.
            if (mAssignedPos > 0) {
                long len = 0;
                if (boxPlay != null && boxPlay.channel != null) {
                    len = boxPlay.channel.duration * 1000L;
                }
                long start = mAssignedPos;

                if (start >= len - 3000 && len > 0) {
                    start = 0;
                } else if (postSlot) {
                    start -= 5000;
                }
                mAssignedPos = start;
                if (mAssignedPos < 0) {
                    mAssignedPos = 0;
                }
            }
        }
    }

    /**
     * At the end of an item, stops fully and plays the next video unless the item is the last, in
     * which case the listener hears the play is over.
     */
    private BaseMediaPlayer.OnCompletionListener completionListener = new BaseMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(BaseMediaPlayer mediaplayer) {
            stopPlayback(true);
            dacHelper.onPrepareStatus(5);
            if (playItem != null && !playItem.isLast()) {
                playNext();
            } else {
                notifyEnd();
            }
        }
    };

    private BaseMediaPlayer.OnErrorListener errorListener = new BaseMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(BaseMediaPlayer mediaplayer, int what,
                               int extra) {
            LogUtils.error("onError");
            // On non-x86 devices, outside audio mode and with the activity active, the first error
            // for a URI releases the player and reopens the same URI; errorRetried blocks a second
            // try until openUri runs again.
            if (mUri != null) {
                String cpuType = Build.CPU_ABI;
                if (cpuType != null && !cpuType.toLowerCase().contains("x86")
                        && !activityPaused && !audioMode && !errorRetried) { //no need retry at audio mode
                    errorRetried = true;
                    release(false);
                    setVideoURI(mUri);
                    return true;
                }
            }
            // Otherwise playback stops, and the tracker's stop code is 461 when no network is
            // available, or the player's what code in prefixed form.
            stopPlayback(true);
            if (dacHelper != null) {
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    dacHelper.setStopCode("461");
                } else {
                    dacHelper.setStopCode("" + ErrorCodes.toPrefixedErrorCode(what));
                }
                LogUtils.error("july10:onError_" + what + "," + extra + ",dacError=" + dacHelper.getStopCode());
            }
            // Reports failure code 2 for the current vvid; both paths return true.
            onPlayFailed(vvid, 2);
            return true;
        }
    };

    private BaseMediaPlayer.OnPreparedListener preparedListener = new BaseMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(BaseMediaPlayer mediaplayer) {
            dacTimer.onEvent(DacTimeComupter.PlayEvent.PLAYER_PREPARED);
            if (null != playItem) {
                if (playItem.isFilePlay()) {
                }
            }
            if (isValidItem() && !activityPaused) {
                seekToHistory(mediaplayer);
                notifyState(4);
                if (logo != null) {
                    logo.setBoxPlay(boxPlay);
                }
                notifyState(11);
                start();

                // After a live quality switch (seekOnPrepare from resetPlaySession(true)), seeks
                // to the window end minus liveSeekOffset: 1800000 - 60000 = 1740000. The flag is
                // cleared so this happens once.
                if (isValidLive() && liveSeekOffset != 0 && seekOnPrepare) {
                    seekTo(getDuration() - liveSeekOffset, false);
                    seekOnPrepare = false;
                }

                if (dacHelper != null) {
                    dacHelper.setPhase(60);
                }
            } else {
                LogUtils.error("!isValid() pause?" + activityPaused);
            }
        }
    };

    private BaseMediaPlayer.OnSeekCompleteListener seekCompleteListener = new BaseMediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(BaseMediaPlayer mediaplayer) {
            LogUtils.debug("channelVideoview onseekComplete");
            if (dacHelper != null) {
                dacHelper.onSeekEnd();
            }
            lastSeekEndTime = SystemClock.elapsedRealtime();
        }
    };

    public boolean isHighQualityDac() {
        // True when the tracker reports status type "2" with bpxEnabled; stopPlayback then closes
        // the local play server.
        return dacHelper != null
                && "2".equals(dacHelper.statusType)
                && dacHelper.bpxEnabled;
    }

    public boolean isLowQualityDac() {
        // Same test as isHighQualityDac, for status type "0".
        return dacHelper != null
                && "0".equals(dacHelper.statusType)
                && dacHelper.bpxEnabled;
    }

    @Override
    public boolean isAudioOnly() {
        return false;
    }

    @Override
    public boolean isCloudPlay() {
        return false;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isChannelPlay() {
        // Reflects sourceChanged, not the play mode.
        return sourceChanged;
    }


    public boolean isDecoupled() {
        return playItem != null && playItem.isDecouple();
    }

    @Override
    public boolean isValidLive() {
        return playItem != null && playItem.isValidLive();
    }

    public void markVvidDirty() {
        vvidDirty = true;
    }


    public void switchQuality(int ft) {
        // Switches quality and saves it as the user's preference.
        switchQualityInternal(ft, true, false);
    }


    public void switchQualityInternal(int ft, boolean savePref, boolean confirm) {
        // confirm is stored even when the switch is ignored. Negative values and the current mFt
        // change nothing; otherwise playback stops, the session restarts keeping the live offset,
        // mFt takes the new value and playCurrent fetches again.
        confirmBeforeSwitch = confirm;
        if (ft >= 0 && ft != mFt) {
            pendingFt = ft;
            sourceChanged = true;
            stopPlayback(true);
            if (savePref) {
                DownloadHelper2.saveFt(getContext(), ft);
            }

            setPlayerMobileLiveQuality(getContext());

            resetPlaySession(true);
            mFt = ft;
            playCurrent();
        }
    }

    public void initDacTimestamp(long time) {
        // Creates the tracker's session and start timers only when missing, so running timers keep
        // their origin; playStartTime is reset to now each time.
        LogUtils.debug("dacHelper is null: " + (dacHelper == null));
        if (dacHelper != null) {
            LogUtils.debug("dacHelper start: " + time);
            dacHelper.sessionTimer = dacHelper.sessionTimer == null ? new ElapsedTimer(time) : dacHelper.sessionTimer;
            dacHelper.startTimer = dacHelper.startTimer == null ? new ElapsedTimer(time) : dacHelper.startTimer;
            dacHelper.playStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 设置长竹activity
     */
    public void attachActivity(Activity activity, CustomWebView webView, int phase) {
        // Must run before playback: it creates the PlayDacTracker that notifyState, the completion
        // listener, start and onPlayFailed call without null checks, and reads push_id and ks from
        // the launching intent.
        this.activity = activity;
        this.webView = webView;
        pushId = activity.getIntent().getStringExtra("push_id");
        dacHelper = new PlayDacTracker(this, phase);
        dacHelper.viewSource = activity.getIntent().getStringExtra("ks");
        dacHelper.resetFlags();
    }

    /**
     * 设置播放内容的相关参数：频道的信息，视频的信息，视图来源等。
     * @param channelInfo ChannelInfo
     * @param video Video
     * @param from
     * @param source
     */
    public void setPlayContent(ChannelInfo channelInfo, Video video, String from, String source) {
        // Starts a new session with the live offset cleared before the new item replaces playItem.
        resetState();

        this.playItem = new PlayItem(channelInfo, video);
        playItem.viewFrom = from;
        playItem.source = source;

        if (!isVip && video != null) {
            playItem.isShowDubi = !DubiRecordDatabase.getInstance(getContext())
                    .hasRecord(video.getVid() + "", AccountPreferences.getUsername(getContext()));
        }
        playItem.isShowDubi = false;
    }

    @Override
    public void setFt(String vvid, int ft) {
        // Accepts an empty vvid or the current one; other vvids are stale.
        if (!TextUtils.isEmpty(vvid) && !vvid.equals(this.vvid)) {
            return;
        }
        mFt = ft;
        if (stateListener != null) {
            stateListener.onFtSwitched(ft);
        }
    }

    @Override
    public void setVid(String vvid, long vid) {
        // Uses only boxPlay, not its arguments: error "2" gives 426, "1" 425, "100" 424, "101" or
        // "102" 422, "106" 423; other values leave the stop code unchanged, and no BoxPlay2 gives
        // 420.
        if (dacHelper != null) {
            if (boxPlay != null) {
                if ("2".equals(boxPlay.error)) {
                    dacHelper.setStopCode("426");
                }
                if ("1".equals(boxPlay.error)) {
                    dacHelper.setStopCode("425");
                } else if ("100".equals(boxPlay.error)) {
                    dacHelper.setStopCode("424");
                } else if ("102".equals(boxPlay.error) || "101".equals(boxPlay.error)) {
                    dacHelper.setStopCode("422");
                } else if ("106".equals(boxPlay.error)) {
                    dacHelper.setStopCode("423");
                }
            } else {// 无BOXPLAY数据时，统一报420；
                dacHelper.setStopCode("420");
            }
        }
    }

    @Override
    public void onUriReady(String vvid, final Uri uri, final long historyPos) {
        // Stale vvids are dropped, and the work moves to the UI thread because link requests run
        // on background threads. Without an activity nothing happens.
        if (!TextUtils.isEmpty(vvid) && !vvid.equals(this.vvid)) {
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A URI equal to the one already loaded is not reopened.
                    if (uri != null && mUri != null && mUri.equals(uri)) {
                        return;
                    }

                    if (playItem != null) {
                        playItem.mUri = uri;
                    }
                    dacTimer.onEvent(DacTimeComupter.PlayEvent.STEAMING_SDK_END);

                    // Only a nonzero history position from the host replaces lastPosition.
                    if (historyPos != 0) {
                        lastPosition = historyPos;
                        LogUtils.info("~~~ok set last->" + lastPosition);
                    }
                    // init() returns false in this class, so the branch depends on the activity;
                    // the else branch only remembers the URL.
                    if (activity != null && !init()) {
                        if (dacHelper != null) {
                            dacHelper.setPhase(50);
                        }

                        // On mobile data an unconfirmed URI goes through the carrier check first;
                        // confirmBeforeSwitch and freeFtConfirmed are one-shot and cleared after
                        // either path.
                        if (NetworkUtils.isMobileNetwork(getContext()) && !freeFtConfirmed) {
                            checkFlowConfirm(uri);
                        } else {
                            sourceChanged = true;
                            openUri(uri);
                        }
                        confirmBeforeSwitch = false;
                        freeFtConfirmed = false;
                    } else {
                        LogUtils.error("mActivity == null, " + activity);
                        setVideoUrl(uri.toString());
                    }
                }
            });
        }
    }

    @Override
    public void setBoxPlay(String vvid, BoxPlay2 boxPlay) {
        // Stores play info for the current vvid and decides the trial state: a BoxPlay2 that needs
        // payment sets isTryWatch and loads price info, any other clears it.
        if (!TextUtils.isEmpty(vvid) && !vvid.equals(this.vvid)) {
            return;
        }
        bwt = findBwt(boxPlay);
        this.boxPlay = boxPlay;
        if (dacHelper != null) {
            dacHelper.setBoxPlayInfo(this.boxPlay);
        }

        if (playItem != null) {
            if (BoxPlay2.isNeedPay(this.boxPlay)) {
                // 获取频道、单集价格
                if (playItem.video != null && this.boxPlay.channel != null) {// vod
                    DipChannelDetailModelV2 channelDetailModel = DipDataProvider.getDipChannelDetail(
                            getContext(), this.boxPlay.channel.channelName);
                    if (channelDetailModel != null) {
                        playItem.channelPriceInfo = channelDetailModel.getVodPriceInfo();
                        playItem.allPriceInfo = channelDetailModel.getEpisodePriceInfo();
                    }
                } else if (playItem.liveVideo != null && this.boxPlay.channel != null) {// live
                    DipLiveDetailModelV2 liveDetailModel;
                    // For live items, a nonzero content id parsed from channel.subtitle selects
                    // the detail model; 0 falls back to the live vid and its start time in
                    // seconds, startTimeMis / 1000.
                    long contentId = ParseUtil.parseLong(this.boxPlay.channel.subtitle);
                    if (contentId != 0) {
                        liveDetailModel = DipDataProvider.getDipLiveDetail2(getContext(), contentId);
                    } else {
                        liveDetailModel = DipDataProvider.getDipLiveDetailByPair(getContext(),
                                playItem.liveVideo.getVid(), playItem.liveVideo.startTimeMis / 1000);
                    }
                    if (liveDetailModel != null) {
                        playItem.livePriceInfo = liveDetailModel.getLivePriceInfo();
                    }
                }
                playItem.isTryWatch = true;
            } else {
                playItem.isTryWatch = false;
            }
        }
    }

    public void setDacPageInfo(String fromPage, String exitTag) {
        this.fromPage = fromPage;
        dacPageInfo = exitTag;
    }

    @Override
    public void onPlayUrlReady(String vvid, String url, long historyPos) {
        // Parses the URL string and continues through onUriReady.
        if (!TextUtils.isEmpty(vvid) && !vvid.equals(this.vvid)) {
            return;
        }
        if (activity == null) {
            LogUtils.error("mActivity == null");
        } else {
            onUriReady(vvid, Uri.parse(url), historyPos);
        }
    }

    /**
     *
     * @param release 是否直接停止播放
     */
    public void onActivityPause(boolean release) {
        LogUtils.debug("onActivityPause");

        // Live items record pauseTime so resume can move liveSeekOffset back by the pause length.
        if (isValidLive()) {
            pauseTime = SystemClock.elapsedRealtime();
        }

        // In multi-window mode playback keeps running and only flags are set. Otherwise a release
        // request or an unfinished ad stops playback, an on-demand item in playback pauses so it
        // can continue in place, and anything else, live included, stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity != null
                && activity.isInMultiWindowMode()) {
            wasStarted = opened;
            inMultiWindow = true;
            LogUtils.debug("bob in multi window");
        } else {
            activityPaused = true;
            wasStarted = opened;
            if (release) {
                stopPlayback(true);
            } else if (!isAdFinish()) {
                stopPlayback(true);
            } else if (getPlayMode() != PlayItem.PLAYMODE.PLAYMODE_LIVE
                    && isInPlaybackState()) {
                pause();
            } else {
                stopPlayback(true);
            }
        }
    }

    public boolean switchVideo(Video video) {
        return switchVideoInternal(video, false);
    }

    public boolean switchVideoInternal(Video video, boolean force) {
        // Returns false without doing anything when force is off and the new video has the same
        // vid as a non-virtual current one. Otherwise stops, rebuilds the item with the same
        // channel, viewFrom and source, and plays; any exception is logged and true is still
        // returned.
        boolean different = true;
        try {
            if (!force && !playItem.video.isVirtual()
                    && playItem.video.getVid() == video.getVid()) {
                different = false;
            } else {
                stopPlayback(true);
                setPlayContent(getChannelInfo(), video, playItem.viewFrom,
                        playItem.source);
                playCurrent();
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return different;
    }

    // around here a new play session ends, we need reset vvid to prepare a new play session
    public void prepareDac() {
        // Closes the tracker's current playback with the page info and codec status ("2" when the
        // codec preference is 1, else "0"), then starts new timers at the current time.
        if (dacHelper != null) {
            dacHelper.setFromPage(fromPage);
            dacHelper.setExitTag(dacPageInfo);
            dacHelper.statusCode = (1 == AppPreferences.getPlayCodec(getContext()))
                    ? "2" : "0";
            dacHelper.endPlayback();
            initDacTimestamp(SystemClock.elapsedRealtime());
        }

    }

    public void notifyState(int state) {
        // Forwards each step code to the tracker and the listener; the tracker must already exist.
        dacHelper.onPrepareStatus(state);
        if (stateListener != null) {
            stateListener.onPlayStep(state);
        }
    }

    @Override
    public void onPlayPrepare(String vvid) {
    }

    @Override
    public void onPlayFailed(String vvid, int code) {
        // Empty or current vvid: tells the listener and the tracker; setOnStateChangeListener must
        // have run.
        if ((TextUtils.isEmpty(vvid)) || (vvid.equals(this.vvid))) {
            stateListener.onPlayStateChanged(code);
            this.dacHelper.onError();
        }
    }

    @Override
    public void onBoxPlayReady(String vvid, BoxPlay2 play) {
    }

    @Override
    public void onRecordUrl(String vvid, final String url) {
        // A preload opens a connection on a new thread, reads only the response code and
        // disconnects; any failure is swallowed.
        if (TextUtils.isEmpty(vvid) || vvid.equals(this.vvid)) {
            boolean needPreload = !TextUtils.isEmpty(url)
                    && init()
                    && opened;

            if (!TextUtils.isEmpty(url) && needPreload) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (opened) {
                            HttpURLConnection connection = null;
                            try {
                                LogUtils.error("~~~ok preload begin ");
                                connection = (HttpURLConnection) new URL(url)
                                        .openConnection();
                                LogUtils.error("~~~ok preload end->" + connection.getResponseCode());
                            } catch (Exception e) {

                            } finally {
                                if (connection != null) {
                                    try {
                                        connection.disconnect();
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }
                    }
                }.start();
            }
        }
    }

    public void setIgnoreHistory(boolean ignore) {
        ignoreHistory = ignore;
    }

    @Override
    protected void bufferingEnd() {
        // Records the buffering end in the timer and reports step 702; bufferingStart mirrors this
        // with 701.
        super.bufferingEnd();
        dacTimer.onEvent(DacTimeComupter.PlayEvent.PLAYER_BUFFING_END);
        notifyState(702);
    }

    @Override
    protected void bufferingStart() {
        super.bufferingStart();
        dacTimer.onEvent(DacTimeComupter.PlayEvent.PLAYER_BUFFING_START);
        notifyState(701);
    }


    public void playCurrent() {
        // Does nothing while the activity is paused.
        if (activityPaused) {
            return;
        }
        // An open session is fully stopped first so each call begins with a clean player; opened
        // is then set before anything asynchronous starts.
        if (opened) {
            LogUtils.error("~~~fix here");
            stopPlayback(true);
        }
        opened = true;

        LogUtils.error("~~~ ChannelVideoView.play()");
        // A video that hasn't begun is not fetched; the listener is told and opened stays set.
        if (playItem != null && playItem.video != null && !playItem.video.isVideoBegin()) {
            LogUtils.error("ChannelVideoView video not begin");
            stateListener.onPlayRequested();
            return;
        }

        // Saves history with position 0, which keeps any stored position; decoupled items are
        // skipped.
        if (!isDecoupled()) {
            saveHistory(0, 0);
        }

        // Finishes the UI-init timer and stores its duration, then reports step 0.
        refreshBwt();
        notifyState(0);

        if (vvidDirty) {
            vvid = UUID.randomUUID().toString().toLowerCase();
            vvidDirty = false;
        }

        // Each play attempt gets a fresh DacTimeComupter shared with the tracker.
        if (dacHelper != null) {
            dacHelper.setPhase(10);
            dacHelper.setFullScreen(isAudioOnly());
            LogUtils.error("times onEvent--->RESET");
            dacTimer = new DacTimeComupter();
            dacHelper.setDacTimeComputer(dacTimer);
        }

        try {
            // Loads the ad IP service page in the web view only when AdUtils says it is time; any
            // failure is logged and playback continues.
            if (webView != null && AdUtils.isTimeToIPDXSync(activity)) {
                AdUtils.setLastIPDXSyncTime(activity);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(AdRequester.create(activity, null).getIpServiceUrl());
            }
        } catch (Throwable e) {
            LogUtils.error("error when startIPDX");
        }

        // Live items fetch through LiveStreamThread; on-demand items through startStreamFetch, and
        // each on-demand play after the first sets playItem.LB.
        if (isValidLive()) {
            if (playItemListener != null) {
                playItemListener.onPlayItemChanged(playItem);
            }
            startSteamingSdk();
        } else {
            startStreamFetch();
            if (!firstPlay && playItem != null) {
                playItem.LB = true;
            }
            firstPlay = false;
        }
    }

    @Override
    public void onRetryPlay(String vvid) {
        // Clears sourceChanged so the next stop reports stream info again.
        if ((TextUtils.isEmpty(vvid)) || (vvid.equals(this.vvid))) {
            sourceChanged = false;
        }
    }

    public void detachActivity() {
        // Ends the session and drops the activity, after which onUriReady and onPlayUrlReady do
        // nothing.
        resetState();
        activity = null;
    }

    public boolean playNext() {
        // Stops, then plays the next video from its beginning (forcePlayAtStart) with the same
        // channel, viewFrom and source. Returns false when there is no next video; with no item at
        // all it also reports the end.
        boolean hasNext = true;
        stopPlayback(true);
        if (playItem != null) {
            Video nextPlay = playItem.getNextVideo();
            if (nextPlay != null) {
                setPlayContent(getChannelInfo(), nextPlay, playItem.viewFrom,
                        playItem.source);
                forcePlayAtStart = true;
                this.playCurrent();
            } else {
                hasNext = false;
            }
        } else {
            notifyEnd();
            hasNext = false;
        }
        return hasNext;
    }

    public void startStreamFetch() {
        // Requests the on-demand link on a new thread with this view as host; playItem and mFt are
        // read when that thread runs, not when it is started.
        if (playItemListener != null) {
            playItemListener.onPlayItemChanged(playItem);
        }
        dacTimer.onEvent(DacTimeComupter.PlayEvent.STEAMING_SDK_START);
        new Thread() {
            @Override
            public void run() {
                StreamSDKManager.getInstance().buildVodPlayLink(getContext(), playItem, mFt, SelteRelVideoView.this);
            }

        }.start();
    }

    public void onActivityResume() {
        LogUtils.debug("onActivityResume");

        // For live items the pause length in ms goes to resumeDuration for the next link request.
        if (isValidLive() && pauseTime > 0) {
            resumeDuration = (int) (SystemClock.elapsedRealtime() - pauseTime);
            pauseTime = 0;
        }

        // Nothing to do unless a pause or a multi-window pause was recorded.
        if (!activityPaused && !inMultiWindow) {
            LogUtils.error("!isActivityPause");
            return;
        }
        activityPaused = false;
        boolean inMulti = inMultiWindow;
        inMultiWindow = false;

        // On mobile data with autoplay off, local files still play; anything else is blocked, its
        // URI cleared and an open session stopped.
        if (NetworkUtils.isMobileNetwork(getContext())
                && !ConfigUtil.isMobileAutoplayEnabled(getContext())
                && playItem != null && !playItem.isFilePlay()) {
            mobileBlocked = true;
            setVideoURI(null);
            if (opened) {
                stopPlayback(true);
            }
        } else {
            // Playback restarts only if it was open at the pause and the item is valid.
            if (playItem == null || !playItem.isValid() || !wasStarted) {
                LogUtils.error("playItem == null || !playItem.isValid()");

            } else {
                // Before the ad ends, playback restarts from the fetch, unless returning from
                // multi-window while still playing. After it, a player still in playback state
                // continues through start, otherwise playCurrent fetches again.
                if (!isAdFinish()) {
                    if (!inMulti || !isInPlaybackState()) {
                        playCurrent();
                    }
                } else if (isValidItem()) {
                    if (isInPlaybackState()) {
                        start();
                    } else {
                        playCurrent();
                    }
                }
            }
        }
    }

    public boolean isValidItem() {
        return playItem != null && playItem.isValid();
    }

    public boolean hasNextVideo() {
        return playItem != null && playItem.getNextVideo() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        // Never consumes touch events.
        return false;
    }

    @Override
    public ShortVideo getShortVideo() {
        return null;
    }

    @Override
    public long getDetailCostAndClean() {
        // Returns the stored cost once and zeroes it, so a second call gives 0.
        long dc = detailCost;
        detailCost = 0;
        return dc;
    }

    public void setDtailCost(long cost) {
        // Logs the previous value before replacing it.
        LogUtils.error("times onEvent---> DETAIL COST:" + detailCost);
        detailCost = cost;
    }

    public int getPlayingFt() {
        return mFt;
    }

    public long getSvrTime() {

        // Dt.st for mFt plus the time since the BoxPlay2 request; any exception, such as no
        // BoxPlay2 or no Dt, falls back to the device clock.
        long result = System.currentTimeMillis();
        try {
            BoxPlay2.Dt dt = boxPlay.getDt(mFt);
            result = (new Date(dt.st).getTime()) + getBoxplayTimeOffset();
        } catch (Exception ignore) {
        }
        return result;
    }

    @Override
    public String getUnicomIp() {
        return StreamSDKManager.getUnicomInfo(getContext(), getVideoUrl());
    }

    public long getBoxplayTimeOffset() {
        // ms since boxplayRequestTime on the elapsedRealtime clock, 0 without a BoxPlay2; it only
        // makes sense if that request time came from the same clock.
        long result = 0;
        if (boxPlay != null) {
            result = SystemClock.elapsedRealtime() - boxPlay.boxplayRequestTime;
        }
        return result;
    }

    public String getCDNIP() {
        // sh of the Dt for mFt; null when mFt is -1, no BoxPlay2 exists or no Dt matches.
        if (boxPlay != null && mFt != -1) {
            BoxPlay2.Dt dt = boxPlay.getDt(mFt);
            if (dt != null) {
                return dt.sh;
            }
        }
        return null;
    }

    @Override
    public void pause() {
        // Reports step 8 and pauses the tracker's play timer so paused time isn't counted.
        super.pause();
        notifyState(8);
        if (dacHelper != null && dacHelper.getPlayTimer() != null) {
            dacHelper.getPlayTimer().pause();
        }
    }

    @Override
    public int getLastFtSelect() {
        // The saved mFt, except that 3 drops to 2 for non-VIP accounts: saved 3 without VIP gives
        // 2.
        int defaultFt = DownloadHelper2.getSavedFt(getContext());
        if (defaultFt == 3 && !AccountPreferences.isVip(getContext())) {
            defaultFt = 2;
        }
        return defaultFt;
    }

    public String buildTitle() {
        String title = "";
        if (playItem != null && activity != null) {
            title = playItem.generateTitle(activity);
        }

        return title;
    }

    public String getImageUrl() {
        // Fills the image template with the video vid and the image fields i, r, c and h; empty
        // when BoxPlay2, its image, the item or its video is missing.
        return boxPlay != null
                && boxPlay.image != null
                && playItem != null
                && playItem.video != null ? String
                .format("http://panoimage.example/0/%s_%d_%dx%d_0_%d.jpg",
                        playItem.video.getVid(), boxPlay.image.i,
                        boxPlay.image.r, boxPlay.image.c, boxPlay.image.h)
                : "";
    }

    public boolean isPlayStarted() {
        return opened;
    }

    public long getLastSeekEndTime() {
        return lastSeekEndTime;
    }

    @Override
    public PlayItem getPlayItem() {
        return playItem;
    }

    public void setLogo(PlayerLogo playerLogo) {
        logo = playerLogo;
    }

    public void setOnStateChangeListener(PlayStateListener listener) {
        stateListener = listener;
    }


    public void setPlayItemChangedListener(PlayItemChangedListener listener) {
        playItemListener = listener;
    }

    public void setPlayMode(PlayItem item) {
        resetState();
        this.playItem = item;
    }

    @Override
    public boolean init() {
        // Returns false in this class, which is what lets onUriReady open URIs.
        return false;
    }

    @Override
    protected boolean openVideo() {
        // On success marks the session open, starts the open timer once the ad has finished, and
        // reports step 1.
        boolean open = super.openVideo();
        if (open) {
            opened = true;
            LogUtils.error("~~~ok open~~" + mUri);
            if (isAdFinish()) {
                dacTimer.onEvent(DacTimeComupter.PlayEvent.PLAYER_OPEN_START);
            }
            if (stateListener != null) {
                stateListener.onPlayStep(1);
            }
        }

        return open;
    }

    public void refreshBwt() {
        // Finishes the session timer and stores its total in uiInitDuration; bwt itself isn't
        // touched.
        if (dacHelper != null
                && dacHelper.sessionTimer != null) {
            dacHelper.sessionTimer.finish(true);
            dacHelper.uiInitDuration = dacHelper.sessionTimer.getTotalTime();
        }
    }

    @Override
    public boolean seekTo(int pms, boolean accurate) {
        // Every seek is marked in the timer.
        dacTimer.onEvent(DacTimeComupter.PlayEvent.SEEK);
        boolean success;
        // Live content after the ad is not seeked in the player: the target is clamped (below 100
        // becomes 100, within 100 of the end becomes the end), turned into an offset from the
        // window end and fetched again. pms 1740000 gives offset 60000; a target at the end while
        // already at the end returns false and changes nothing.
        if (isValidLive() && isAdFinish()) {
            int seekTo = pms;
            if (seekTo < 100) {
                seekTo = 100;
            }
            int duration = getDuration();
            if (seekTo > duration - 100) {
                seekTo = duration;
            }
            int newOffset = duration - seekTo;
            if (newOffset == 0 && this.liveSeekOffset == 0) {
                success = false;
            } else {
                this.liveSeekOffset = newOffset;
                stopPlayback(true);
                playCurrent();
                success = true;
            }
        } else {
            // Other seeks go to the base player; after the ad, a successful seek marks buffering
            // at pms as a percentage of duration (30000 of 600000 gives 5) and tells the tracker.
            success = super.seekTo(pms, accurate);
            LogUtils.debug("seek to:" + (pms / 1000));
            if (isAdFinish() && success) {
                dacHelper.markBufferingStart((int) (pms * 100.0f / getDuration()));
                notifyDacSeek();
            }
        }

        return success;
    }

    @Override
    public void setAudioMode(boolean mode) {

    }

    @Override
    public String getVvid() {
        return vvid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public boolean start() {
        // Refuses while the activity is paused. A successful start reports 7, fires the one-time
        // trial or VIP notice and runs the tracker's play timer, so the tracker must exist.
        if (activityPaused) {
            LogUtils.info("isActivityPause");
            return false;
        }
        LogUtils.info("~~~ start play~~~");
        boolean start = super.start();
        LogUtils.debug("start:" + start);
        if (start) {
            notifyState(7);
            markTryWatch();

            if (dacHelper.getPlayTimer() != null) {
                dacHelper.getPlayTimer().start();
            }
        }
        return start;
    }

    private void markTryWatch() {
        // Fires once per playback cycle: trial items get onTryWatchStart; otherwise an MVip
        // account on a video whose vip is "1" gets onVipWatchStart.
        if (canRecordTryWatch) {
            canRecordTryWatch = false;
            if (stateListener != null) {
                if (playItem != null && playItem.isTryWatch) {
                    stateListener.onTryWatchStart();
                } else if (AccountPreferences.isMVip(activity)
                        && playItem != null && playItem.video != null
                        && "1".equals(playItem.video.vip)) {
                    stateListener.onVipWatchStart();
                }
            }
        }
    }

    @Override
    public void stopPlayback(boolean errorOrEof) {
        // Re-arms the trial notice and clears the hint and start position even when nothing is
        // open, so the next open starts fresh.
        canRecordTryWatch = true;
        LogUtils.error("~~stop play");
        skipHintType = 0;
        mAssignedPos = 0;

        if (!opened) {
            pendingOpen = false;
            return;
        }
        // errorOrEof true is a full stop that resets opened, isHttpMp4 and the URL; false keeps
        // them, so the session still counts as open.
        if (errorOrEof) {
            opened = false;
        }
        LogUtils.debug("isHttpMp4: " + isHttpMp4);
        if (isHttpMp4) {
            AppUtils.trimMp4Cache(getContext().getApplicationContext());
        }
        if (errorOrEof) {
            isHttpMp4 = false;
            setVideoUrl(null);
        }

        if (dacHelper != null && dacHelper.getPlayTimer() != null) {
            dacHelper.getPlayTimer().pause();
        }
        // After the ad, the current position and duration are saved only while pendingOpen is set;
        // before it ends, position 0 is passed, which saveHistory turns into the stored position.
        if (isAdFinish()) {
            if (pendingOpen) {
                saveHistory(getCurrentPosition(), getDuration());
                LogUtils.info("alice saveHistory getCurrentPosition:" + getCurrentPosition() + " getDuration:" + getDuration());
            }
        } else {
            LogUtils.debug("adlog: 广告还未结束");
            saveHistory(0, 0);
            LogUtils.info("adlog: saveHistory getCurrentPosition:" + getCurrentPosition() + " getDuration:" + getDuration());
        }

        notifyState(10);

        // Read before the base stop, so closing the local play server for lastPosition depends on
        // the state while still playing.
        boolean highQuality = isHighQualityDac();
        super.stopPlayback(errorOrEof);
        if (highQuality) {
            LocalPlayServer.closePlayServer(getContext(), "" + lastPosition);
        }
        // Stream SDK reporting happens only while sourceChanged is clear, such as after
        // onRetryPlay.
        if (!sourceChanged) {
            reportStreamInfo();
        }

        pendingOpen = false;
    }

    public void reportStreamInfo() {
        // Type 101 with the live vid for live items, otherwise 100 with the video vid, or -1 when
        // the item has neither.
        if (playItem != null) {
            int type = 100;
            long id = -1;
            if (playItem.liveVideo != null) {
                type = 101;
                id = playItem.liveVideo.getVid();
            } else if (playItem.video != null) {
                id = playItem.video.vid;
            }

            StreamSDKManager.getInstance().closeStreamSDK(type, id);
        }
    }

    public int getCurrentQuality() {
        return mFt;
    }

    public String getDacErrorCode() {
        return dacHelper != null ? dacHelper.getStopCode() : null;
    }

    @Override
    public String getDacVideoName() {
        // rid of the item for mFt; without one, file playback reports its URI and other items
        // null.
        if (boxPlay != null) {
            BoxPlay2.Channel.Item item = boxPlay.getItem(mFt);
            if (item != null) {
                return item.rid;
            }
        }

        return playItem != null && playItem.isFilePlay() ? playItem.getUri() : null;
    }

    @Override
    public PlayItem.PLAYMODE getPlayMode() {
        return playItem == null ? PlayItem.PLAYMODE.PLAYMODE_UNKNOWN : playItem.getPlayMode();
    }

    @Override
    public String getPushId() {
        return pushId;
    }

    @Override
    public Video getVideo() {
        return playItem == null ? null : playItem.video;
    }

    @Override
    public ChannelInfo getChannelInfo() {
        return playItem == null ? null : playItem.channelInfo;
    }

    @Override
    public LiveList.LiveVideo getLiveVideo() {
        return playItem == null ? null : playItem.liveVideo;
    }

    @Override
    public int getDuration() {
        // Live content after the ad reports a fixed 1800000 ms window, against which seekTo and
        // getCurrentPosition measure liveSeekOffset.
        return isValidLive() && isAdFinish() ? 1800000
                : super.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        // Live: window end minus the offset, 1800000 - 60000 = 1740000. During the ad: the player
        // position, or 0 without a player or when mCurrentState is 5.
        if (isValidLive() && isAdFinish()) {
            return getDuration() - liveSeekOffset;
        } else if (!isAdFinish()) {
            return mMediaPlayer != null && mCurrentState
                    != 5 ? super
                    .getCurrentPosition() : 0;
        } else {
            return super.getCurrentPosition();
        }
    }

    @Override
    public PlayDacTracker getDACHelper() {
        return dacHelper;
    }

    @Override
    public int getFt() {
        return mFt;
    }

    @Override
    public String getBitrate() {
        // bitrate of the item for mFt as text, empty when no BoxPlay2 or item exists.
        if (boxPlay != null) {
            BoxPlay2.Channel.Item item = boxPlay.getItem(mFt);
            if (item != null) {
                return item.bitrate + "";
            }
        }
        return "";
    }

    @Override
    public String getBwt() {
        return bwt;
    }
}
