package com.zalnera.videoplayer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.slkmedia.mediaplayerwidget.VideoTextureView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixraren.qos.QosManager;
import com.zalnera.sdk.PPTVSdkError;
import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.Vast.AdParam;
import com.zalnera.videoplayer.Vast.VastAdController;
import com.zalnera.videoplayer.Vast.VendorAdUtil;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.bean.ErrorSourceEnum;
import com.zalnera.videoplayer.statistics.DACHelper;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.List;

/**
 * The video view of the SDK: it plays a PPTVPlayerItem on the media player view, keeps the play
 * state (BasePlayerStatusListener's STATUS_ codes) and reports every state to the listener, the
 * DAC statistics, the QoS manager and the play statistics. The preroll ad plays first on the
 * ad view; a manual pause shows the pause ad.
 */
public class PPTVVideoView extends VideoTextureView implements VideoViewListener {

    /** A stop leaves the last picture on the view (set through PPTVView.setKeepLastFrame). */
    boolean keepLastFrame;

    /** The ad views of the player: the preroll ad view and the image view of the pause ad. */
    static final class AdViewHolder {
        final PPTVADView adView;
        final ImageView pauseAdImageView;

        AdViewHolder(PPTVADView adView, ImageView pauseAdImageView) {
            this.adView = adView;
            this.pauseAdImageView = pauseAdImageView;
        }

        PPTVADView getADView() {
            return adView;
        }
    }

    /**
     * Counts the views made in this process. It is changed only under the class lock in the
     * constructor.
     */
    private static int playerCount = 0;

    private final int playerNum;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    final PPTVVideoViewManager videoViewManager;
    final Handler progressHandler = new ProgressHandler(this);
    private final List<Integer> scaleTypeList = new DefaultFormatList(this);

    int playState = BasePlayerStatusListener.STATUS_PLAY_UNKNOWN;
    BasePlayerStatusListener playerListener;
    AdViewHolder adViewHolder;
    VastAdController adPauseController;
    ImageView adImageView;
    public PPTVPlayerItem mVideoData;
    public BoxPlay2 mBoxPlay;
    public long durFromClickToUI;

    private DACHelper dacHelper;
    private PlayerErrorHandler errorHandler;
    private Integer scaleType = Integer.valueOf(0);
    private long boxPlayLocalTime;
    private boolean initialized;

    public PPTVVideoView(Context context) {
        this(context, null);
    }

    public PPTVVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        synchronized (PPTVVideoView.class) {
            // Numbers start at 1 and tag this view's log lines.
            playerNum = ++playerCount;
        }
        videoViewManager = new PPTVVideoViewManager(this, context);
    }

    public void init(Context context, ImageView imageView, DACHelper dacHelper, String libPath) {
        // setExternalLibraryDirectory is static, so a path given here applies to every view. An
        // empty libPath keeps the current directory.
        if (!TextUtils.isEmpty(libPath)) {
            VideoTextureView.setExternalLibraryDirectory(libPath);
        }
        this.adImageView = imageView;
        this.dacHelper = dacHelper;
        this.errorHandler = new PlayerErrorHandler(this, context);
        // initialize runs before setListener, and initialized is set last; setUrl refuses to play
        // until then.
        super.initialize();
        super.setListener(this);
        initialized = true;
    }

    public PPTVVideoViewManager getmVideoViewManager() {
        return videoViewManager;
    }

    public int getPlayerNum() {
        return playerNum;
    }

    public int getPlayState() {
        return playState;
    }

    public int getmPlayState() {
        return playState;
    }

    public void setPlayState(int state) {
        playState = state;
    }

    public BasePlayerStatusListener getPlayStatusListener() {
        return playerListener;
    }

    public void setStatusListener(BasePlayerStatusListener listener) {
        this.playerListener = listener;
        // Only an ad view that already exists gets the listener. Set the listener after
        // PPTVView.initVideoView so the ad view reports too.
        if (adViewHolder != null) {
            adViewHolder.getADView().setStatusListener(listener);
        }
    }

    public int getPlayType() {
        return videoViewManager.s_playType.getValue();
    }

    /** Sets the state and reports it to the statistics and the listener. */
    private void notifyStatus(int status) {
        // The state is set before anyone is told, so a listener that reads getPlayState sees the
        // new state.
        playState = status;
        if (dacHelper != null) {
            dacHelper.onPrepare(status);
        }
        QosManager qos = videoViewManager.getQosManager();
        // Statuses outside these cases leave the QoS state as it was.
        if (qos != null) {
            if (status == BasePlayerStatusListener.STATUS_PREPARE_START) {
                qos.onStatus(QosManager.INITIALIZING);
            } else if (status == BasePlayerStatusListener.STATUS_PREPARE_FINISH) {
                qos.onStatus(QosManager.PREPARING);
            } else if (status == BasePlayerStatusListener.STATUS_PLAY_PAUSE) {
                qos.onStatus(QosManager.PAUSED);
            } else if (status == BasePlayerStatusListener.STATUS_PLAY_STOP
                    || status == BasePlayerStatusListener.STATUS_PLAY_FINISH) {
                qos.onStatus(QosManager.STOPPED);
            }
        }
        if (playerListener != null) {
            playerListener.onStatus(status);
        }
    }

    /**
     * Plays an item: with playAd the preroll ad plays first (the view listener asks for the
     * video when the ads are done), else the video starts at once.
     */
    public void startPPTVPlayer(PPTVPlayerItem item, boolean playAd, boolean newPlay) {
        LogUtils.error("PPTVVideoView =" + playerNum + ", startPPTVPlayer: " + item + ", playAd=" + playAd);
        // An item without a refer url is ignored, and the state and the current item stay as they
        // were.
        if (item == null || TextUtils.isEmpty(item.mRefer)) {
            return;
        }
        mVideoData = item;
        if (newPlay) {
            notifyStatus(BasePlayerStatusListener.STATUS_NEW_START);
        }
        // The ad plays only when the manager wants ads and the ad views exist.
        if (playAd && videoViewManager.s_isneedplayad && adViewHolder != null) {
            PPTVADView adView = adViewHolder.getADView();
            adView.initVideoData();
            // True means the ad view took over, and the video starts later from pleasePlayVideo.
            // False starts the video at once.
            if (adView.playPlayerAd()) {
                return;
            }
        }
        setUrl(item.mRefer, true);
    }

    /** Opens the url on the player; the play starts when it is prepared. */
    void setUrl(String url, boolean fromStart) {
        if (!initialized) {
            LogUtils.error("PPTVVideoView =" + playerNum + ", setUrl before init");
            return;
        }
        // Progress message 1 is removed before the old play stops, so no tick reads a stopped
        // player.
        progressHandler.removeMessages(1);
        // Any current play stops first, so the view never holds two sources.
        super.stop(true);
        notifyStatus(BasePlayerStatusListener.STATUS_PREPARE_START);
        // Live streams open in live mode; everything else opens as video on demand with cache.
        super.setDataSource(url, videoViewManager.s_playType == PlayType.LIVE ? MediaPlayer.LIVE_HIGH_DELAY
                : MediaPlayer.VOD_HIGH_CACHE);
        // replay passes fromStart false to continue at the kept position. A position of 0 or less
        // starts from the beginning.
        if (!fromStart && mVideoData != null && mVideoData.mCurrentPosition > 0) {
            super.prepareAsyncWithStartPos(mVideoData.mCurrentPosition);
        } else {
            super.prepareAsync();
        }
    }

    public void replay() {
        if (mVideoData != null) {
            setUrl(mVideoData.mRefer, false);
        }
    }

    public void pause(boolean isManual) {
        super.pause();
        progressHandler.removeMessages(1);
        notifyStatus(BasePlayerStatusListener.STATUS_PLAY_PAUSE);
        if (playerListener != null) {
            playerListener.onPaused();
        }
        // Only a manual pause loads the pause ad, and only when the ad views and a current item
        // exist.
        if (isManual && adViewHolder != null && mVideoData != null) {
            adPauseController = new VastAdController(getContext(), this, videoViewManager);
            adPauseController.setPlayStatusListener(playerListener);
            AdParam adParam = new AdParam(VendorAdUtil.Vast.VAST_PAUSE_AD, videoViewManager.s_vvid, mVideoData.mVid,
                    videoViewManager.s_cataId, PPTVADView.DETAIL_LIVE_TOTALTIME);
            adPauseController.loadVastAd(adParam, new AdPlayControllerAdapter2(this));
        }
    }

    public void resume() {
        // The pause ad is cleared before the video runs again.
        stopPauseAD();
        super.start();
        notifyStatus(BasePlayerStatusListener.STATUS_PLAY_START);
        if (playerListener != null) {
            playerListener.onStarted();
        }
        // Restarts the progress ticks that pause removed.
        progressHandler.sendEmptyMessage(1);
    }

    public void seekTo(int pos, boolean fromUser) {
        // Only user seeks report a start; the end always comes through OnSeekComplete.
        if (fromUser && playerListener != null) {
            playerListener.onSeekStartFromUser();
        }
        super.seekTo(pos);
    }

    /** Stops the play and keeps the position it stopped at. */
    public void stop(boolean isManual, boolean clearAd, int pos) {
        progressHandler.removeMessages(1);
        if (mVideoData != null) {
            // The stop position is kept in the item, and replay resumes from it when it is above
            // 0.
            mVideoData.mCurrentPosition = pos;
        }
        if (clearAd && adViewHolder != null) {
            // Posted so the ad views change on the main thread, whatever thread calls stop.
            uiHandler.post(new HideAdRunnable(this));
        }
        // keepLastFrame decides whether the last picture stays on the view after the stop.
        super.stop(!keepLastFrame);
        notifyStatus(BasePlayerStatusListener.STATUS_PLAY_STOP);
        if (playerListener != null) {
            playerListener.onStoped();
        }
    }

    public void uninit() {
        // Stops at position 0, so a later replay starts from the beginning.
        stop(false, false, 0);
        stopPauseAD();
        if (adViewHolder != null) {
            adViewHolder.getADView().uninit();
        }
        if (errorHandler != null) {
            errorHandler.release();
        }
        super.release();
        // After this, setUrl refuses to play until init runs again.
        initialized = false;
    }

    public void clickToDetail() {
        if (adViewHolder != null) {
            adViewHolder.getADView().clickToDetail();
        }
    }

    public void showVideoAdView() {
        if (adViewHolder != null) {
            adViewHolder.getADView().setVisibility(View.VISIBLE);
            adViewHolder.getADView().showVideoAdView();
        }
    }

    public void stopPauseAD() {
        if (adPauseController != null) {
            adPauseController.stop();
        }
        resetPauseAd();
    }

    void resetPauseAd() {
        adPauseController = null;
        if (adViewHolder != null && adViewHolder.pauseAdImageView != null) {
            adViewHolder.pauseAdImageView.setImageBitmap(null);
            adViewHolder.pauseAdImageView.setVisibility(View.GONE);
        }
    }

    public void runOnUiThread(Runnable r) {
        // Runs the task at once on the main thread, else posts it. A posted task runs after the
        // caller's next lines.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            uiHandler.post(r);
        }
    }

    /** The app is in the foreground when one of its processes is. */
    public boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null service or a null process list counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName.equals(context.getPackageName())
                    && p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** The activity the view is in is shown and not finishing. */
    public boolean isTopActivity() {
        Context c = getContext();
        // A view whose context is not an Activity never counts as top.
        return c instanceof Activity && !((Activity) c).isFinishing() && isShown();
    }

    public void QosInit(String playInfo) {
        // The local time is taken even when there is no QoS or playInfo, since getSvrTime measures
        // from it.
        boxPlayLocalTime = SystemClock.elapsedRealtime();
        QosManager qos = videoViewManager.getQosManager();
        if (qos == null || playInfo == null) {
            return;
        }
        try {
            // A playInfo that the QoS manager fails on is logged and otherwise ignored.
            qos.setPlayXml(playInfo);
        } catch (Exception e) {
            LogUtils.error("QosInit error: " + e);
        }
    }

    public List<Integer> getScaleTypeList() {
        return scaleTypeList;
    }

    public Integer getCurrentScaleType() {
        return scaleType;
    }

    public void changeScaleType(Integer type) {
        // A null type keeps the current scale type.
        if (type == null) {
            return;
        }
        scaleType = type;
        super.setVideoScalingMode(type);
    }

    public long getBoxplayTimeOffset() {
        return mBoxPlay == null ? 0 : mBoxPlay.getStartTime();
    }

    /** The server time now: the boxplay's server time moved on by the time since it came. */
    public long getSvrTime() {
        if (mBoxPlay == null || mBoxPlay.channel == null) {
            return 0;
        }
        // Example: a server time of 1000000 and 5000 ms since QosInit give 1005000. QosInit must
        // run when the boxplay arrives, or the elapsed part is wrong.
        return mBoxPlay.channel.serverTime + (SystemClock.elapsedRealtime() - boxPlayLocalTime);
    }

    /** The P2P engine reports no download speed to the view. */
    public int getDownLoadSpeed() {
        return 0;
    }

    @Override
    public void onPrepared() {
        // Prepared leads straight to start, in this order: PREPARE_FINISH, onPrepared, PLAY_START,
        // onStarted.
        notifyStatus(BasePlayerStatusListener.STATUS_PREPARE_FINISH);
        if (playerListener != null) {
            playerListener.onPrepared();
        }
        super.start();
        notifyStatus(BasePlayerStatusListener.STATUS_PLAY_START);
        if (playerListener != null) {
            playerListener.onStarted();
        }
        progressHandler.sendEmptyMessage(1);
    }

    @Override
    public void onError(int what, int extra) {
        LogUtils.error("PPTVVideoView =" + playerNum + ", onError: what=" + what + ", extra=" + extra);
        progressHandler.removeMessages(1);
        // An error ends the play as STATUS_PLAY_FINISH, the same state as a completion.
        notifyStatus(BasePlayerStatusListener.STATUS_PLAY_FINISH);
        if (playerListener != null) {
            // The first error carries what with extra as text; the second carries extra as its
            // code.
            playerListener.onError(what, new PPTVSdkError(what, String.valueOf(extra), ErrorSourceEnum.PLAYER_ERROR),
                    new PPTVSdkError(extra, null, ErrorSourceEnum.PLAYER_ERROR));
        }
        if (errorHandler != null) {
            // The retry is queued only after the listener has been told.
            errorHandler.onError(what, extra);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        // The player's info codes are compared directly with the STATUS_ constants.
        if (what == BasePlayerStatusListener.STATUS_BUFFER_START) {
            notifyStatus(BasePlayerStatusListener.STATUS_BUFFER_START);
            if (playerListener != null) {
                playerListener.onBufferStart();
            }
        } else if (what == BasePlayerStatusListener.STATUS_BUFFER_END) {
            notifyStatus(BasePlayerStatusListener.STATUS_BUFFER_END);
            // After a buffer end the state reads as playing, while the listeners were told
            // BUFFER_END.
            playState = BasePlayerStatusListener.STATUS_PLAY_START;
            if (playerListener != null) {
                playerListener.onBufferEnd();
            }
        }
    }

    @Override
    public void onCompletion() {
        progressHandler.removeMessages(1);
        notifyStatus(BasePlayerStatusListener.STATUS_PLAY_FINISH);
        if (playerListener != null) {
            playerListener.onCompletion();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (playerListener != null) {
            playerListener.onSizeChanged(width, height);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (dacHelper != null && dacHelper.getBufferingUpdateListener() != null) {
            dacHelper.getBufferingUpdateListener().onBufferingUpdate(null, percent);
        }
        if (playerListener != null) {
            playerListener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void OnSeekComplete() {
        if (dacHelper != null) {
            dacHelper.onSeekComplete();
        }
        if (playerListener != null) {
            // The seek start is always reported as 0.
            playerListener.onSeekComplete(0, getCurrentPosition());
        }
    }
}
