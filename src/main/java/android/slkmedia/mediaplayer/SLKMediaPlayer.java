/*
 * Wraps a native media player behind the MediaPlayerInterface calls. It loads the native libraries
 * and creates the native side with native_setup. It keeps a Java-side play state in
 * currentPlayState, guarded by a reentrant lock, and most public calls check that state before
 * forwarding to a native method. Native events arrive through the static postEventFromNative,
 * which queues them on a private handler thread; that thread moves the state for prepared and
 * error events and calls the registered listeners with the wrapping MediaPlayer. The expected
 * order is a data source, then a prepare call, then start, pause, seek or stop, and finally
 * release, which drains the handler queue before native_finalize.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Listeners always receive mMediaPlayer, not this object, so callers see the wrapping MediaPlayer
 * as the event source.
 */
public class SLKMediaPlayer implements MediaPlayerInterface {
    private static final String TAG = "SLKMediaPlayer";

    /**
     * Play states kept on the Java side; UNKNOWN holds only until the constructor finishes, and
     * END is set by release, after which most calls return early or throw.
     */
    private static final int UNKNOWN = -1;
    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int STOPPED = 5;
    private static final int PAUSED = 6;
    private static final int END = 8;
    private static final int ERROR = 9;

    /**
     * Written by the public methods and by the handler thread, always while holding
     * mMediaPlayerLock once construction is done.
     */
    int currentPlayState = UNKNOWN;
    /**
     * One lock serialises all state checks and native calls; the condition is used only by release
     * to wait until the handler thread has run everything queued before it.
     */
    Lock mMediaPlayerLock = null;
    Condition mMediaPlayerCondition = null;
    private HandlerThread mHandlerThread = null;
    /**
     * Every listener callback runs on mHandlerThread through this handler, never on the thread
     * that called into the player.
     */
    Handler mediaPlayerCallbackHandler = null;
    /**
     * Message codes compared against the messageType carried by postEventFromNative; code 8 has no
     * case in handleMessage and falls through to the default log line.
     */
    private static final int CALLBACK_MEDIA_PLAYER_PREPARED = 1;
    private static final int CALLBACK_MEDIA_PLAYER_ERROR = 2;
    private static final int CALLBACK_MEDIA_PLAYER_INFO = 3;
    private static final int CALLBACK_MEDIA_PLAYER_BUFFERING_UPDATE = 4;
    private static final int CALLBACK_MEDIA_PLAYER_PLAYBACK_COMPLETE = 5;
    private static final int CALLBACK_MEDIA_PLAYER_SEEK_COMPLETE = 6;
    private static final int CALLBACK_MEDIA_PLAYER_VIDEO_SIZE_CHANGED = 7;
    private static final int CALLBACK_MEDIA_RECODER_ERROR = 8;

    /**
     * Recorded by setDataSource and set back to 0 by reset; setMultiDataSource leaves it
     * unchanged.
     */
    private int mMediaSourceType = 0;
    private int mNativeContext; // accessed by native methods
    private Surface mSurface = null;
    private SurfaceHolder mSurfaceHolder = null;

    MediaPlayer mMediaPlayer = null;
    /**
     * Set to true by the runnable that release posts, or directly by release when it runs on the
     * handler thread; nothing sets it back to false.
     */
    boolean isFinishAllCallbacksAndMessages = false;
    /**
     * Created only by setWakeMode; while it is null, stayAwake only updates the keep-screen-on
     * flag.
     */
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * The screen is kept on only while both this playback flag and mScreenOnWhilePlaying are true.
     */
    private boolean mStayAwake = false;
    private boolean mScreenOnWhilePlaying = false;

    /**
     * Must run before any instance is built, since every native method in this class needs the
     * libraries loaded first.
     */
    public static void loadMediaLibrary(String soDir,
                                        OnNativeCrashListener nativeCrashListener) {
        // With no directory given, both libraries are loaded by name from the app's own native
        // library path.
        if (soDir == null || soDir.isEmpty()) {
            System.loadLibrary("ffmpeg_pptv");
            System.loadLibrary("SLKMediaPlayer");
            native_init();
            return;
        }

        String ffmpegSoPath = null;
        String playerSoPath = null;
        // Adds a separator only when the directory lacks one, so "/data/libs/" and "/data/libs"
        // both give "/data/libs/libffmpeg_pptv.so".
        if (soDir.substring(soDir.length() - 1).equals("/")) {
            ffmpegSoPath = soDir + "libffmpeg_pptv.so";
            playerSoPath = soDir + "libSLKMediaPlayer.so";
        } else {
            ffmpegSoPath = soDir + "/libffmpeg_pptv.so";
            playerSoPath = soDir + "/libSLKMediaPlayer.so";
        }
        File ffmpegFile = new File(ffmpegSoPath);
        // A file in soDir is used only if it is a regular file that is executable or can be made
        // so; setExecutable is tried only when canExecute is false.
        boolean isFfmpegExist = ffmpegFile.exists() && ffmpegFile.isFile();
        if (isFfmpegExist) {
            if ((ffmpegFile.canExecute() || ffmpegFile.setExecutable(true)))
                isFfmpegExist = true;
            else
                isFfmpegExist = false;
        }
        // The ffmpeg library is always loaded before the player library, and each one falls back
        // to loading by name on its own.
        if (isFfmpegExist)
            System.load(ffmpegSoPath);
        else
            System.loadLibrary("ffmpeg_pptv");

        File playerFile = new File(playerSoPath);
        boolean isPlayerExist = playerFile.exists() && playerFile.isFile();
        if (isPlayerExist) {
            if ((playerFile.canExecute() || playerFile.setExecutable(true)))
                isPlayerExist = true;
            else
                isPlayerExist = false;
        }
        if (isPlayerExist)
            System.load(playerSoPath);
        else
            System.loadLibrary("SLKMediaPlayer");
        // native_init runs only after both libraries are in the process.
        native_init();
    }

    private static final native void native_init();

    /**
     * Gets a WeakReference to this, which comes back as the first argument of postEventFromNative.
     */
    private final native void native_setup(Object mediaplayer_this, int mediaOpenMode, int cachePercent, int videoDecodeType, String dataSourceType);

    private native void native_reset();

    private native void native_pause();

    private native void native_seekTo(int msec);

    private native void native_seekToSource(int msec);

    private native void native_prepare();

    private native void native_prepareAsync();

    private native void native_prepareAsyncWithStartPos(int startPos);

    private native void native_setDataSource(String soucePath, int mediaSourceType);

    private native void native_setMultiDataSource(MediaSource[] mediaSources,
                                                  int flags);

    private native void native_setSurface(Surface surface);

    private native void native_setVolume(float volume);

    private native void native_setPlayRate(float rate);

    private native void native_start();

    /**
     * stop passes 1 when clearDataSource is true and 0 otherwise; release always passes 0.
     */
    private native void native_stop(int waitUntilCompleted);

    private native void native_setVideoRotationMode(int type);

    private native void native_setVideoScalingMode(int type);

    private native void native_backWardRecordAsync();

    private native void native_backWardForWardRecordStart(String fileName,
                                                         int maxDuration);

    private native void native_backWardForWardRecordEndAsync();

    private native void native_cancleRecord();

    private native void native_resizeSurface();

    private native void native_enableRender(boolean enable);

    private final native void native_finalize();

    private native int native_getCurrentPosition();

    private native int native_getDuration();

    private native int native_getVideoHeight();

    private native int native_getVideoWidth();

    private native int native_setGPUImageFilter(int enable, String filterString);

    /**
     * The handler thread and handler are created before native_setup, so any event posted from
     * setup on is queued rather than dropped by the null check in postEventFromNative.
     */
    public SLKMediaPlayer(MediaPlayer mediaPlayer, int mediaOpenMode,
                          int cachePercent, int videoDecodeType, String dataSourceType) {
        mMediaPlayer = mediaPlayer;
        mMediaPlayerLock = new ReentrantLock();
        mMediaPlayerCondition = mMediaPlayerLock.newCondition();
        mHandlerThread = new HandlerThread("SLKMediaPlayerHandlerThread");
        mHandlerThread.start();
        mediaPlayerCallbackHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case CALLBACK_MEDIA_PLAYER_PREPARED:
                        mMediaPlayerLock.lock();
                        // Only PREPARING moves to PREPARED; if the player was stopped or reset
                        // before the event arrived, for example prepareAsync then stop, the state
                        // is STOPPED, isPrepared is false and onPrepared is not called.
                        if (currentPlayState == PREPARING) {
                            currentPlayState = PREPARED;
                        }
                        // A synchronous prepare() is already PREPARED and still reports it.
                        boolean isPrepared = currentPlayState == PREPARED;
                        // The lock is released before listener code runs, so a slow listener does
                        // not block other threads calling into the player.
                        mMediaPlayerLock.unlock();
                        if (isPrepared && mOnPreparedListener != null) {
                            mOnPreparedListener
                                    .onPrepared(mMediaPlayer);
                        }
                        break;
                    case CALLBACK_MEDIA_PLAYER_ERROR:
                        mMediaPlayerLock.lock();
                        // Any error event moves the state to ERROR whatever it was, which lets
                        // setDataSource, a prepare call, stop or release follow; arg1 becomes the
                        // listener's what and extra is always 0.
                        currentPlayState = ERROR;
                        mMediaPlayerLock.unlock();
                        if (mOnErrorListener != null) {
                            mOnErrorListener.onError(mMediaPlayer,
                                    msg.arg1, 0);
                        }
                        break;
                    // Info, buffering, seek, completion and size events only forward arg1 and arg2
                    // to their listener and leave the state as it is.
                    case CALLBACK_MEDIA_PLAYER_INFO:
                        if (mOnInfoListener != null) {
                            mOnInfoListener.onInfo(mMediaPlayer,
                                    msg.arg1, msg.arg2);
                        }
                        break;
                    case CALLBACK_MEDIA_PLAYER_BUFFERING_UPDATE:
                        if (mOnBufferingUpdateListener != null) {
                            mOnBufferingUpdateListener.onBufferingUpdate(mMediaPlayer,
                                    msg.arg1);
                        }
                        break;
                    case CALLBACK_MEDIA_PLAYER_SEEK_COMPLETE:
                        if (mOnSeekCompleteListener != null) {
                            mOnSeekCompleteListener.onSeekComplete(mMediaPlayer);
                        }
                        break;
                    case CALLBACK_MEDIA_PLAYER_PLAYBACK_COMPLETE:
                        if (mOnCompletionListener != null) {
                            mOnCompletionListener.onCompletion(mMediaPlayer);
                        }
                        break;
                    case CALLBACK_MEDIA_PLAYER_VIDEO_SIZE_CHANGED:
                        if (mOnVideoSizeChangedListener != null) {
                            mOnVideoSizeChangedListener.onVideoSizeChanged(mMediaPlayer,
                                    msg.arg1, msg.arg2);
                        }
                        break;
                    // Unknown codes, including the recorder error code, are only logged.
                    default:
                        Log.e(TAG, "what:" + msg.what + ", arg1: " + msg.arg1
                                + ", arg2:" + msg.arg2);
                        break;
                }
            }
        };
        // The native side holds only a weak reference, so this object can still be collected;
        // postEventFromNative then finds null and drops the event.
        native_setup(new WeakReference<SLKMediaPlayer>(this), mediaOpenMode,
                cachePercent, videoDecodeType, dataSourceType);
        // IDLE is set last, once native setup has returned, which is the state setDataSource
        // accepts.
        currentPlayState = IDLE;
    }

    /**
     * Unwraps the WeakReference handed to native_setup and posts messageType, arg1, arg2 and
     * object as one Message, so the listener work happens on the handler thread and not on the
     * thread that posted.
     */
    private static void postEventFromNative(Object slkMediaPlayerReference,
                                            int messageType, int arg1, int arg2, Object object) {
        SLKMediaPlayer slkMediaPlayer = ((SLKMediaPlayer) ((WeakReference) slkMediaPlayerReference)
                .get());
        // The player was collected, so the event is discarded.
        if (slkMediaPlayer == null) {
            return;
        }
        if (slkMediaPlayer.mediaPlayerCallbackHandler != null) {
            Message message = slkMediaPlayer.mediaPlayerCallbackHandler
                    .obtainMessage(messageType, arg1, arg2, object);
            slkMediaPlayer.mediaPlayerCallbackHandler.sendMessage(message);
        }
    }

    /**
     * Acquires or releases only on a change of held state; mStayAwake is stored even without a
     * wake lock so the keep-screen-on flag still follows playback.
     */
    final void stayAwake(boolean awake) {
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    /**
     * Without a SurfaceHolder nothing happens, so a player given only a bare Surface through
     * setSurface never changes the screen-on flag.
     */
    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    /**
     * Recording calls are accepted only in PREPARED, STARTED or PAUSED; in every other state the
     * lock is released before the exception is thrown, so a rejected call never leaves it held.
     */
    @Override
    public void backWardForWardRecordEndAsync() throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState == STARTED || currentPlayState == PAUSED
                || currentPlayState == PREPARED) {
            native_backWardForWardRecordEndAsync();
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * Same state rule as the other recording calls; fileName and maxDuration go to the native side
     * unchanged.
     */
    @Override
    public void backWardForWardRecordStart(String fileName, int maxDuration)
            throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState == STARTED || currentPlayState == PAUSED
                || currentPlayState == PREPARED) {
            native_backWardForWardRecordStart(fileName, maxDuration);
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * Same state rule as the other recording calls.
     */
    @Override
    public void backWardRecordAsync() throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState == STARTED || currentPlayState == PAUSED
                || currentPlayState == PREPARED) {
            native_backWardRecordAsync();
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * Same state rule as the other recording calls.
     */
    @Override
    public void cancleRecord() throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState == STARTED || currentPlayState == PAUSED
                || currentPlayState == PREPARED) {
            native_cancleRecord();
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * PREPARING is accepted here as well as the prepared states; STOPPED and ERROR are ignored
     * without error, and IDLE, INITIALIZED, END or UNKNOWN throw.
     */
    @Override
    public void enableRender(boolean enable) throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState == STARTED || currentPlayState == PAUSED
                || currentPlayState == PREPARED || currentPlayState == PREPARING
                || currentPlayState == STOPPED || currentPlayState == ERROR) {
            if (currentPlayState != STOPPED && currentPlayState != ERROR) {
                native_enableRender(enable);
                mMediaPlayerLock.unlock();
            } else {
                mMediaPlayerLock.unlock();
            }
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * Returns 0 rather than throwing outside PREPARED, STARTED and PAUSED, so during PREPARING or
     * after stop the position reads 0.
     */
    @Override
    public int getCurrentPosition() {
        mMediaPlayerLock.lock();
        if (currentPlayState == PREPARED || currentPlayState == STARTED
                || currentPlayState == PAUSED) {
            int position = native_getCurrentPosition();
            mMediaPlayerLock.unlock();
            return position;
        } else {
            mMediaPlayerLock.unlock();
            return 0;
        }
    }

    /**
     * Same rule as getCurrentPosition: 0 whenever the state has no prepared media.
     */
    @Override
    public int getDuration() {
        mMediaPlayerLock.lock();
        if (currentPlayState == PREPARED || currentPlayState == STARTED
                || currentPlayState == PAUSED) {
            int duration = native_getDuration();
            mMediaPlayerLock.unlock();
            return duration;
        } else {
            mMediaPlayerLock.unlock();
            return 0;
        }
    }

    /**
     * Same rule as getCurrentPosition: 0 outside PREPARED, STARTED and PAUSED.
     */
    @Override
    public int getVideoHeight() {
        mMediaPlayerLock.lock();
        if (currentPlayState == PREPARED || currentPlayState == STARTED
                || currentPlayState == PAUSED) {
            int height = native_getVideoHeight();
            mMediaPlayerLock.unlock();
            return height;
        } else {
            mMediaPlayerLock.unlock();
            return 0;
        }
    }

    /**
     * Same rule as getCurrentPosition: 0 outside PREPARED, STARTED and PAUSED.
     */
    @Override
    public int getVideoWidth() {
        mMediaPlayerLock.lock();
        if (currentPlayState == PREPARED || currentPlayState == STARTED
                || currentPlayState == PAUSED) {
            int width = native_getVideoWidth();
            mMediaPlayerLock.unlock();
            return width;
        } else {
            mMediaPlayerLock.unlock();
            return 0;
        }
    }

    /**
     * Reads only the Java state; completion events leave it unchanged, so this still reads true
     * after onCompletion until pause, stop, reset or release.
     */
    @Override
    public boolean isPlaying() throws IllegalStateException {
        mMediaPlayerLock.lock();
        boolean playingState = currentPlayState == STARTED;
        mMediaPlayerLock.unlock();
        return playingState;
    }

    /**
     * Does nothing, without throwing, in any state other than STARTED; a real pause also drops the
     * wake lock.
     */
    @Override
    public void pause() throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState == PAUSED) {
            mMediaPlayerLock.unlock();
            return;
        }

        if (currentPlayState != STARTED) {
            mMediaPlayerLock.unlock();
            return;
        }
        native_pause();
        stayAwake(false);
        currentPlayState = PAUSED;
        mMediaPlayerLock.unlock();
    }

    /**
     * Synchronous: the whole native prepare runs under the lock, so other threads never see
     * PREPARING, only the step from the source state to PREPARED.
     */
    @Override
    public void prepare() throws IOException, IllegalStateException {
        Log.v(TAG, "prepare");
        mMediaPlayerLock.lock();
        if (currentPlayState == INITIALIZED || currentPlayState == STOPPED
                || currentPlayState == ERROR) {
            currentPlayState = PREPARING;
            native_prepare();
            currentPlayState = PREPARED;
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * Leaves the state at PREPARING; the handler thread later sets PREPARED on the prepared event
     * or ERROR on an error event.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        Log.v(TAG, "prepareAsync");
        mMediaPlayerLock.lock();
        if (currentPlayState == INITIALIZED || currentPlayState == STOPPED
                || currentPlayState == ERROR) {
            currentPlayState = PREPARING;
            native_prepareAsync();
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * Same as prepareAsync, with startPos passed to the native prepare.
     */
    @Override
    public void prepareAsyncWithStartPos(int startPos)
            throws IllegalStateException {
        Log.v(TAG, "prepareAsyncWithStartPos");
        mMediaPlayerLock.lock();
        if (currentPlayState == INITIALIZED || currentPlayState == STOPPED
                || currentPlayState == ERROR) {
            currentPlayState = PREPARING;
            native_prepareAsyncWithStartPos(startPos);
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * Tears the player down under the lock; a second call finds END and returns at once.
     */
    @Override
    public void release() {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }
        stayAwake(false);
        // Native playback is stopped only in states that may have it running; IDLE, INITIALIZED
        // and STOPPED skip the call.
        if (currentPlayState == PREPARING || currentPlayState == PREPARED
                || currentPlayState == STARTED || currentPlayState == PAUSED
                || currentPlayState == ERROR) {
            native_stop(0);
        }
        // Runs after every callback already queued on the handler thread
        mediaPlayerCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                mMediaPlayerLock.lock();
                isFinishAllCallbacksAndMessages = true;
                mMediaPlayerCondition.signalAll();
                mMediaPlayerLock.unlock();
            }
        });
        if (Thread.currentThread() == mHandlerThread) {
            // Called from a listener: the handler thread cannot drain its own queue, so pending
            // callbacks are dropped instead.
            mediaPlayerCallbackHandler.removeCallbacksAndMessages(null);
            isFinishAllCallbacksAndMessages = true;
        }
        try {
            // await releases the lock while it waits, which lets the posted runnable take it, set
            // the flag and signal; the 10 ms timeout re-checks the flag even if the signal is
            // missed.
            while (isFinishAllCallbacksAndMessages == false) {
                mMediaPlayerCondition.await(10, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        // On API 18 and later quitSafely still runs messages already due, while quit on older
        // versions discards what is pending.
        if (Build.VERSION.SDK_INT >= 18) {
            mHandlerThread.quitSafely();
        } else {
            mHandlerThread.quit();
        }
        // native_finalize runs only after the handler thread has been told to quit and queued
        // callbacks have drained or been dropped. Moving it earlier could let a queued callback reach a player
        // whose native side is already gone.
        native_finalize();
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mWakeLock = null;
        }
        // Listeners and surfaces are cleared so the released player keeps no references to caller
        // objects.
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnVideoSizeChangedListener = null;
        mSurface = null;
        mSurfaceHolder = null;
        currentPlayState = END;
        mMediaPlayerLock.unlock();
    }

    /**
     * Unlike release, the handler thread and the listeners are kept, so the same object can take a
     * new data source right after.
     */
    @Override
    public void reset() {
        mMediaPlayerLock.lock();
        if (currentPlayState == END || currentPlayState == IDLE) {
            mMediaPlayerLock.unlock();
            return;
        }
        // Runs in every state except IDLE and END, including ERROR and STOPPED, and always leaves
        // the player IDLE.
        native_reset();
        stayAwake(false);
        mSurface = null;
        mSurfaceHolder = null;
        mMediaSourceType = 0;
        currentPlayState = IDLE;
        mMediaPlayerLock.unlock();
    }

    /**
     * The holder argument is not read; both resize calls trigger the same native resize of the
     * surface already set.
     */
    @Override
    public void resizeDisplay(SurfaceHolder holder) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }
        native_resizeSurface();
        mMediaPlayerLock.unlock();
    }

    @Override
    public void resizeSurface(Surface surface) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }
        native_resizeSurface();
        mMediaPlayerLock.unlock();
    }

    /**
     * Seeking is accepted only in PREPARED, STARTED or PAUSED and throws elsewhere, including
     * PREPARING.
     */
    @Override
    public void seekTo(int msec) throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState == STARTED || currentPlayState == PAUSED
                || currentPlayState == PREPARED) {
            native_seekTo(msec);
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * Same state rule as seekTo, forwarding to the separate native seek.
     */
    @Override
    public void seekToSource(int msec) throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState == STARTED || currentPlayState == PAUSED
                || currentPlayState == PREPARED) {
            native_seekToSource(msec);
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * A URI with no scheme or a file scheme passes only its path, so native code gets a plain file
     * path; any other scheme passes the whole URI string.
     */
    @Override
    public void setDataSource(Context context, Uri uri, int mediaSourceType)
            throws IllegalStateException, IOException,
            IllegalArgumentException, SecurityException {
        setDataSource(uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString(), mediaSourceType);
    }

    /**
     * Accepted from IDLE, STOPPED or ERROR; the state becomes INITIALIZED only after the native
     * call returns.
     */
    @Override
    public void setDataSource(String source, int mediaSourceType)
            throws IllegalStateException, IOException,
            IllegalArgumentException, SecurityException {
        mMediaPlayerLock.lock();
        if (currentPlayState == IDLE || currentPlayState == STOPPED
                || currentPlayState == ERROR) {
            native_setDataSource(source, mediaSourceType);
            currentPlayState = INITIALIZED;
            mMediaSourceType = mediaSourceType;
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * A null holder detaches the native surface and stops keeping the screen on.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }
        mSurfaceHolder = sh;
        if (sh != null) {
            mSurface = sh.getSurface();
        } else {
            mSurface = null;
        }
        native_setSurface(mSurface);
        updateSurfaceScreenOn();
        mMediaPlayerLock.unlock();
    }

    /**
     * The int result of the native call is discarded.
     */
    @Override
    public void setGPUImageFilter(int index, String configString) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }
        native_setGPUImageFilter(index, configString);
        mMediaPlayerLock.unlock();
    }

    /**
     * Same states and result as setDataSource, but the source type field is left unchanged.
     */
    @Override
    public void setMultiDataSource(MediaSource[] mediaSources, int place)
            throws IllegalStateException, IOException,
            IllegalArgumentException, SecurityException {
        mMediaPlayerLock.lock();
        if (currentPlayState == IDLE || currentPlayState == STOPPED
                || currentPlayState == ERROR) {
            native_setMultiDataSource(mediaSources, place);
            currentPlayState = INITIALIZED;
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * Listener fields are package-private and set without the lock, and they are read on the
     * handler thread in handleMessage.
     */
    MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = null;

    @Override
    public void setOnBufferingUpdateListener(
            MediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    MediaPlayer.OnCompletionListener mOnCompletionListener = null;

    @Override
    public void setOnCompletionListener(
            MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    MediaPlayer.OnErrorListener mOnErrorListener = null;

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {

        mOnErrorListener = listener;
    }

    MediaPlayer.OnInfoListener mOnInfoListener = null;

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    MediaPlayer.OnPreparedListener mOnPreparedListener = null;

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = null;

    @Override
    public void setOnSeekCompleteListener(
            MediaPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    private MediaPlayer.OnTimedTextListener mOnTimedTextListener = null;

    @Override
    public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener listener) {
        mOnTimedTextListener = listener;
    }

    MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = null;

    @Override
    public void setOnVideoSizeChangedListener(
            MediaPlayer.OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }


    /**
     * Only END is rejected; the rate is passed in any other state, before or after prepare.
     */
    @Override
    public void setPlayRate(float rate) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }
        native_setPlayRate(rate);
        mMediaPlayerLock.unlock();
    }

    /**
     * Acts only on a change; without a holder the warning is logged but the flag is still stored,
     * and a later setDisplay applies it through updateSurfaceScreenOn.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mMediaPlayerLock.lock();
        if (mScreenOnWhilePlaying != screenOn) {
            if (screenOn && mSurfaceHolder == null) {
                Log.w(TAG,
                        "setScreenOnWhilePlaying(true) is ineffective "
                                + "without a SurfaceHolder");
            }
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
        mMediaPlayerLock.unlock();
    }

    /**
     * The holder is left as it was, so screen-on still follows a holder given earlier to
     * setDisplay.
     */
    @Override
    public void setSurface(Surface surface) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }
        mSurface = surface;
        native_setSurface(mSurface);
        updateSurfaceScreenOn();
        mMediaPlayerLock.unlock();
    }

    @Override
    public void setVideoRotationMode(int rotationMode) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }
        native_setVideoRotationMode(rotationMode);
        mMediaPlayerLock.unlock();
    }

    @Override
    public void setVideoScalingMode(int mode) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }
        native_setVideoScalingMode(mode);
        mMediaPlayerLock.unlock();
    }

    @Override
    public void setVolume(float volume) {
        mMediaPlayerLock.lock();
        if (currentPlayState == END) {
            mMediaPlayerLock.unlock();
            return;
        }
        native_setVolume(volume);
        mMediaPlayerLock.unlock();
    }

    /**
     * Replaces any existing wake lock and carries over whether it was held; for example, a lock
     * held during playback is released, rebuilt with the new mode and acquired again.
     */
    @Override
    public void setWakeMode(Context context, int mode) {
        mMediaPlayerLock.lock();
        boolean washeld = false;
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                washeld = true;
                mWakeLock.release();
            }
            mWakeLock = null;
        }
        PowerManager pm = (PowerManager) context.getSystemService(
                Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE,
                MediaPlayer.class.getName());
        // Without reference counting, one release frees the lock however many times it was
        // acquired, which suits the on/off calls in stayAwake.
        mWakeLock.setReferenceCounted(false);
        if (washeld) {
            mWakeLock.acquire();
        }
        mMediaPlayerLock.unlock();
    }

    /**
     * A second start is a no-op; from PREPARED or PAUSED the wake lock is taken before native
     * playback begins, and any other state throws, including STOPPED, which needs a new prepare
     * first.
     */
    @Override
    public void start() throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState == STARTED) {
            mMediaPlayerLock.unlock();
            return;
        }
        if (currentPlayState == PREPARED || currentPlayState == PAUSED) {
            stayAwake(true);
            native_start();
            currentPlayState = STARTED;
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    /**
     * A second stop returns early; afterwards setDataSource or a prepare call is accepted, while
     * IDLE, INITIALIZED or END throw.
     */
    @Override
    public void stop(boolean clearDataSource) throws IllegalStateException {
        mMediaPlayerLock.lock();
        if (currentPlayState == STOPPED) {
            mMediaPlayerLock.unlock();
            return;
        }
        if (currentPlayState == PREPARING || currentPlayState == PREPARED
                || currentPlayState == STARTED || currentPlayState == PAUSED
                || currentPlayState == ERROR) {
            if (clearDataSource) {
                native_stop(1);
            } else {
                native_stop(0);
            }
            stayAwake(false);
            currentPlayState = STOPPED;
            mMediaPlayerLock.unlock();
        } else {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
    }

    private static final int MEDIA_PLAYER_INFO_BUFFERING_START = 401;
    private static final int MEDIA_PLAYER_INFO_BUFFERING_END = 402;
}
