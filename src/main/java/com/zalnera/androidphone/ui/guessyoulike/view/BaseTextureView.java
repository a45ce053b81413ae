/*
 * Plays a video URI with a BaseMediaPlayer drawing onto this TextureView's surface, and sizes the
 * view to fit the video. setVideoURI stores the URI and calls openVideo. Except in audio or VR
 * mode, openVideo only builds a player once the SurfaceTexture exists, so the surface listener's
 * onSurfaceTextureAvailable usually triggers the real open. Player callbacks pass through internal
 * listeners, which update state and then forward to optional outside listeners. state tracks what
 * the player is doing and targetState records what the caller asked for, so start and seekTo calls
 * made before preparation are replayed in onPlayerPrepared.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.player.BaseMediaPlayer;
import com.zalnera.player.BaseVideoView;
import com.zalnera.player.PPTVMediaPlayer;
import com.zalnera.player.VRPPTVMediaPlayer;

import java.io.File;

/**
 * 基于PPTVMediaPlayer和TextureView的播放器封装
 */
public class BaseTextureView extends TextureView
{

    // ////////////////////////////var/////////////////////////////////////////////

    // 播放器状态
    protected final static int STATE_ERROR = -1;
    protected final static int STATE_IDLE = 0;
    protected final static int STATE_PREPARING = 1;
    protected final static int STATE_PREPARED = 2;
    protected final static int STATE_PLAYING = 3;
    protected final static int STATE_PAUSED = 4;
    /**
     * Only the internal completion listener sets PLAYBACK_COMPLETED. isInPlaybackState counts it
     * as a playback state, so seekTo and start still act on a finished player.
     */
    protected final static int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Player info codes for buffering start and end; onPlayerInfo maps them to setBuffering so
     * subclasses get onBufferingStart and onBufferingEnd.
     */
    protected final static int INFO_BUFFERING_START = 701;
    protected final static int INFO_BUFFERING_END = 702;

    /**
     * Video size from the player, read by onMeasure. A value of 0 means unknown, and onMeasure
     * then keeps the size the parent offers.
     */
    protected int videoWidth;
    protected int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * state is what the player is in now. targetState is what callers last asked for: PLAYING
     * after start, PAUSED after pause. onPlayerPrepared reads targetState to decide whether to
     * start.
     */
    public int state = 0;
    public int targetState = 0;
    /**
     * When true, openVideo takes the VR player from getInstance and does not wait for a surface.
     */
    public boolean vrMode = false;

    public boolean autoPlay = false;

    protected Uri uri;

    private boolean buffering;
    /**
     * Seek requested before the player was ready; onPlayerPrepared replays it and seekTo resets it to
     * 0 once applied.
     */
    private int seekPosition;
    /**
     * Cached duration in ms. -1 means not yet known; it is reset on each open and whenever
     * getDuration is called outside a playback state.
     */
    private int duration;
    
    /**
     * Layout mode read by onMeasure: 0 fits, 1 fits at 3/4, 2 fits at 1/2, and 4 fills. Any other
     * value keeps the size the parent offers.
     */
    protected int screenType = 0;
    /**
     * In audio mode openVideo proceeds without a surface, and setVideoURI hides the view.
     */
    protected boolean audioMode = false;
    
    /**
     * Set true when seekTo issues a seek and cleared only in onBufferingEnd, not when the seek
     * completes.
     */
    protected boolean seeking;

    // 由子类设定是否需要支持快退
    public boolean canSeek() {
        return true;
    }

    // 标识该视频是否是直播
    public boolean isLive() {
        return false;
    }

    // /////////////////////////////初始化///////////////////////////////////////

    public BaseTextureView(Context context) {
        super(context);
        init();
    }

    public BaseTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public BaseTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Takes focus so onKeyUp receives media keys. Installs the surface listener that drives
     * opening, because a video player can only be created after onSurfaceTextureAvailable wraps
     * the texture in surface_.
     */
    private void init() {
        videoWidth = 0;
        videoHeight = 0;
        LogUtils.info("testuser mVideoWidth:" + videoWidth + "mVideoHeight:" + videoHeight);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        this.setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                LogUtils.error("onSurfaceTextureAvailable");
                surfaceWidth = width;
                surfaceHeight = height;
                // openVideo returns early while surface_ is null, so wrapping the texture and
                // calling openVideo here is what actually opens a URI set earlier.
                surface_ = new Surface(surface);
                openVideo();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                LogUtils.error("onSurfaceTextureDestroyed");
                // Detaches the player from the dying surface. Returning true lets the TextureView
                // release the SurfaceTexture itself.
                if (mediaPlayer != null) {
                    mediaPlayer.setSuface(null);
                }
                surface_ = null;
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                LogUtils.error("onSurfaceTextureSizeChanged");
                surfaceWidth = width;
                surfaceHeight = height;
                // Without a player, the surface size is copied into the video size, so onMeasure
                // keeps the current surface aspect. With a player, the player's reported size is
                // used.
                if (mediaPlayer == null) {
                    videoWidth = surfaceWidth;
                    videoHeight = surfaceHeight;
                }else {
                    videoWidth = mediaPlayer.getVideoWidth();
                    videoHeight = mediaPlayer.getVideoHeight();
                }
                // After a resize, a fresh Surface wraps the texture and is handed to the player.
                if (mediaPlayer != null) {
                    surface_ = new Surface(surface);
                    mediaPlayer.setSuface(surface_);
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    // ///////////////////////////底层播放器//////////////////////////////////////////

    @SuppressWarnings("deprecation")
    private void setBuffering(boolean status) {
        buffering = status;
        if (status) {
            onBufferingStart();
        } else {
            onBufferingEnd();
        }
    }

    /**
     * Current player, or null when none is open. Callbacks from any other instance are compared
     * against this field and dropped.
     */
    protected BaseMediaPlayer mediaPlayer;
    private Surface surface_;
    /**
     * elapsedRealtime at the last release of a player.
     */
    protected long stopTime;

    /**
     * Outside listeners installed by the setters below. Each internal listener forwards to its
     * counterpart only when that listener is non-null.
     */
    private BaseMediaPlayer.OnPreparedListener preparedListener;
    private BaseMediaPlayer.OnCompletionListener completionListener;
    private BaseMediaPlayer.OnErrorListener errorListener;
    private BaseMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private BaseMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    private BaseMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private BaseMediaPlayer.OnInfoListener infoListener;

    
    /**
     * Reached through internalPreparedListener, and a callback from a released player fails the
     * identity check. In order it marks PREPARED, ends buffering, notifies the outside listener,
     * replays any pending seek, reads the video size for layout, and starts if start was requested
     * earlier. Any exception in this sequence is caught and ignored.
     */
    protected void onPlayerPrepared(BaseMediaPlayer player) {// mediaPlayer
        LogUtils.error("~~onPrepared!!");
        if (player != this.mediaPlayer) {
            return;
        }

        if (mediaPlayer == null) {
            return;
        }

        try {
            state = STATE_PREPARED;

            setBuffering(false);
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }

            // A seek stored while preparing is applied only after state becomes PREPARED, because
            // seekTo defers again unless isInPlaybackState is true.
            int seekToPosition = seekPosition;
            if (seekToPosition != 0) {
                seekTo(seekToPosition, false);
            }

            // The outside prepared listener runs arbitrary code such as stopPlayback, which nulls
            // mediaPlayer, so the player is checked again here.
            if (mediaPlayer != null) {
                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
                requestLayout();

                if ((videoWidth == 0 || videoHeight == 0)) {
                    if (targetState == STATE_PLAYING) {
                        start();
                    }
                } else {

                    if (targetState == STATE_PLAYING) {
                        start();
                    }
                }

            }
        } catch (Exception ex) {

        }
    }

    // 停止播放
    public void stopPlayback(boolean closeScreen) {
        // Releases the player and clears targetState. With closeScreen true it also clears the URI
        // and hides the view, so a later surface callback finds no URI and cannot reopen it.
        LogUtils.info("stopPlayback");
        releaseMediaPlayer(true);
        if (closeScreen) {
            setVideoURI(null);
            setVisibility(INVISIBLE);
        }
        setBuffering(false);
    }

    // 开启播放
    protected boolean openVideo() {
        // Releases any current player first but keeps targetState, so a pending start survives a
        // reopen. Returns true only when the new player accepted the URI and state moved to
        // PREPARING. Returns false when there is no URI, when it must wait for a surface, or when
        // opening failed.
        LogUtils.error("~~~open video begin");
        releaseMediaPlayer(false);
        boolean ret = false;
        if (uri == null) {
            return false;
        }

        // Returning false here is not a failure. Once the surface exists, the listener in init
        // calls openVideo again with the same uri.
        if ((surface_ == null) && !audioMode && !vrMode) {
            if (getVisibility() != View.VISIBLE) {
                LogUtils.info("getVisibility() != View.VISIBLE");
                setVisibility(View.VISIBLE);// 非纯音频模式SurfaceTexture启动后再触发播放
            }
            return false;
        }

        // VR shares one instance from getInstance; otherwise each open builds a new player.
        if (vrMode) {
            mediaPlayer = VRPPTVMediaPlayer.getInstance(getContext());
        } else {
            mediaPlayer = new PPTVMediaPlayer(getContext());
        }

        LogUtils.error(mediaPlayer + "---mMediaPlayer created!!");
        mediaPlayer.setSuface(surface_);

        // Every player callback lands on an internal listener, which can filter or translate it
        // before outside listeners see it.
        mediaPlayer.setOnPreparedListener(internalPreparedListener);
        mediaPlayer.setOnCompletionListener(internalCompletionListener);
        mediaPlayer.setOnErrorListener(internalErrorListener);
        mediaPlayer.setOnSizeChangedListener(internalVideoSizeListener);
        mediaPlayer.setOnSeekCompleteListener(internalSeekListener);
        mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
        mediaPlayer.setOnInfoListener(internalInfoListener);
        
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.openVideo(null, uri)) {
                    // Setting duration to -1 forces getDuration to ask the new player.
                    duration = -1;
                    state = STATE_PREPARING;
                    ret = true;
                }
            } catch (Throwable ex) {
                // A throw while opening is routed through internalErrorListener like a player
                // error, so the outside error listener hears MEDIA_ERROR_UNKNOWN.
                LogUtils.error("Unable to open content: " + uri, ex);
                state = STATE_ERROR;
                targetState = STATE_ERROR;
                internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
        return ret;
    }
    
    /**
     * In a playback state it seeks now and returns true. Otherwise it stores msec in seekPosition
     * for onPlayerPrepared and returns false. For seekable non-live video the target is clamped to
     * [0, duration - 5000]: with duration 60000, 58000 becomes 55000 and -300 becomes 0. If isLive
     * is true or canSeek is false, clamping is skipped and msec reaches the player as given.
     */
    public boolean seekTo(int msec, boolean needCheckSeek) {
        boolean ret = false;
        LogUtils.info("msec:"+msec);
        if (isInPlaybackState()) {
            // 非直播且支持快退时，限制seek位置
            if (isLive() || !canSeek()) {
                ret = false;
            } else {
                // An unknown duration (-1 or 0) skips the upper clamp, but negative positions are
                // still raised to 0.
                if (getDuration() > 0 && msec > getDuration() - 5*1000) {
                    msec = getDuration() - 5*1000;
                }
    
                if (msec < 0) {
                    msec = 0;
                }
                
            }
            LogUtils.info("msec:"+msec);
            try {
                this.seeking = true;
                mediaPlayer.seekTo(msec);
            } catch (Exception ex) {
                LogUtils.error(ex.toString());
            }

            // Clearing the pending seek here keeps a later prepare from replaying it.
            seekPosition = 0;
            ret = true;
            LogUtils.error(String.valueOf(ret));
        } else {
            seekPosition = msec;
            ret = false;
            LogUtils.error(String.valueOf(ret));
        }
        return ret;
    }

    /**
     * Turns the buffering and first-frame info codes into the subclass hooks. Returns the outside
     * info listener's result, or false when there is none.
     */
    protected boolean onPlayerInfo(BaseMediaPlayer mp, int what, int extra) {
        LogUtils.debug("what:" + what + " ,extra:" + extra);
        if (what == INFO_BUFFERING_START) {
            setBuffering(true);
        } else if (what == INFO_BUFFERING_END) {
            setBuffering(false);
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            onRenderingStart();
        }
        if (null != infoListener) {
            return infoListener.onInfo(mp, what, extra);
        } else {
            return false;
        }
    }

    protected void onPlayerCompletion(BaseMediaPlayer mp) {// mediaPlayer
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    /**
     * Releases and drops the player and records stopTime. state is always reset to IDLE, even when
     * no player existed. targetState is reset only when cleartargetstate is true: stopPlayback
     * passes true, openVideo passes false.
     */
    protected void releaseMediaPlayer(boolean cleartargetstate) {
        if (mediaPlayer != null) {
            stopTime = SystemClock.elapsedRealtime();
            mediaPlayer.release();
            mediaPlayer = null;
            LogUtils.error(mediaPlayer + "---mMediaPlayer released!!");
        }
        state = STATE_IDLE;
        if (cleartargetstate) {
            targetState = STATE_IDLE;
        }
    }

    /**
     * The outside listener can claim the error by returning true, which leaves both states
     * unchanged; otherwise both go to ERROR. Either way the player gets true back.
     */
    protected boolean onPlayerError(BaseMediaPlayer mp, int what, int extra) {// mediaPlayer
        boolean ret = false;
        if (errorListener != null) {
            ret = errorListener.onError(mp, what, extra);
        }

        if (!ret) {
            state = STATE_ERROR;
            targetState = STATE_ERROR;
        }
        return true;
    }
    
    protected void onPlayerSeekComplete(BaseMediaPlayer mp) {
        if (null != seekCompleteListener) {
            seekCompleteListener.onSeekComplete(mp);
        }
    }
    
    /**
     * PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count as playback states. seekTo, start,
     * pause, getCurrentPosition and getDuration call into the player only in these states.
     */
    public boolean isInPlaybackState() {
        return (mediaPlayer != null && state != STATE_ERROR && state != STATE_IDLE && state != STATE_PREPARING);
    }

    public boolean isPreparing() {
        return (mediaPlayer != null && state == STATE_PREPARING);
    }

    public boolean isInPlayingState() {
        return (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSED));
    }

    public boolean isPaused() {
        return (mediaPlayer != null && state == STATE_PAUSED);
    }

    public boolean isBuffering() {
        return buffering;
    }

    /**
     * Returns 0 outside a playback state or when the player throws.
     */
    public int getCurrentPosition() {
        if(mediaPlayer != null){
            if (isInPlaybackState()) {
                try {
                    return mediaPlayer.getCurrentPosition();
                } catch (Exception ex) {
                    LogUtils.error(ex.toString());
                }
            }
        }

        return 0;
    }

    /**
     * Caches the first positive duration the player reports. A zero or negative answer is still
     * returned, but since it fails the positive check the player is asked again on the next call.
     * Outside a playback state it resets the cache and returns -1.
     */
    public int getDuration() {
        if (isInPlaybackState()) {
            if (duration > 0) {
                return duration;
            }
            try {
                duration = mediaPlayer.getDuration();
            } catch (Exception ex) {
                LogUtils.error(ex.toString());
            }
            return duration;
        }
        duration = -1;
        return duration;
    }

    protected int getM3u8BuffingTime() {
        return mediaPlayer != null ? mediaPlayer.getM3u8BuffingTime() : 0;
    }

    /**
     * Returns null outside a playback state. If the file is missing or not yet written, a toast
     * asks the user to wait, but the File is still returned.
     */
    public File getSnapShot() {
        File snapFile = null;
        if (isInPlaybackState() && mediaPlayer != null) {
            snapFile = BaseVideoView.getSnapFile(getContext().getApplicationContext(), mediaPlayer);
            if (snapFile == null || !snapFile.exists()) {
                ToastUtils.showToast(getContext().getApplicationContext(), "视频正在加载中，请稍后...", Toast.LENGTH_SHORT);
            }
        }
        return snapFile;
    }

    public String getTitle() {
        return "";
    }

    // 需要子类重载的函数，用于业务上的一些处理

    protected void onBufferingStart() {
    }

    /**
     * Ending buffering also clears seeking, so an override that skips super leaves seeking set.
     */
    protected void onBufferingEnd() {
        seeking = false;
    }

    protected void onRenderingStart() {

    }

    /**
     * If the player cannot start now, the request is kept in targetState and onPlayerPrepared starts it
     * later. Buffering is cleared first in every case.
     */
    public boolean start() {
        LogUtils.error("~~player start!!");
        setBuffering(false);
        
        // A player already PLAYING is not started again; the call falls through, sets targetState
        // and returns false. If the player's start returns false, state and targetState are left
        // unchanged.
        if (isInPlaybackState() && state != STATE_PLAYING) {
            boolean ret = false;
            try {
                ret = mediaPlayer.start();
                if (ret) {
                    state = STATE_PLAYING;
                    targetState = STATE_PLAYING;
                }
                return ret;
            } catch (Exception ex) {
                LogUtils.error(ex.toString());
            }
        }

        targetState = STATE_PLAYING;
        return false;
    }

    /**
     * targetState becomes PAUSED even when the player is not ready, so a later prepare will not
     * auto-start. state changes only if the player's pause did not throw.
     */
    public void pause() {

        setBuffering(false);
        if (isInPlaybackState()) {
            try {
                mediaPlayer.pause();
                state = STATE_PAUSED;
            } catch (Exception ex) {
                LogUtils.error(ex.toString());
            }
        }

        targetState = STATE_PAUSED;
    }

    /**
     * Reads only the tracked state, not the player itself.
     */
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    // /////////////////////////////////录播控制区////////////////////////////////////////////

    @Override
    public boolean onKeyUp(
            int keyCode,
            KeyEvent event) {
        // Acts only during playback and ignores back, escape, volume, menu and call keys. Headset
        // hook, play/pause, D-pad centre and Enter toggle based on whether the player reports
        // playing. Media stop pauses but still falls through to super.
        LogUtils.debug(event.toString());
        boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_ESCAPE &&
                keyCode != KeyEvent.KEYCODE_BACK &&
                keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
                keyCode != KeyEvent.KEYCODE_MENU &&
                keyCode != KeyEvent.KEYCODE_CALL &&
                keyCode != KeyEvent.KEYCODE_ENDCALL;
        if (isInPlaybackState() && isKeyCodeSupported) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                    keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    return true;
                } else {
                    start();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                }
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    // ///////////////////////////////外部api///////////////////////////////////////

    @Override
    protected void onMeasure(
            int widthMeasureSpec,
            int heightMeasureSpec) {
        // Starts from the size the parent offers. Fit modes shrink one side to the video aspect: a
        // 1080x1920 offer for a 1920x1080 video gives 1080x607, then mode 1 gives 810x455 and mode
        // 2 gives 540x303.
        final int width = getDefaultSize(-1, widthMeasureSpec);
        final int height = getDefaultSize(-1, heightMeasureSpec);
        int widthSize = width;
        int heightSize = height;
        if (videoWidth > 0 && videoHeight > 0) {
            // 类型0、1、2：按视频比例适配，1缩小到3/4，2缩小到1/2
            if (screenType == 0
                    || screenType == 1
                    || screenType == 2) {
                if (videoWidth * heightSize > videoHeight * widthSize) {
                    heightSize = widthSize * videoHeight / videoWidth;
                } else if (videoWidth * heightSize < videoHeight * widthSize) {
                    widthSize = heightSize * videoWidth / videoHeight;
                }
                if (screenType == 1) {
                    widthSize = widthSize * 3 / 4;
                    heightSize = heightSize * 3 / 4;
                }else if(screenType == 2){
                    widthSize = widthSize / 2;
                    heightSize = heightSize / 2;
                }
            }

            // 类型4：按视频比例铺满
            if (screenType == 4) {
                // Fill mode grows the other side instead, so the result can exceed the offer: the
                // same 1080x1920 offer gives 3413x1920.
                if (videoWidth * heightSize > videoHeight * widthSize) {
                    widthSize = heightSize * videoWidth / videoHeight;
                } else if (videoWidth * heightSize < videoHeight * widthSize) {
                    heightSize = widthSize * videoHeight / videoWidth;
                }
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setAudioMode(
            boolean audioMode) {
        // Read at the next openVideo or setVideoURI; it does not change a player that is already
        // open.
        this.audioMode = audioMode;
    }

    public void setOnBufferingUpdateListener(
            BaseMediaPlayer.OnBufferingUpdateListener l) {
        bufferingUpdateListener = l;
    }

    public void setOnCompletionListener(
            BaseMediaPlayer.OnCompletionListener completionListener_) {
        this.completionListener = completionListener_;
    }

    public void setOnErrorListener(
            BaseMediaPlayer.OnErrorListener errorListener_) {
        this.errorListener = errorListener_;
    }

    public void setOnInfoListener(
            BaseMediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    public void setOnPreparedListener(
            BaseMediaPlayer.OnPreparedListener preparedListener_) {
        this.preparedListener = preparedListener_;
    }

    public void setOnSeekCompleteListener(
            BaseMediaPlayer.OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setOnVideoSizeChangedListener(
            BaseMediaPlayer.OnVideoSizeChangedListener l) {
        videoSizeChangedListener = l;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(
            int screenType) {
        // requestLayout makes onMeasure apply the new mode.
        this.screenType = screenType;
        requestLayout();
    }

    final protected void setVideoURI(
            Uri uri) {
        LogUtils.error("~~setVideoURI:" + uri);

        // The URI is cleared first, so a null argument leaves nothing to reopen. A non-null URI
        // drops any pending seek and opens at once. If there is no surface yet, that open returns
        // false and onSurfaceTextureAvailable opens the same URI later.
        this.uri = null;

        if (uri == null) {
            return;
        }

        if (audioMode) {
            setVisibility(INVISIBLE);
        }

        this.uri = uri;

        seekPosition = 0;
        LogUtils.debug("openVideo:" + openVideo());
        requestLayout();
        invalidate();
    }

    private BaseMediaPlayer.OnPreparedListener internalPreparedListener = new BaseMediaPlayer.OnPreparedListener() {
        public void onPrepared(BaseMediaPlayer mp) {
            // No identity check here; onPlayerPrepared does it.
            BaseTextureView.this.onPlayerPrepared(mp);
        }
    };

    private BaseMediaPlayer.OnCompletionListener internalCompletionListener = new BaseMediaPlayer.OnCompletionListener() {
        public void onCompletion(BaseMediaPlayer mp) {
            // Completion from a released player is ignored. Both states become COMPLETED before
            // onPlayerCompletion forwards the event.
            if (mp == mediaPlayer) {
                state = STATE_PLAYBACK_COMPLETED;
                targetState = STATE_PLAYBACK_COMPLETED;
                onPlayerCompletion(mp);
            }
        }
    };

    private BaseMediaPlayer.OnErrorListener internalErrorListener = new BaseMediaPlayer.OnErrorListener() {
        public boolean onError(
                BaseMediaPlayer mp,
                int framework_err,
                int impl_err) {
            // framework_err -38 is swallowed here and never reaches onPlayerError or the outside
            // listener.
            if (framework_err == -38) {
                return true;
            } else {
                return onPlayerError(mp, framework_err, impl_err);
            }
        }
    };

    private BaseMediaPlayer.OnVideoSizeChangedListener internalVideoSizeListener = new BaseMediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(
                BaseMediaPlayer mp,
                int width,
                int height) {
            // Size comes from the player's getters rather than the callback arguments, and the
            // outside listener receives those values.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            requestLayout();

            if (videoSizeChangedListener != null) {
                videoSizeChangedListener.onVideoSizeChanged(mp, videoWidth, videoHeight);
            }
        }
    };

    private BaseMediaPlayer.OnSeekCompleteListener internalSeekListener = new BaseMediaPlayer.OnSeekCompleteListener() {
        public void onSeekComplete(BaseMediaPlayer mp) {
            LogUtils.info("onSeekComplete");
            onPlayerSeekComplete(mp);
        }
    };

    private BaseMediaPlayer.OnBufferingUpdateListener internalBufferingListener = new BaseMediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(
                BaseMediaPlayer mp,
                int percent) {
            // The percentage goes only to the outside listener. Buffering state is driven by info
            // codes in onPlayerInfo.
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        }
    };

    private BaseMediaPlayer.OnInfoListener internalInfoListener = new BaseMediaPlayer.OnInfoListener() {
        public boolean onInfo(
                BaseMediaPlayer mp,
                int framework_err,
                int impl_err) {
            // Info from any player other than the current one is reported as handled and dropped.
            if (mp != mediaPlayer) {
                return true;
            }
            return onPlayerInfo(mp, framework_err, impl_err);
        }
    };

}
