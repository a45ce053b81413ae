/*
 * Hosts a media player on a SurfaceView and drives it through a small state machine: currentState
 * records the stage the player has reached and targetState the stage the caller asked for, so a
 * request made too early is carried out later. setPlayerAndUri or setVideoURI opens a new player
 * through openVideo, which waits for an earlier player still being released on a ReleaseThread by
 * retrying through PlayerHandler. Player callbacks come back through the private listener fields,
 * update state, and then reach the protected onPlayer hooks and the public listeners set by
 * callers. start runs the player only when it is prepared, a surface exists and the surface size
 * matches the video size (or that size is still 0x0), and surfaceChanged, onSurfaceCreated and
 * onPlayerPrepared call start again when those conditions change.
 */
package com.zalnera.androidphone.ad.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.pplive.media.MeetSDK;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.player.AndroidMediaPlayer;
import com.zalnera.player.BaseMediaPlayer;
import com.zalnera.player.PPTVMediaPlayer;

import java.lang.ref.WeakReference;

public class AdBasePlayerView extends SurfaceView {



    /** 调试用 */
    public static   String logTag="player====";//log标记前缀

    /** ------------------------------播放器状态-------------------------------*/

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /** ------------------------------surface相关-------------------------------*/
    //Surface
    protected SurfaceHolder surfaceHolder = null;
    /**
     * Last size reported by surfaceChanged; start and the prepared path compare it with the video
     * size, and the software-decode switch zeroes it so a fresh match must be reported.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Video size from the player, 0 until known; a 0x0 size lets start run without a size match,
     * and onMeasure uses a known size to fit the aspect ratio.
     */
    private int videoWidth;
    private int videoHeight;

    /** ------------------------------Listener-------------------------------*/
    private BaseMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private BaseMediaPlayer.OnCompletionListener     completionListener;
    private BaseMediaPlayer.OnErrorListener          errorListener;
    private BaseMediaPlayer.OnInfoListener           infoListener;
    private BaseMediaPlayer.OnPreparedListener       preparedListener;
    private BaseMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private BaseMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    //---------------------------------------------------------------------------
    protected Uri uri;
    /**
     * Current player; every internal callback except seek, size and buffering ignores events from
     * any other instance by comparing against this field.
     */
    protected BaseMediaPlayer         mediaPlayer;
    private Class<? extends BaseMediaPlayer>  playerClass;
    /**
     * currentState is the stage the player has actually reached among the STATE_ constants, and
     * targetState is the stage wanted; start, pause, completion and error set targetState even
     * when the player cannot act yet, and the surface and prepared callbacks read it to finish a
     * deferred start.
     */
    public int currentState = 0;
    public int targetState = 0;
    private boolean buffering;
    protected boolean useHardwareDecode = true;
    /**
     * Runs delayed open retries and clears releaseThread when a release finishes; it is bound to
     * the looper of the thread that built the view.
     */
    private Handler handler;
    /**
     * elapsedRealtime of the last release that found a player.
     */
    protected long releaseTime;
    /**
     * Non-null while a player is being released off-thread; openVideo defers opening while it is
     * set, and MSG_RELEASE_OK clears it.
     */
    private ReleaseThread releaseThread;
    /**
     * Cached length in ms; -1 means not read yet, and getDuration fills it.
     */
    private int duration;
    /**
     * Raised by seekTo and cleared whenever buffering ends through setBuffering(false).
     */
    protected boolean seeking;
    private boolean mediaPlayerOpenSuccess = false;
    private static final int SURFACE_DEFAULT = 0;
    private static final int SURFACE_CHANGE = 1;

    public int getScreenType() {
        return screenType;
    }

    /**
     * requestLayout makes onMeasure apply the scale for the new type.
     */
    public void setScreenType(int screenType) {
        this.screenType = screenType;
        requestLayout();
    }

    /**
     * 0 fits the video's aspect ratio in the measured box, 1 then scales that to three quarters
     * and 2 to half; any other value keeps the measured size unchanged.
     */
    protected int screenType = SURFACE_DEFAULT;
    // start position handed to the player before the video is opened
    protected long assignedPosition = 0;

	/**
	 * Seek requested before the player was ready; onPlayerPrepared replays it, and 0 means none is
	 * waiting.
	 */
	private int pendingSeekPosition;

    public AdBasePlayerView(Context context) {
        super(context);

        init();
    }

    public AdBasePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public AdBasePlayerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化view
     */
    private void init() {
        // An unknown 0x0 video size lets start proceed before any size is reported.
        videoWidth = 0;
        videoHeight = 0;
        LogUtils.info(logTag+"zhaoliu mVideoWidth:" + videoWidth+"mVideoHeight:"+videoHeight);
        SurfaceHolder sh = getHolder();
        // Surface lifecycle events reach the size check in surfaceChanged and the
        // onSurfaceCreated/onSurfaceDestroyed hooks through this callback.
        sh.addCallback(surfaceCallback);
        sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        // because of z order with PopupWindow,keep PalyerView on the top
        setZOrderMediaOverlay(true);

        // The handler holds the view only weakly, so messages still queued do not keep a detached
        // view alive.
        handler = new PlayerHandler(new WeakReference<AdBasePlayerView>(this));
    }

    /**
     * 是否存在播放器
     * @return
     */
    private boolean hasPlayer() {
        return mediaPlayer != null;
    }

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // Starts a deferred play only when playback was requested and the surface is exactly the
        // video size; with a 1280x720 video, a 1280x720 surface starts it but a 1920x1080 one does
        // not.
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            // start only once the surface matches the video size
            LogUtils.info(logTag+"11111 surfaceChanged mSurfaceWidth: " + w + " mSurfaceHeight: " + h+" mVideoWidth: " + videoWidth + " mVideoHeight: " + videoHeight);
            surfaceWidth = w;
            surfaceHeight = h;
            boolean isValidState =  (targetState == STATE_PLAYING);
            boolean hasValidSize = (surfaceWidth == videoWidth && surfaceHeight == videoHeight);
            if (hasValidSize && isValidState && !isPlaying()) {
                start();
            }
        }

        public void surfaceCreated(SurfaceHolder holder) {
            LogUtils.info(logTag+"surfaceCreated");LogUtils.error("~~~surfaceCreated");
            onSurfaceCreated(holder);
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            LogUtils.info(logTag+"surfaceDestroyed");LogUtils.error("~~~surfaceDestroyed");
            onSurfaceDestroyed(holder);
        }
    };
    /**
     * Runs under the same lock as openVideo. A player that has been opened (any state but idle)
     * gets the new surface as its display, and one in the paused state is started again, which
     * start can do now that surfaceHolder is set.
     */
    protected synchronized void onSurfaceCreated(SurfaceHolder holder) {
        LogUtils.debug(logTag + "surfaceCreated: " + currentState);
        surfaceHolder = holder;
        if (hasPlayer() && currentState != STATE_IDLE) {
            LogUtils.debug(logTag + "setDisplay: ");
            mediaPlayer.setDisplay(surfaceHolder);
            if(currentState == STATE_PAUSED){
                start();
            }
        }
    }
    private BaseMediaPlayer.OnPreparedListener mediaPreparedListener = new BaseMediaPlayer.OnPreparedListener() {
        public void onPrepared(BaseMediaPlayer mediaplayer) {
            onPlayerPrepared(mediaplayer);
        }
    };
    protected void onPlayerPrepared(BaseMediaPlayer player){
    	LogUtils.info( logTag + "onPrepared start prepare time: " + (System.currentTimeMillis() - openStartTime) );
        // Callbacks from a player that has since been replaced are dropped.
        if (player != mediaPlayer || mediaPlayer==null) return;
        // Any exception from the listener or the player is swallowed, leaving the state at
        // PREPARED.
        try {
            // PREPARED makes isInPlaybackState true, so the replayed seek and start below act on
            // the player at once.
            currentState = STATE_PREPARED;
            setBuffering(false);
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }
          //执行seek
            int seekPosition=pendingSeekPosition;
            // A seek stored before preparation is replayed here, and seekTo clears
            // pendingSeekPosition once it reaches the player; a stored 0 reads as no seek, so a
            // seek to the very start made before preparation is not replayed.
            if(seekPosition!=0){
            	seekTo(seekPosition, false);
            }
            
            if(mediaPlayer != null) {
	            videoWidth = mediaPlayer.getVideoWidth();
	            videoHeight = mediaPlayer.getVideoHeight();
	            LogUtils.debug(logTag + "onPrepared--" + "mVideoWidth:　" + videoWidth + " mVideoHeight: " + videoHeight+" mTargetState "+targetState);
	            // A known size fixes the surface buffer to it and starts only if the surface
	            // already matches, leaving surfaceChanged to start after the resize; with no size
	            // yet, start is tried at once because start accepts a 0x0 video.
	            if (videoWidth != 0 && videoHeight != 0) {
	                getHolder().setFixedSize(videoWidth, videoHeight);
	
	                boolean hasValidSize = surfaceWidth == videoWidth && surfaceHeight == videoHeight;
	                boolean isValidState =  (targetState == STATE_PLAYING);
	                if (hasValidSize && isValidState) {
	                	 start();
	                }
	            } else {
	            	boolean isValidState =  (targetState == STATE_PLAYING);
	                if (isValidState ) {
	                	 start();
	                }
	            
	            }
            }
            
        }catch (Exception e){

        }
    };

    /**
     * A null uri only clears the stored uri and leaves any current player as it is; a non-null one
     * drops any pending seek, releases the old player while keeping targetState, and opens a new
     * one now or through a scheduled retry.
     */
    protected final void setPlayerAndUri(Class<? extends BaseMediaPlayer> playerClass, Uri uri) {
    	LogUtils.info(logTag + " setVideoURI playerClass: " + " uri: " + uri);
        this.uri = null;
        if (uri != null) {
            SurfaceHolder sh = getHolder();
            sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            useHardwareDecode = true;
            this.uri = uri;
            pendingSeekPosition=0;
            this.playerClass = playerClass;
            boolean success = openVideo(true);
            LogUtils.debug(logTag + "openVideo:" + success);
            requestLayout();
            invalidate();
        }
    }
    /**
     * Passing null clears the uri without opening anything, which stopPlayback relies on to forget
     * the source.
     */
    protected final void setVideoURI(Uri uri) {
        setPlayerAndUri(null, uri);
    }
	private BaseMediaPlayer.OnCompletionListener mediaCompletionListener = new BaseMediaPlayer.OnCompletionListener() {
        public void onCompletion(final BaseMediaPlayer player) {
            // PLAYBACK_COMPLETED still counts as a playback state, so a later start calls the
            // player's start again.
            if (player != mediaPlayer) return;
            LogUtils.info(logTag + "onCompletion");
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            onPlayerCompletion(player);
        }
    };
    protected void onPlayerCompletion(BaseMediaPlayer player) {
        if (completionListener != null) {
            completionListener.onCompletion(player);
        }
    }
	/**
	 * The scheduled open retry is removed first so it cannot run after the release; with
	 * forgetInfo the uri is cleared and the view hidden, so openVideo returns false until a new
	 * uri is set.
	 */
	public void stopPlayback(boolean forgetInfo) {
		LogUtils.info("stopPlayback");
		handler.removeMessages(MSG_OPEN_DELAY);
		release(true);
		if (forgetInfo) {
			setVideoURI(null);
			setVisibility(INVISIBLE);
		}
		setBuffering(false);
	}

    /**
     * The player is handed to a ReleaseThread so the caller is not blocked; if an earlier release
     * thread has not reported back yet, this player is released synchronously on the current
     * thread instead. currentState becomes IDLE on every call, while targetState is reset only
     * when clearTargetState is true, so openVideo(true) keeps a requested play pending across the
     * reopen.
     */
    protected void release(boolean clearTargetState) {
        LogUtils.info(logTag + " release ");LogUtils.debug("###");
        if (mediaPlayer != null) {
            releaseTime = SystemClock.elapsedRealtime();

            if (this.releaseThread == null) {
                releaseThread = new ReleaseThread(mediaPlayer,new WeakReference<AdBasePlayerView>(this));
                releaseThread.start();
            } else {
                mediaPlayer.release();
                LogUtils.error("--- We need to check the code!!!");
            }

            LogUtils.error(mediaPlayer+"---mMediaPlayer released!!");
        }

        currentState = STATE_IDLE;
        if (clearTargetState) {
            targetState = STATE_IDLE;
        }
    }
    /**
     * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a player present; seekTo,
     * start, pause, getCurrentPosition and getDuration use it to decide whether to touch the
     * player.
     */
    public boolean isInPlaybackState() {
        return (hasPlayer() && currentState != STATE_ERROR && currentState != STATE_IDLE &&
                currentState != STATE_PREPARING);
    }
    public boolean isPlaying() {
        return (currentState == STATE_PLAYING);
    }
    /**
     * Counts opens deferred while a release is still running; reset when an open goes ahead.
     */
    private int openRetryCount2=0;
    private static final int  MSG_OPEN_DELAY = 0;
    private static final int MSG_RELEASE_OK = 1;
    /**
     * MSG_OPEN_DELAY retries openVideo without forcing a new player, and MSG_RELEASE_OK, posted by
     * ReleaseThread, clears releaseThread so the next open can proceed; messages arriving after
     * the view has been collected are ignored.
     */
    private static class PlayerHandler extends Handler {

        WeakReference<AdBasePlayerView> viewRef;
        private PlayerHandler(WeakReference<AdBasePlayerView> view) {
            if(view !=null){
                 this.viewRef=view;
            }
        }
        @Override
        public void handleMessage(Message msg) {
            AdBasePlayerView view = viewRef.get();
            if (view==null) return;

            if (msg.what ==MSG_OPEN_DELAY) {
                LogUtils.info(logTag + "MSG_OPEN_DELAY");
                view.openVideo(false);
            }else if(msg.what==MSG_RELEASE_OK){
                LogUtils.info(logTag + "MSG_RELEASE_OK");
                view.releaseThread=null;
            }
        }
    }

    /**
     * In a playback state the seek goes straight to the player, seeking stays raised until
     * buffering next ends, and true is returned even when the player threw; the pending position
     * is cleared in that branch either way.
     */
    public boolean seekTo(int msec, boolean restartAfterSeek) {
        boolean res=true;
    	LogUtils.info(logTag+" seekTo ");
        if (isInPlaybackState()) {
        try{
            seeking = true;
            mediaPlayer.seekTo(msec);
        }catch(Exception e){
            LogUtils.error(e.toString());
        }
			pendingSeekPosition=0;
        } else {
        	// Not ready yet: the position is stored and applied in onPlayerPrepared, and the method
        	// returns false to mark the seek as deferred.
        	pendingSeekPosition=msec;LogUtils.error("false");
        	res=false;
        }
        return res;
    }
    private BaseMediaPlayer.OnInfoListener mediaInfoListener = new BaseMediaPlayer.OnInfoListener() {
        public boolean onInfo(BaseMediaPlayer player, int arg1, int arg2) {
            if (player != mediaPlayer) return true;
            LogUtils.info(logTag + "onInfo: " + arg1 + "time onInfo - openVideo: "
                    + (System.currentTimeMillis() - openStartTime) + "time onInfo - start: "
                    + (System.currentTimeMillis() - startTime));
            return onPlayerInfo(player, arg1, arg2);
        }
    };
    
    /**
     * Code 701 turns the buffering flag on and 702 turns it off; every code is then forwarded to
     * infoListener, whose answer becomes the return value, or false when none is set.
     */
    protected boolean onPlayerInfo(BaseMediaPlayer player, int arg1, int arg2) {
        boolean dealed = false;
    	LogUtils.debug("what:" + arg1+" ,extra:"+arg2);
    	if (arg1 == 701) {
            setBuffering(true);
        } else if(arg1 == 702) {
            setBuffering(false);
        } 
        if (infoListener != null) {
            return infoListener.onInfo(player, arg1,arg2);
        }
        return dealed;
    }
    /**
     * Only forgets the holder, so start refuses to run until a new surface is created and
     * onSurfaceCreated attaches it.
     */
    protected void onSurfaceDestroyed(SurfaceHolder holder) {
        LogUtils.debug(logTag + "surfaceDestroyed");
        surfaceHolder = null;
    }
    private BaseMediaPlayer.OnVideoSizeChangedListener mediaVideoSizeListener = new BaseMediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(BaseMediaPlayer player, int width, int height) {
            // The size is read from the player, but the buffer is fixed to the callback's width
            // and height; a 0x0 report skips the resize yet still reaches
            // onPlayerVideoSizeChanged.
            videoWidth = player.getVideoWidth();
            videoHeight = player.getVideoHeight();
        	if (videoWidth != 0 && videoHeight != 0) {
        	    LogUtils.info(logTag + "onVideoSizeChanged：  source size" + "WH: " + videoWidth + " " + videoHeight + " dst size wh: " + width + " " + height);
        	    getHolder().setFixedSize(width, height);
        	    requestLayout();
        	}

            onPlayerVideoSizeChanged(player, width, height);
        }
    };

    protected void onPlayerVideoSizeChanged(BaseMediaPlayer player, int width, int height) {
        if (videoSizeChangedListener != null) {
            videoSizeChangedListener.onVideoSizeChanged(player, width, height);
        }
    }

    /**
     * 开始播放视频
     * */
    public boolean start() {
        // The player runs only when in a playback state, not already playing, with a surface, and
        // with the surface matching the video size or that size still 0x0; a prepared 640x360
        // video on a 1280x720 surface keeps waiting. A true result from the player makes both
        // states PLAYING, and a false result is returned with targetState unchanged. In every
        // other case, including an exception, targetState becomes PLAYING so surfaceChanged or
        // onPlayerPrepared can start later, and false is returned.
        startTime = System.currentTimeMillis();
    	LogUtils.info(logTag+"~~player start!! mCurrentState---"+currentState+" mSurfaceHolder: "+surfaceHolder);
        setBuffering(false);
        if (isInPlaybackState()) {
        if (currentState != STATE_PLAYING && surfaceHolder != null &&
                (surfaceWidth == videoWidth && surfaceHeight == videoHeight   || (videoWidth == 0 && videoHeight == 0))  ) {
        	try{
	            boolean open = mediaPlayer.start();
	            LogUtils.info(logTag+"~~player start: " + open);
	            if(open){
	            	currentState = STATE_PLAYING;
	            	targetState = STATE_PLAYING;
	            }
	            return open;
        	}catch(Exception e){
                LogUtils.error(e.toString());
	        }
        }
        }
        targetState = STATE_PLAYING;
        return false;
    }
    /**
     * Timestamps used only to log how long preparation and info events take after openVideo and
     * start.
     */
    long openStartTime = 0L;
    long startTime = 0L;
    /**
     * 打开视频源
     * @param forceNewPlayer 是否强制新建player
     */
    protected synchronized boolean openVideo(boolean forceNewPlayer) {
    	LogUtils.info(logTag+" openVideo ");
        openStartTime = System.currentTimeMillis();
        // Dropping any queued retry first means at most one retry is pending at a time.
        handler.removeMessages(MSG_OPEN_DELAY);
        if (forceNewPlayer) {
            release(false);
        }

        if (uri == null) {
            return false;
        }

        // wait for the previous player to be released, up to a few retries
        if (releaseThread!=null && openRetryCount2<4) {
            // While an earlier player is still being released, the open is retried every 500 ms up
            // to four times and then goes ahead regardless: the first call and the retries at 500,
            // 1000 and 1500 ms return false, and the one at 2000 ms resets the count and opens.
            if(!handler.hasMessages(MSG_OPEN_DELAY)) handler.sendEmptyMessageDelayed(MSG_OPEN_DELAY, 500);
            openRetryCount2++;
            return false;
        }openRetryCount2=0;

        // Each open builds a fresh AndroidMediaPlayer on the application context and attaches the
        // internal listeners, which compare callers against mediaPlayer.
        mediaPlayer =  new AndroidMediaPlayer(getContext().getApplicationContext());
        LogUtils.info(logTag+mediaPlayer+"---mMediaPlayer created!!");

        mediaPlayer.setOnPreparedListener(mediaPreparedListener);
        mediaPlayer.setOnCompletionListener(mediaCompletionListener);
        mediaPlayer.setOnErrorListener(mediaErrorListener);
        mediaPlayer.setOnSizeChangedListener(mediaVideoSizeListener);        
        mediaPlayer.setOnSeekCompleteListener(mediaSeekCompleteListener);
        mediaPlayer.setOnBufferingUpdateListener(mediaBufferingListener);
        mediaPlayer.setOnInfoListener(mediaInfoListener);
        // If a previous open left the state PREPARING or PREPARED, the new player is not opened
        // and false is returned; release sets IDLE, so this applies only when forceNewPlayer is
        // false.
        if (currentState == STATE_PREPARED || currentState == STATE_PREPARING) {
        	LogUtils.info(logTag + " openvideo return mCurrentState: " + currentState);
            return false;
        }
        if (mediaPlayer != null) {
            mediaPlayerOpenSuccess = false;
            try {
            	// The start position is passed before opening and cast to int; surfaceHolder may
            	// still be null here, and onSurfaceCreated attaches the display once the state is
            	// PREPARING.
            	mediaPlayer.setAssignedPos((int)assignedPosition);
                mediaPlayerOpenSuccess = mediaPlayer.openVideo(surfaceHolder, uri);
                LogUtils.info(logTag + "mediaPlayerOpenSuccess: " + mediaPlayerOpenSuccess);
                // Success resets the cached duration and marks PREPARING; a false result leaves
                // the state as it was.
                if (mediaPlayerOpenSuccess) {
                    duration = -1;
                    currentState = STATE_PREPARING;
                }
            } catch (Throwable t) {
                // A thrown open sets both states to ERROR and goes through the same error listener
                // as player errors, with MEDIA_ERROR_UNKNOWN.
                LogUtils.error(logTag+"Unable to open content: " + uri, t);
                currentState = STATE_ERROR;
                targetState = STATE_ERROR;
                mediaErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return mediaPlayerOpenSuccess;
        }

        return false;
    }
    private BaseMediaPlayer.OnErrorListener mediaErrorListener = new BaseMediaPlayer.OnErrorListener() {
        public boolean onError(BaseMediaPlayer player, int framework_err, int impl_err) {
            boolean error = true;

            // Error -200 from a PPTVMediaPlayer while hardware decoding switches to software
            // decoding: sizes are zeroed so a fresh size match is needed, the view is hidden and
            // shown around MeetSDK.setSurfaceType, and true is returned without reaching
            // onPlayerError.
            if (useHardwareDecode && player instanceof PPTVMediaPlayer && framework_err == - 200) {
            	LogUtils.info(logTag+"on error 自有播放器 硬解出错，切换至软解");
                // 自有播放器 硬解出错，切换至软解
                LogUtils.error("~~~ change player ~~~");
                useHardwareDecode = false;
                videoWidth = 0;
                videoHeight = 0;
                surfaceWidth = 0;
                surfaceHeight = 0;
                setVisibility(INVISIBLE);
                MeetSDK.setSurfaceType(getHolder(), useHardwareDecode);
                setVisibility(VISIBLE);
            } else {

            LogUtils.error(logTag+"on error\uff1a " + framework_err + impl_err);
            LogUtils.error("Error: " + framework_err + "," + impl_err);
        	// Otherwise report the error for the current player; error -38 is ignored.
                if (player != mediaPlayer) return true;
            // Skipping -38 leaves both states untouched and still returns true.
            if( framework_err != -38){
            error = onPlayerError( player,  framework_err,  impl_err);
            }
            }
            return error;
        }
    };
    private BaseMediaPlayer.OnSeekCompleteListener mediaSeekCompleteListener = new BaseMediaPlayer.OnSeekCompleteListener() {
        public void onSeekComplete(BaseMediaPlayer player) {
        	LogUtils.info(logTag+"onSeekComplete");LogUtils.info("onSeekComplete");
            onPlayerSeekComplete(player);
        }
    };
    protected void onPlayerSeekComplete(BaseMediaPlayer player) {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(player);
        }
    }
    /**
     * A listener returning true claims the error and leaves the states alone; otherwise both
     * states become ERROR and, when the view is attached to a window, a non-cancelable dialog is
     * shown whose button reports completion to completionListener. True is returned in every case.
     */
    protected boolean onPlayerError(BaseMediaPlayer player, int framework_err, int impl_err) {
        if ( errorListener == null || !errorListener.onError(player, framework_err, impl_err)) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;

            if (getWindowToken() != null) {
                new AlertDialog.Builder(getContext())
                        .setTitle(android.R.string.VideoView_error_title)
                        .setMessage((android.R.string.VideoView_error_text_unknown))
                        .setPositiveButton(android.R.string.VideoView_error_button,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        /* No onError listener handled the error, so
                                         * at least inform them that the video is over.
                                         */
                                        if (completionListener != null) {
                                            completionListener.onCompletion(mediaPlayer);
                                        }
                                    }
                                })
                        .setCancelable(false)
                        .show();
            }
        }
        return true;
    }

    /**
     * 暂停播放视频
     * */
    public void pause() {
    	LogUtils.info(logTag+" pause ");LogUtils.debug("###");
        setBuffering(false);
        // currentState becomes PAUSED only when the player paused without throwing, but
        // targetState is always PAUSED, so a start deferred before preparation will not happen.
        if (isInPlaybackState()) {
        	try{
        		mediaPlayer.pause();
        		currentState = STATE_PAUSED;
        	}catch(Exception e){
                LogUtils.error(e.toString());
        	}
        }
        targetState = STATE_PAUSED;
    }

    /**
     * Each call runs one of the hooks even if the flag does not change; ending buffering also
     * clears seeking.
     */
    private void setBuffering(boolean buffering) {
        this.buffering = buffering;
        if (buffering) {
            onBufferingStart();
        } else {
            onBufferingEnd();
        }
    }
    protected void onBufferingStart() {}
    protected void onBufferingEnd() {
        seeking = false;
    }
    /**
     * Releases one player off the caller's thread and, in finally, posts MSG_RELEASE_OK to the
     * view's handler so openVideo stops waiting even if release threw; nothing is posted once the
     * view has been collected.
     */
    private static class ReleaseThread extends Thread{
        private BaseMediaPlayer mediaPlayer;
        private WeakReference<AdBasePlayerView> viewRef;



        public ReleaseThread(BaseMediaPlayer mediaPlayer, WeakReference<AdBasePlayerView> viewRef) {
            this.mediaPlayer   = mediaPlayer;
            this.viewRef = viewRef;
        }

        @Override
        public void run() {
            try {
                if (mediaPlayer != null)
                {
                    try {
                        mediaPlayer.release();
                    } catch (Exception e) {
                        LogUtils.error("err" + e);
                    }
                }
            }catch (Exception e){
                LogUtils.error("err" + e);
            }finally {
                if(viewRef.get()!=null){
            viewRef.get().handler.sendEmptyMessage(MSG_RELEASE_OK);
            }
        }}
    }
    /**
     * 获取当前播放位置
     * @return
     */
    public int getCurrentPosition() {
        // Returns 0 when no player is ready or the player throws.
        if (mediaPlayer != null && isInPlaybackState()) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
        return 0;
    }
    /**
     * 获取视频时长
     * @return
     */
    public int getDuration() {
        if (isInPlaybackState()) {
            // A positive cached value is reused, otherwise the player is asked again, so a
            // reported 0 is queried anew on the next call; outside a playback state the cache is
            // reset to -1, which is also the result.
            if (duration > 0) {
                return duration;
            }

            try {
                duration = mediaPlayer.getDuration();
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }

            return duration;
        }

        duration = -1;

        return duration;
    }
    public String getTitle() {
        return "";
    } 
    /**
     * 监听电视遥控器的事件
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.debug( event.toString());
        // Escape, back, volume, menu and call keys are left to default handling.
        boolean isTvKeycode=!((keyCode == KeyEvent.KEYCODE_ESCAPE)
            || (keyCode == KeyEvent.KEYCODE_BACK)
            || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
            || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
            || (keyCode == KeyEvent.KEYCODE_MENU)
            || (keyCode == KeyEvent.KEYCODE_CALL)
            || (keyCode == KeyEvent.KEYCODE_ENDCALL));
        if (isInPlaybackState() && isTvKeycode) {
            // Headset hook, play/pause, D-pad center and Enter toggle playback and consume the
            // event; media stop only pauses a playing video and still passes the event on.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER) {

                if (mediaPlayer.isPlaying()) {

                    pause();
                } else {

                    start();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && mediaPlayer.isPlaying()) {

                pause();
            }

        }
        return super.onKeyUp(keyCode, event);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an unspecified measure spec, getDefaultSize returns the -1 default.
        int w = getDefaultSize(-1, widthMeasureSpec);
        int h = getDefaultSize(-1, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
        	if (screenType == SURFACE_DEFAULT || screenType == SURFACE_CHANGE || screenType == 2) {
                // Shrinks one side to keep the video's aspect ratio; a 1280x720 video in 1080x1920
                // gives h = 1080*720/1280 = 607, and screen type 1 then yields 810x455.
                if (videoWidth * h > videoHeight * w) {
                    h = w * videoHeight / videoWidth;
                } else if (videoWidth * h < videoHeight * w) {
                    w = h * videoWidth / videoHeight;
                }
                // 是否调整宽高
                if (screenType == SURFACE_CHANGE) {
                    w = w * 3 / 4;
                    h = h * 3 / 4;
                } else if (screenType == 2) {
                    w = w / 2;
                    h = h / 2;
                }
            }
        }
        setMeasuredDimension(w, h);
    }
    /******************************************************************************************/
    public void setOnErrorListener(BaseMediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    public void setOnCompletionListener(BaseMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }
    public void setOnBufferingUpdateListener(BaseMediaPlayer.OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }
    public void setOnPreparedListener(BaseMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }
    public void setOnInfoListener(BaseMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }
    public void setOnSeekCompleteListener(BaseMediaPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }
    public void setOnVideoSizeChangedListener(BaseMediaPlayer.OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }
    //buffer indicator listener
    private BaseMediaPlayer.OnBufferingUpdateListener mediaBufferingListener = new BaseMediaPlayer.OnBufferingUpdateListener() {
        // Forwards progress unchanged; no state is kept here.
        public void onBufferingUpdate(BaseMediaPlayer player, int percent) {
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(player, percent);
            }
        }
    };

    /******************************************************************************************/

}
