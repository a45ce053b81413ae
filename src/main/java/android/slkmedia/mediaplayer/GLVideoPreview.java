/*
 * Plays a list of media sources back to back as one timeline and draws each decoded frame through
 * an input filter and a swappable work filter on a GL surface. Public calls check and update
 * currentPlayState under mMediaPlayerLock, then post event codes to a handler thread created in
 * initialize(), where the on*Event methods do the player work and create a fresh
 * TextureMediaPlayer for each source. A message repeated every 50 ms recomputes the timeline
 * position and moves to the next source when the current one passes its endPos. The GL thread
 * draws in onDrawFrame under mGLVideoRenderLock, which the handler thread also takes while
 * replacing or releasing the player. initialize() must run first, then setMultiDataSource,
 * prepareAsync and start.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.slkmedia.mediaplayer.gpuimage.GPUImageFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageInputFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageRGBFilter;
import android.slkmedia.mediaplayer.gpuimage.GPUImageRotationMode;
import android.slkmedia.mediaplayer.gpuimage.TextureRotationUtil;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.AttributeSet;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLVideoPreview extends GLSurfaceView
        implements GLSurfaceView.Renderer, TextureMediaPlayer.OnVideoFrameAvailableListener{

    /**
     * Playback states held in currentPlayState; each public method compares against these and
     * throws IllegalStateException for states its check does not list.
     */
    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int STOPPED = 5;
    private static final int PAUSED = 6;
    private static final int ERROR = 9;
    private static final int END = 8;

    /**
     * currentPlayState holds this value until initialize() sets IDLE.
     */
    private static final int UNKNOWN = -1;

    /**
     * Message codes dispatched by the handler built in initialize(); removeAllMessages clears each
     * of them by code.
     */
    private static final int EVENT_PREPARE_ASYNC = 1;
    private static final int EVENT_START = 2;
    private static final int EVENT_PAUSE = 3;
    private static final int EVENT_STOP = 4;
    private static final int EVENT_SEEK = 5;
    private static final int EVENT_SEEK_SOURCE = 6;
    private static final int EVENT_LOOP_PLAY_POS = 7;
    private static final int EVENT_NEXT_SOURCE = 8;
    private static final int EVENT_ERROR = 9;
    private static final int EVENT_SEEK_COMPLETED = 10;

    private static final String TAG = "GLVideoPreview";
    /**
     * Static, so every instance shares it; it is passed to each new TextureMediaPlayer and to
     * external filter creation.
     */
    private static String externalLibraryDirectory = null;
    private static OnNativeCrashListener mNativeCrashListener = null;
    //external filter
    private GPUImageInputFilter mInputFilter = null;
    /**
     * Second drawing stage: takes the input filter's output texture and draws it to the screen;
     * setFilter replaces it on the GL thread.
     */
    GPUImageFilter mWorkFilter = null;
    private int mSurfaceWidth = 0, mSurfaceHeight = 0;
    private int mVideoWidth = 0, mVideoHeight = 0;
    /**
     * Guards mWorkMediaPlayer between the GL thread and the handler thread, and the mWorkFilter
     * swap in setFilter.
     */
    private Lock mGLVideoRenderLock = null;
    /**
     * Guards currentPlayState, the source list and mWorkSourceID; the condition lets release()
     * wait for the handler thread.
     */
    Lock mMediaPlayerLock = null;
    Condition mMediaPlayerCondition = null;
    /**
     * Guards only mCurrentPos, so getCurrentPosition does not contend with the player lock.
     */
    private Lock mCurrentPosLock = null;
    /**
     * Stays -1 until the first frame is drawn into the input filter; afterwards it keeps the last
     * value, so onDrawFrame keeps redrawing that texture while no player exists.
     */
    private int mInputFilterTextureID = -1;

    private int currentPlayState = UNKNOWN;
    private MediaPlayer.MediaPlayerOptions mMediaPlayerOptions = new MediaPlayer.MediaPlayerOptions();
    private HandlerThread mMediaPlayerHandlerThread = null;
    Handler mMediaPlayerCallbackHandler = null;
    private TextureMediaPlayer mWorkMediaPlayer = null;
    /**
     * Index into mMediaSourceList of the source the work player has loaded or will load next.
     */
    private int mWorkSourceID = 0;
    private ArrayList<MediaSource> mMediaSourceList = new ArrayList<MediaSource>();
    private VideoViewListener mVideoViewListener = null;
    boolean isFinishAllCallbacksAndMessages = false;
    /**
     * mCurrentPos is the position on the combined timeline; mDuration is the sum of each source's
     * (endPos - startPos) / speed.
     */
    private long mCurrentPos = 0, mDuration = 0;

    public GLVideoPreview(Context context) {
        super(context);

        init();
    }

    public GLVideoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    //video cut parameter
    private float[] rotatedTex;
    /**
     * mGLCubeBuffer holds fixed vertex positions; mGLTextureBuffer is rewritten before every draw
     * by the scaling methods.
     */
    private FloatBuffer mGLCubeBuffer;
    private FloatBuffer mGLTextureBuffer;

    GPUImageRotationMode rotationModeForWorkFilter;
    /**
     * Value 1 selects ScaleAspectFit in onDrawFrame; any other value selects ScaleAspectFill.
     */
    int mVideoScalingMode = 1;
    /**
     * Last size passed to onOutputSizeChanged; starting at -1 means the first draw always reports
     * a size. isOutputSizeUpdated forces a report after a filter is rebuilt.
     */
    private int outputWidth = -1, outputHeight = -1;
    boolean isOutputSizeUpdated = false;

    /**
     * Fills the whole surface by cropping texture coordinates instead of shrinking the viewport.
     * Example: bound 1080x1920, image 1920x1080, no rotation: 1920*1920 > 1080*1080, so
     * outputWidth = 1080*1080/1920 = 607, cropX = (1920-607)/2 = 656, xRatio = 656/1920 ≈ 0.342,
     * and x samples 0.342..0.658.
     */
    private void ScaleAspectFill(GPUImageRotationMode rotationMode, int boundWidth, int boundHeight, int imageWidth, int imageHeight) {
        float xRatio, yRatio;
        float minX, minY, maxX, maxY;

        // These locals shadow the fields; this.outputWidth and this.outputHeight below refer to
        // the cached size.
        int outputWidth ,outputHeight;
        int sourceWidth, sourceHeight;
        int cropX, cropY;

        // A 90-degree rotation swaps width and height so the aspect comparison is made in display
        // orientation.
        if (rotationMode == GPUImageRotationMode.kGPUImageRotateLeft ||
                rotationMode == GPUImageRotationMode.kGPUImageRotateRight ||
                rotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipVertical ||
                rotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipHorizontal) {
            sourceWidth = imageHeight;
            sourceHeight = imageWidth;
        }
        else
        {
            sourceWidth = imageWidth;
            sourceHeight = imageHeight;
        }

        // Cross-multiplied comparison of aspect ratios; the wider side is cropped and the other is
        // kept whole.
        if (sourceWidth * boundHeight > boundWidth * sourceHeight)
        {
            outputWidth = boundWidth * sourceHeight / boundHeight;
            outputHeight = sourceHeight;

            cropX = (sourceWidth - outputWidth) / 2;
            cropY = 0;
        }
        else if (sourceWidth * boundHeight < boundWidth * sourceHeight)
        {
            outputWidth = sourceWidth;
            outputHeight = boundHeight * sourceWidth / boundWidth;

            cropX = 0;
            cropY = (sourceHeight - outputHeight) / 2;
        }
        else
        {
            outputWidth = sourceWidth;
            outputHeight = sourceHeight;

            cropX = 0;
            cropY = 0;
        }
        xRatio = (float)cropX / (float)sourceWidth;
        yRatio = (float)cropY / (float)sourceHeight;

        minX = xRatio;
        minY = yRatio;
        maxX = 1.0f - xRatio;
        maxY = 1.0f - yRatio;

        // The reported output size is the cropped region of the source, not the surface size.
        if (this.outputWidth != outputWidth || this.outputHeight != outputHeight) {
            this.outputWidth = outputWidth;
            this.outputHeight = outputHeight;
            isOutputSizeUpdated = true;
        }

        if(isOutputSizeUpdated)
        {
            isOutputSizeUpdated = false;
            mWorkFilter.onOutputSizeChanged(this.outputWidth, this.outputHeight);
        }

        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Viewport covers the whole surface; the crop is done entirely through texture
        // coordinates.
        GLES20.glViewport(0, 0, boundWidth, boundHeight);

        // Coordinates are written into rotatedTex and copied into the buffer; resetting the
        // position to 0 lets the draw read from the start.
        TextureRotationUtil.calculateCropTextureCoordinates(rotationMode, minX, minY, maxX, maxY, rotatedTex);
        mGLTextureBuffer.put(rotatedTex).position(0);
    }

    /**
     * Fits the whole image inside the surface by shrinking and centring the viewport, leaving bars
     * cleared to black. Example: bound 1080x1920, image 1920x1080: 1080*1080 is not greater than
     * 1920*1920, so vWidth = 1080, vHeight = 1080*1080/1920 = 607, vY = (607-1920)*-1/2 = 656.
     */
    private void ScaleAspectFit(GPUImageRotationMode rotationMode, int boundWidth, int boundHeight, int imageWidth, int imageHeight) {
        int vX, vY, vWidth, vHeight;

        if (rotationMode == GPUImageRotationMode.kGPUImageRotateLeft ||
                rotationMode == GPUImageRotationMode.kGPUImageRotateRight ||
                rotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipVertical ||
                rotationMode == GPUImageRotationMode.kGPUImageRotateRightFlipHorizontal) {
            int temp = imageWidth;
            imageWidth = imageHeight;
            imageHeight = temp;
        }

        if (boundWidth * imageHeight > imageWidth * boundHeight)
        {
            vHeight = boundHeight;
            vWidth = imageWidth * boundHeight / imageHeight;

            // Equals (boundWidth - vWidth) / 2, the offset that centres the viewport horizontally.
            vX = (vWidth-boundWidth)*-1/2;
            vY = 0;
        }
        else
        {
            vWidth = boundWidth;
            vHeight = imageHeight * boundWidth / imageWidth;

            vX = 0;
            vY = (vHeight-boundHeight)*-1/2;
        }

        // Unlike the fill case, the reported output size is the full image size after any
        // width/height swap.
        if (this.outputWidth != imageWidth || this.outputHeight != imageHeight) {
            this.outputWidth = imageWidth;
            this.outputHeight = imageHeight;
            isOutputSizeUpdated = true;
        }

        if(isOutputSizeUpdated)
        {
            isOutputSizeUpdated = false;
            mWorkFilter.onOutputSizeChanged(this.outputWidth, this.outputHeight);
        }

        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glViewport(vX, vY, vWidth, vHeight);

        // The full 0..1 texture range is used; only the rotation changes the coordinates.
        TextureRotationUtil.calculateCropTextureCoordinates(rotationMode, 0, 0, 1, 1, rotatedTex);
        mGLTextureBuffer.put(rotatedTex).position(0);
    }

    /**
     * Builds the buffers, default filters and locks, then sets up GLES 2 rendering on demand:
     * frames are drawn only after requestRender from onVideoFrameAvailable or onSurfaceChanged.
     * setEGLContextClientVersion must precede setRenderer.
     */
    private void init() {
        // Four bytes per float, in native order as GL expects for client buffers.
        mGLCubeBuffer =	ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mGLCubeBuffer.put(TextureRotationUtil.CUBE).position(0);

        rotatedTex = new float[8];

        // Start with unrotated full-texture coordinates until the first frame sets real ones.
        TextureRotationUtil.calculateCropTextureCoordinates(GPUImageRotationMode.kGPUImageNoRotation, 0, 0, 1, 1, rotatedTex);

        mGLTextureBuffer =	ByteBuffer.allocateDirect(8 * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mGLTextureBuffer.put(rotatedTex).position(0);

        mInputFilter = new GPUImageInputFilter();

        mWorkFilter = new GPUImageRGBFilter();

        rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageNoRotation;

        mGLVideoRenderLock = new ReentrantLock();
        mMediaPlayerLock = new ReentrantLock();
        mMediaPlayerCondition = mMediaPlayerLock.newCondition();
        mCurrentPosLock = new ReentrantLock();
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Runs on the finalizer thread, not the GL thread, when the view is collected.
     */
    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            if(mWorkFilter != null)
            {
                mWorkFilter.destroy();
                mWorkFilter = null;
            }

            if(mInputFilter != null)
            {
                mInputFilter.destroy();
                mInputFilter = null;
            }
        }finally
        {
            super.finalize();
        }
    }

    /**
     * Runs on the handler thread after a player error: releases the player, drops every pending
     * event, and marks ERROR. The listener is called only after unlocking, so user code does not
     * run while the lock is held.
     */
    final void onErrorEvent(int what, int extra)
    {
        mMediaPlayerLock.lock();
        onStopEvent_l();
        currentPlayState = ERROR;
        mMediaPlayerLock.unlock();

        if(mVideoViewListener != null)
        {
            mVideoViewListener.onError(what, extra);
        }
    }

    /**
     * Runs about every 50 ms on the handler thread and always reschedules itself; only
     * removeAllMessages stops it. With sources A (0..10000, speed 2, scaled length 5000) and B
     * (2000..8000, speed 1) and player B at 3000, the position is 5000 + (3000-2000)/1 = 6000.
     */
    final void onLoopEvent()
    {
        mMediaPlayerLock.lock();
        // Between sources or before start there is no player, so the loop only waits for the next
        // tick.
        if(mWorkMediaPlayer == null)
        {
            if(mMediaPlayerCallbackHandler != null)
            {
                mMediaPlayerCallbackHandler.sendEmptyMessageDelayed(EVENT_LOOP_PLAY_POS, 50);
            }
            mMediaPlayerLock.unlock();
            return;
        }
        mCurrentPosLock.lock();
        mCurrentPos = 0;
        for(int i = 0; i < mWorkSourceID; ++i)
        {
            mCurrentPos += (long)((mMediaSourceList.get(i).endPos - mMediaSourceList.get(i).startPos) / mMediaSourceList.get(i).speed);
        }
        // temp holds the scaled length of all earlier sources, added back after the current
        // source's offset is computed.
        long temp = mCurrentPos;
        mCurrentPos = (long)((mWorkMediaPlayer.getCurrentPosition() - mMediaSourceList.get(mWorkSourceID).startPos) / mMediaSourceList.get(mWorkSourceID).speed);
        mCurrentPos += temp;
        mCurrentPosLock.unlock();

        // Moves on once the player reaches endPos, ending the source before the file's own end;
        // this may post several times before the switch happens, and onNextSourceEvent drops the
        // extras.
        if(mWorkMediaPlayer.getCurrentPosition() >= mMediaSourceList.get(mWorkSourceID).endPos)
        {
            if(mMediaPlayerCallbackHandler != null)
            {
                mMediaPlayerCallbackHandler.obtainMessage(EVENT_NEXT_SOURCE, mWorkSourceID+1, 0, null).sendToTarget();
            }
        }
        if(mMediaPlayerCallbackHandler != null)
        {
            mMediaPlayerCallbackHandler.sendEmptyMessageDelayed(EVENT_LOOP_PLAY_POS, 50);
        }
        mMediaPlayerLock.unlock();
    }

    /**
     * arg1 is the source id the sender expects to advance to. A request that does not name the
     * source after the current one, or that arrives with no player, is stale or already handled,
     * so it does nothing.
     */
    final void onNextSourceEvent(int arg1)
    {
        mMediaPlayerLock.lock();
        if(mWorkSourceID + 1 != arg1 || mWorkMediaPlayer == null) {
            mMediaPlayerLock.unlock();
            return;
        }
        else
        {
            // Past the last source: release the player, rewind to source 0 and go back to PREPARED
            // so start() replays from the beginning.
            mWorkSourceID = mWorkSourceID + 1;
            if(mWorkSourceID >= mMediaSourceList.size())
            {
                mGLVideoRenderLock.lock();
                if(mWorkMediaPlayer != null)
                {
                    mWorkMediaPlayer.stop(false);
                    mWorkMediaPlayer.release();
                    mWorkMediaPlayer = null;
                }
                mGLVideoRenderLock.unlock();
                mWorkSourceID = 0;
                // The listener's onCompletion is called only after the lock is released.
                currentPlayState = PREPARED;
                mMediaPlayerLock.unlock();

                if(mVideoViewListener != null)
                {
                    mVideoViewListener.onCompletion();
                }
            }
            else
            {
                // The new player seeks to the source's startPos; playback resumes through the
                // seek-complete listener, which posts EVENT_START only while the state is STARTED.
                long seekToMsecond = mMediaSourceList.get(mWorkSourceID).startPos;
                if(resetWorkTextureMediaPlayer(mWorkSourceID))
                {
                    mWorkMediaPlayer.seekTo((int) seekToMsecond);
                    mMediaPlayerLock.unlock();

                    if(mVideoViewListener != null)
                    {
                        // Tells the listener which source index is now loaded.
                        mVideoViewListener.onInfo(2000, mWorkSourceID);
                    }
                }
                else
                {
                    // Loading the next source failed: release what was built, drop pending events
                    // and report the failing source index.
                    onStopEvent_l();
                    currentPlayState = ERROR;
                    mMediaPlayerLock.unlock();

                    if(mVideoViewListener != null)
                    {
                        mVideoViewListener.onError(88201, mWorkSourceID);
                    }
                }
            }
        }
    }

    /**
     * Only pauses the player; pause() has already set PAUSED.
     */
    final void onPauseEvent()
    {
        mMediaPlayerLock.lock();
        //stop play
        if(mWorkMediaPlayer != null)
        {
            if(mWorkMediaPlayer.isPlaying())
            {
                mWorkMediaPlayer.pause();
            }
        }
        mMediaPlayerLock.unlock();
    }

    /**
     * Runs on the handler thread; a state other than PREPARING means stop or release came first,
     * so the request is dropped.
     */
    final void onPrepareAsyncEvent()
    {
        mMediaPlayerLock.lock();
        if(currentPlayState != PREPARING) {
            mMediaPlayerLock.unlock();
            return;
        }
        // No sources: fail with an error instead of preparing.
        if(mMediaSourceList.isEmpty() || mMediaSourceList.size() <= 0) {
            onStopEvent_l();
            currentPlayState = ERROR;
            mMediaPlayerLock.unlock();
            Log.e(TAG, "No Media Source");
            if (mVideoViewListener != null) {
                mVideoViewListener.onError(88301, 0);
            }
            return;
        }

        //reset play source
        mWorkSourceID = 0;
        currentPlayState = PREPARED;

        // Starts the 50 ms position loop, which runs from here until the next stop or error.
        mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_LOOP_PLAY_POS);

        mMediaPlayerLock.unlock();

        if(mVideoViewListener != null)
        {
            mVideoViewListener.onPrepared();
        }
    }

    /**
     * A seek leaves the player idle; this restarts it only when the requested state is STARTED, so
     * a paused or prepared view stays still after seeking. This is also how a freshly loaded
     * source begins playing.
     */
    final void onSeekCompletedEvent()
    {
        mMediaPlayerLock.lock();
        if(currentPlayState == STARTED)
        {
            if(mMediaPlayerCallbackHandler != null)
            {
                mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_START);
            }
        }
        mMediaPlayerLock.unlock();
    }

    /**
     * Maps a timeline position to a source and an offset inside it. With A (scaled length 5000,
     * speed 2) and B (2000..8000, speed 1), time 7000 skips A (5000 < 7000), stops at B (11000),
     * and becomes (7000 - 5000) * 1 + 2000 = 4000 in B.
     */
    final void onSeekToEvent(int arg1)
    {
        mMediaPlayerLock.lock();
        boolean isFind = false;
        long tempDuration = 0;
        int sourceID = 0;
        long time = arg1;
        for(int i = 0; i < mMediaSourceList.size(); ++i)
        {
            tempDuration += (long)((mMediaSourceList.get(i).endPos - mMediaSourceList.get(i).startPos) / mMediaSourceList.get(i).speed);
            // A time exactly on a boundary stays in the earlier source: 5000 maps to A at 10000,
            // its endPos, and the loop then moves on to B.
            if(tempDuration < time)
            {
                continue;
            }
            //map the overall position into this source's own timeline
            long perMediaDuration = (long)((mMediaSourceList.get(i).endPos - mMediaSourceList.get(i).startPos) / mMediaSourceList.get(i).speed);
            time = (long)((time - (tempDuration - perMediaDuration)) * mMediaSourceList.get(i).speed) + mMediaSourceList.get(i).startPos;
            // Clamp to the source's own window in case rounding pushed the value outside it.
            if(time < mMediaSourceList.get(i).startPos)
            {
                time = mMediaSourceList.get(i).startPos;
            }
            if(time > mMediaSourceList.get(i).endPos)
            {
                time = mMediaSourceList.get(i).endPos;
            }
            sourceID = i;
            isFind = true;
            break;
        }
        // Time beyond every source falls back to the start of source 0.
        if(isFind == false)
        {
            time = mMediaSourceList.get(0).startPos;
            sourceID = 0;
        }
        // Same source with a live player: seek in place and skip reloading.
        if(sourceID == mWorkSourceID && mWorkMediaPlayer != null)
        {
            //seek to
            mWorkMediaPlayer.seekTo((int)time);
            mMediaPlayerLock.unlock();
        }
        else
        {
            // Different source or no player: load that source first, then seek.
            mWorkSourceID = sourceID;
            if(resetWorkTextureMediaPlayer(mWorkSourceID))
            {
                mWorkMediaPlayer.seekTo((int)time);
                mMediaPlayerLock.unlock();
                if(mVideoViewListener != null)
                {
                    mVideoViewListener.onInfo(2000, mWorkSourceID);
                }
            }
            else
            {
                onStopEvent_l();
                currentPlayState = ERROR;
                mMediaPlayerLock.unlock();

                if(mVideoViewListener != null)
                {
                    mVideoViewListener.onError(88201, mWorkSourceID);
                }
            }
        }
    }

    /**
     * arg1 was already clamped to a valid index by seekToSource; the player seeks to that source's
     * startPos.
     */
    final void onSeekToSourceEvent(int arg1)
    {
        mMediaPlayerLock.lock();
        long time = mMediaSourceList.get(arg1).startPos;
        if(arg1 == mWorkSourceID && mWorkMediaPlayer != null)
        {
            //seek to
            mWorkMediaPlayer.seekTo((int)time);
            mMediaPlayerLock.unlock();
        }
        else
        {
            mWorkSourceID = arg1;
            if(resetWorkTextureMediaPlayer(mWorkSourceID))
            {
                mWorkMediaPlayer.seekTo((int)time);
                mMediaPlayerLock.unlock();
                if(mVideoViewListener != null)
                {
                    mVideoViewListener.onInfo(2000, mWorkSourceID);
                }
            }
            else
            {
                onStopEvent_l();
                currentPlayState = ERROR;
                mMediaPlayerLock.unlock();

                if(mVideoViewListener != null)
                {
                    mVideoViewListener.onError(88201, mWorkSourceID);
                }
            }
        }
    }

    /**
     * Creates the player for mWorkSourceID when none exists and seeks to startPos; actual playback
     * starts only after the seek completes. With an existing player it simply resumes.
     */
    final void onStartEvent()
    {
        mMediaPlayerLock.lock();
        //reset media player
        if(mWorkMediaPlayer == null)
        {
            if(resetWorkTextureMediaPlayer(mWorkSourceID))
            {
                //seek to
                long time = mMediaSourceList.get(mWorkSourceID).startPos;
                mWorkMediaPlayer.seekTo((int)time);
                mMediaPlayerLock.unlock();

                if(mVideoViewListener != null)
                {
                    mVideoViewListener.onInfo(2000, mWorkSourceID);
                }
            }
            else
            {
                onStopEvent_l();
                currentPlayState = ERROR;
                mMediaPlayerLock.unlock();

                if(mVideoViewListener != null)
                {
                    mVideoViewListener.onError(88201, mWorkSourceID);
                }
            }
        }
        else {
            if (!mWorkMediaPlayer.isPlaying()) {
                mWorkMediaPlayer.start();
            }
            mMediaPlayerLock.unlock();
        }
    }

    final void onStopEvent()
    {
        mMediaPlayerLock.lock();
        onStopEvent_l();
        mMediaPlayerLock.unlock();
    }

    /**
     * Callers must hold mMediaPlayerLock. Releases the player under the render lock so a draw in
     * progress finishes first, then drops every pending event, which also ends the position loop.
     */
    private void onStopEvent_l()
    {
        //stop rendering
        mGLVideoRenderLock.lock();
        if(mWorkMediaPlayer != null)
        {
            mWorkMediaPlayer.stop(false);
            mWorkMediaPlayer.release();
            mWorkMediaPlayer = null;
        }
        mGLVideoRenderLock.unlock();

        //clear all messages
        removeAllMessages();
    }

    /**
     * Removes only messages with these codes; Runnables added with post(), such as the one
     * release() waits on, are left in the queue.
     */
    private void removeAllMessages()
    {
        if(mMediaPlayerCallbackHandler != null)
        {
            //prepare async
            mMediaPlayerCallbackHandler.removeMessages(EVENT_PREPARE_ASYNC);
            //start
            mMediaPlayerCallbackHandler.removeMessages(EVENT_START);
            //pause
            mMediaPlayerCallbackHandler.removeMessages(EVENT_PAUSE);
            //stop
            mMediaPlayerCallbackHandler.removeMessages(EVENT_STOP);
            //seekto
            mMediaPlayerCallbackHandler.removeMessages(EVENT_SEEK);
            //seek to source
            mMediaPlayerCallbackHandler.removeMessages(EVENT_SEEK_SOURCE);
            //loop
            mMediaPlayerCallbackHandler.removeMessages(EVENT_LOOP_PLAY_POS);
            //next source
            mMediaPlayerCallbackHandler.removeMessages(EVENT_NEXT_SOURCE);
            //error
            mMediaPlayerCallbackHandler.removeMessages(EVENT_ERROR);
            //seek completed
            mMediaPlayerCallbackHandler.removeMessages(EVENT_SEEK_COMPLETED);
        }
    }

    /**
     * Replaces the work player with a new one loaded with the given source and prepared
     * synchronously on the handler thread. The render lock is held throughout so onDrawFrame never
     * reads a player being built. On failure it returns false with an unprepared player still
     * assigned; every caller then calls onStopEvent_l, which releases it.
     */
    private boolean resetWorkTextureMediaPlayer(int sourceID)
    {
        mGLVideoRenderLock.lock();
        if(mWorkMediaPlayer != null)
        {
            mWorkMediaPlayer.stop(false);
            mWorkMediaPlayer.release();
            mWorkMediaPlayer = null;
        }
        mWorkMediaPlayer = new TextureMediaPlayer(mMediaPlayerOptions, externalLibraryDirectory, mNativeCrashListener, 1);
        mWorkMediaPlayer.setOnVideoFrameAvailableListener(this);
        // The completion message carries sourceID+1 as fixed when this player was made, so
        // onNextSourceEvent can drop it if the source has already changed.
        mWorkMediaPlayer.setOnCompletionListener(new TextureMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(mMediaPlayerCallbackHandler != null)
                {
                    mMediaPlayerCallbackHandler.obtainMessage(EVENT_NEXT_SOURCE, sourceID+1, 0, null)
                            .sendToTarget();
                }
            }
        });
        mWorkMediaPlayer.setOnErrorListener(new TextureMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if(mMediaPlayerCallbackHandler != null)
                {
                    mMediaPlayerCallbackHandler.obtainMessage(EVENT_ERROR, what, extra, null)
                            .sendToTarget();
                }
                // Returning true marks the error as handled; the error itself is reported through
                // EVENT_ERROR.
                return true;
            }
        });
        mWorkMediaPlayer.setOnSeekCompleteListener(new TextureMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if(mMediaPlayerCallbackHandler != null)
                {
                    mMediaPlayerCallbackHandler.obtainMessage(EVENT_SEEK_COMPLETED)
                            .sendToTarget();
                }
            }
        });
        //set source
        try
        {
            mWorkMediaPlayer.setDataSource(mMediaSourceList.get(sourceID).url, 3);
        }catch (IllegalStateException e)
        {
            Log.e(TAG, e.getLocalizedMessage());
            mGLVideoRenderLock.unlock();
            return false;
        }
        catch (IllegalArgumentException e)
        {
            Log.e(TAG, e.getLocalizedMessage());
            mGLVideoRenderLock.unlock();
            return false;
        }
        catch (SecurityException e)
        {
            Log.e(TAG, e.getLocalizedMessage());
            mGLVideoRenderLock.unlock();
            return false;
        }
        catch (IOException e)
        {
            Log.e(TAG, e.getLocalizedMessage());
            mGLVideoRenderLock.unlock();
            return false;
        }
        //set volume
        mWorkMediaPlayer.setVolume(mMediaSourceList.get(mWorkSourceID).volume);
        //set play rate
        mWorkMediaPlayer.setPlayRate(mMediaSourceList.get(mWorkSourceID).speed);
        //prepare
        try
        {
            mWorkMediaPlayer.prepare();
        }catch (IllegalStateException e)
        {
            Log.e(TAG, e.getLocalizedMessage());
            mGLVideoRenderLock.unlock();
            return false;
        }
        catch (IOException e)
        {
            Log.e(TAG, e.getLocalizedMessage());
            mGLVideoRenderLock.unlock();
            return false;
        }
        mGLVideoRenderLock.unlock();
        return true;
    }

    //region interface
    public static void setExternalLibraryDirectory(String directory)
    {
        if(directory != null && !directory.isEmpty() &&
            (externalLibraryDirectory == null || !externalLibraryDirectory.equals(directory)))
        {
            externalLibraryDirectory = new String(directory);
        }
    }

    /**
     * Static, shared by all instances; passed to each player created after this call.
     */
    public static void setOnNativeCrashListener(OnNativeCrashListener listener)
    {
        mNativeCrashListener = listener;
    }

    /**
     * Returns the cached position, updated every 50 ms by the loop and at once by seekTo and
     * seekToSource, narrowed to int.
     */
    public int getCurrentPosition()
    {
        mCurrentPosLock.lock();
        int retpos = (int)mCurrentPos;
        mCurrentPosLock.unlock();
        return retpos;
    }

    /**
     * The total set by setMultiDataSource, narrowed to int.
     */
    public int getDuration()
    {
        mMediaPlayerLock.lock();
        int retpos = (int)mDuration;
        mMediaPlayerLock.unlock();
        return retpos;
    }

    /**
     * Must be called once before any other public method: it creates the handler thread and moves
     * the state from UNKNOWN to IDLE.
     */
    public void initialize()
    {
        MediaPlayer.MediaPlayerOptions options = new MediaPlayer.MediaPlayerOptions();
        options.mediaPlayerMode = 1;
        options.recordMode = 0;
        options.videoDecodeMode = 2;

        initialize(options);
    }

    public void initialize(MediaPlayer.MediaPlayerOptions options)
    {
        // Also overwrites the caller's options object; only these three fields are copied.
        options.videoDecodeMode = 2; //texture 2D base
        mMediaPlayerOptions.mediaPlayerMode = options.mediaPlayerMode;
        mMediaPlayerOptions.recordMode = options.recordMode;
        mMediaPlayerOptions.videoDecodeMode = options.videoDecodeMode;
        //create handler on its own thread
        mMediaPlayerHandlerThread = new HandlerThread("MultiMediaPlayerHandlerThread");
        mMediaPlayerHandlerThread.start();
        // Every event runs on this one thread, so player creation, seeks, source changes and stops
        // are serialized.
        mMediaPlayerCallbackHandler = new Handler(mMediaPlayerHandlerThread.getLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what){
                    //prepare async
                    case EVENT_PREPARE_ASYNC:
                    {
                        onPrepareAsyncEvent();
                        break;
                    }
                    case EVENT_START:
                    {
                        onStartEvent();
                        break;
                    }
                    case EVENT_PAUSE:
                    {
                        onPauseEvent();
                        break;
                    }
                    case EVENT_STOP:
                    {
                        onStopEvent();
                        break;
                    }
                    case EVENT_SEEK: {
                        onSeekToEvent(msg.arg1);
                        break;
                    }
                    case EVENT_SEEK_SOURCE: {
                        onSeekToSourceEvent(msg.arg1);
                        break;
                    }
                    case EVENT_LOOP_PLAY_POS: {
                        onLoopEvent();
                        break;
                    }
                    case EVENT_NEXT_SOURCE: {
                        onNextSourceEvent(msg.arg1);
                        break;
                    }
                    case EVENT_ERROR: {
                        onErrorEvent(msg.arg1, msg.arg2);
                        break;
                    }
                    case EVENT_SEEK_COMPLETED: {
                        onSeekCompletedEvent();
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        currentPlayState = IDLE;
    }

    /**
     * Reports the requested state, not the player: true right after start() even before any player
     * is created.
     */
    public boolean isPlaying()
    {
        mMediaPlayerLock.lock();
        boolean retValue = currentPlayState == STARTED;
        mMediaPlayerLock.unlock();
        return  retValue;
    }

    /**
     * GL thread. The first stage, under the render lock, pulls the latest frame from the player's
     * SurfaceTexture into the input filter's texture and is skipped while there is no player,
     * texture or video size. The second stage, outside the lock, scales and draws that texture
     * with the work filter.
     */
    public void onDrawFrame(GL10 unused)
    {
        mGLVideoRenderLock.lock();
        if(mWorkMediaPlayer == null)
        {
            mGLVideoRenderLock.unlock();
        }
        else {
            int mCurrentTextureID = mWorkMediaPlayer.getInputTextureId();
            SurfaceTexture mCurrentSurfaceTexture = mWorkMediaPlayer.getInputSurfaceTexture();
            TextureMediaPlayer.VideoSize vs = mWorkMediaPlayer.getVideoSize();
            if (mCurrentTextureID == -1 || mCurrentSurfaceTexture == null || vs.width <= 0 || vs.height <= 0) {
                mGLVideoRenderLock.unlock();
            } else {
                mVideoWidth = vs.width;
                mVideoHeight = vs.height;

                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                //update surface texture
                mCurrentSurfaceTexture.updateTexImage();
                // The SurfaceTexture's transform matrix is handed to the input filter so the frame
                // is sampled upright.
                float[] mtx = new float[16];
                mCurrentSurfaceTexture.getTransformMatrix(mtx);
                mInputFilter.setTextureTransformMatrix(mtx);
                mInputFilterTextureID = mInputFilter.onDrawToTexture(mCurrentTextureID, mVideoWidth, mVideoHeight);
                mGLVideoRenderLock.unlock();
            }
        }

        //region external filter
        if(mInputFilterTextureID != -1) {
            if (mVideoScalingMode == 1) {
                ScaleAspectFit(rotationModeForWorkFilter, mSurfaceWidth, mSurfaceHeight, mVideoWidth, mVideoHeight);
            } else {
                ScaleAspectFill(rotationModeForWorkFilter, mSurfaceWidth, mSurfaceHeight, mVideoWidth, mVideoHeight);
            }

            mWorkFilter.onDrawFrame(mInputFilterTextureID, mGLCubeBuffer, mGLTextureBuffer);
        }
        //endregion
    }

    /**
     * Stores the surface size used by the scaling methods on the next draw.
     */
    public void onSurfaceChanged(GL10 unused, int width, int height)
    {
        Log.d(TAG, "onSurfaceChanged");
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        //request render
        requestRender();
    }

    /**
     * A new GL context invalidates the old filters' GL objects, so both filters are rebuilt here,
     * and the output size is flagged so the next draw reports it again.
     */
    public void onSurfaceCreated(GL10 unused, EGLConfig config)
    {
        Log.d(TAG, "onSurfaceCreated");

        //region surface changed for
        mInputFilter.destroy();
        mInputFilter.init();

        mWorkFilter.destroy();
        mWorkFilter.init();

        isOutputSizeUpdated = true;

        //endregion
    }

    /**
     * Called by the player for each decoded frame; with render-when-dirty this is what triggers
     * onDrawFrame.
     */
    @Override
    public void onVideoFrameAvailable() {
        requestRender();
    }

    /**
     * Repeated pause is ignored; any state other than STARTED or PAUSED throws. The state changes
     * at once, and the player is paused later on the handler thread.
     */
    public void pause()
    {
        mMediaPlayerLock.lock();
        //check prepared or start
        if(currentPlayState == PAUSED)
        {
            mMediaPlayerLock.unlock();
            return;
        }
        else if(currentPlayState != STARTED)
        {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
        //post message pause
        if(mMediaPlayerCallbackHandler != null)
        {
            mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_PAUSE);
        }
        currentPlayState = PAUSED;
        mMediaPlayerLock.unlock();
    }

    /**
     * Allowed from INITIALIZED, STOPPED or ERROR; onPrepared arrives later through the listener
     * from the handler thread.
     */
    public void prepareAsync()
    {
        mMediaPlayerLock.lock();
        //check initialized, stopped or error
        if(currentPlayState != INITIALIZED && currentPlayState != STOPPED && currentPlayState != ERROR)
        {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
        //post message prepared
        currentPlayState = PREPARING;
        if(mMediaPlayerCallbackHandler != null)
        {
            mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_PREPARE_ASYNC);
        }
        mMediaPlayerLock.unlock();
    }

    /**
     * Posts a stop, then a Runnable; the handler runs messages in order, so the Runnable sets the
     * flag only after the stop and everything queued before it. await releases mMediaPlayerLock
     * while waiting, letting the handler thread's event methods and the Runnable take it; the 10
     * ms timeout re-checks the flag.
     */
    public void release()
    {
        mMediaPlayerLock.lock();

        if(currentPlayState == END)
        {
            mMediaPlayerLock.unlock();
            return;
        }
        //post message stop
        if(currentPlayState == PREPARING || currentPlayState == PREPARED ||
                currentPlayState == STARTED || currentPlayState == PAUSED ||
                currentPlayState == ERROR)
        {
            if(mMediaPlayerCallbackHandler != null)
            {
                mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_STOP);
            }
        }
        //wating
        mMediaPlayerCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                //Finished all callbacks and messages;
                isFinishAllCallbacksAndMessages = true;

                mMediaPlayerLock.lock();
                mMediaPlayerCondition.signal();
                mMediaPlayerLock.unlock();
            }
        });
        if(Thread.currentThread() == mMediaPlayerHandlerThread)
        {
            // Called from a listener: the handler thread cannot drain its own queue, so the stop
            // runs here and pending messages are dropped instead.
            onStopEvent_l();
            mMediaPlayerCallbackHandler.removeCallbacksAndMessages(null);
            isFinishAllCallbacksAndMessages = true;
        }
        //comfirm
        try
        {
            while (!isFinishAllCallbacksAndMessages)
            {
                mMediaPlayerCondition.await(10, TimeUnit.MILLISECONDS);
            }
        }catch (InterruptedException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        // quitSafely, available from API 18, lets messages already due run before the looper
        // stops; quit discards them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mMediaPlayerHandlerThread.quitSafely();
        }
        else {
            mMediaPlayerHandlerThread.quit();
        }

        // END makes any later release() return at once.
        mMediaSourceList.clear();
        currentPlayState = END;
        mMediaPlayerLock.unlock();
    }

    /**
     * Allowed from STARTED, PAUSED or PREPARED. The time is clamped to [0, mDuration]: with a
     * duration of 11000, seekTo(15000) becomes 11000. mCurrentPos is set at once so
     * getCurrentPosition reports the target before the handler seeks.
     */
    public void seekTo(int time)
    {
        mMediaPlayerLock.lock();
        if(currentPlayState != STARTED && currentPlayState != PAUSED && currentPlayState != PREPARED)
        {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        if(time < 0)
        {
            time = 0;
        }
        if(time > mDuration)
        {
            time = (int)mDuration;
        }

        mCurrentPosLock.lock();
        mCurrentPos = time;
        mCurrentPosLock.unlock();

        if(mMediaPlayerCallbackHandler != null)
        {
            mMediaPlayerCallbackHandler.obtainMessage(EVENT_SEEK, time, 0, null).sendToTarget();
        }
        mMediaPlayerLock.unlock();
    }

    /**
     * Clamps the index into the list and sets mCurrentPos to the scaled length of all earlier
     * sources, the start of that source on the timeline.
     */
    public void seekToSource(int sourceID)
    {
        mMediaPlayerLock.lock();
        if(currentPlayState != STARTED && currentPlayState != PAUSED && currentPlayState != PREPARED)
        {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }

        if(sourceID < 0)
        {
            sourceID = 0;
        }
        if(sourceID > (mMediaSourceList.size()-1))
        {
            sourceID = mMediaSourceList.size()-1;
        }
        //reset current
        mCurrentPosLock.lock();
        mCurrentPos = 0;
        for(int i = 0; i < sourceID; ++i)
        {
            mCurrentPos += (long)((mMediaSourceList.get(i).endPos - mMediaSourceList.get(i).startPos) / mMediaSourceList.get(i).speed);
        }
        mCurrentPosLock.unlock();

        if(mMediaPlayerCallbackHandler != null)
        {
            mMediaPlayerCallbackHandler.obtainMessage(EVENT_SEEK_SOURCE, sourceID, 0, null).sendToTarget();
        }
        mMediaPlayerLock.unlock();
    }

    /**
     * Runs on the GL thread through queueEvent because filters own GL objects. A filter is
     * initialised only once the surface has a size; otherwise onSurfaceCreated initialises it
     * later. An unlisted arg1 leaves the current filter in place.
     */
    public void setFilter(final int arg1, final String extFilter)
    {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLVideoRenderLock.lock();
                switch (arg1) {
                    //basic
                    case VideoView.AV_VIEW_FILTER_CATEGORY_BASIC:
                    case VideoView.AV_VIEW_FILTER_CATEGORY_SEPIA:
                    case VideoView.AV_VIEW_FILTER_CATEGORY_GRAY:
                    {
                        GPUImageFilter.GPUImageFilterType filterType =
                                GPUImageFilter.GPUImageFilterType.GPUImageRGBFilter;
                        switch (arg1) {
                            case VideoView.AV_VIEW_FILTER_CATEGORY_BASIC:
                                filterType =
                                        GPUImageFilter.GPUImageFilterType.GPUImageRGBFilter;
                                break;

                            case VideoView.AV_VIEW_FILTER_CATEGORY_SEPIA:
                                filterType =
                                        GPUImageFilter.GPUImageFilterType.GPUImageSepiaFilter;
                                break;
                            case VideoView.AV_VIEW_FILTER_CATEGORY_GRAY:
                                filterType =
                                       GPUImageFilter.GPUImageFilterType.GPUImageGrayscaleFilter;
                                break;
                            default:
                                break;
                        }
                        mWorkFilter.destroy();
                        mWorkFilter = null;

                        mWorkFilter = GPUImageFilter.createFilterForType(null, filterType);
                        if (mSurfaceWidth != 0 && mSurfaceHeight != 0)
                        {
                            mWorkFilter.init();
                            isOutputSizeUpdated = true;
                        }
                    }
                    break;
                    //external filter
                    case VideoView.AV_VIEW_FILTER_CATEGORY_EXT:
                    {
                        mWorkFilter.destroy();
                        mWorkFilter = null;

                        // Loads the named external filter from externalLibraryDirectory.
                        mWorkFilter = GPUImageFilter.createExternalFilter(externalLibraryDirectory, extFilter);
                        if (mSurfaceWidth != 0 && mSurfaceHeight != 0)
                        {
                            mWorkFilter.init();
                            isOutputSizeUpdated = true;
                        }
                    }
                        break;
                }
                mGLVideoRenderLock.unlock();
            }
        });

    }

    /**
     * Listener methods are called on the handler thread.
     */
    public void setListener(VideoViewListener listener)
    {
        mVideoViewListener = listener;
    }

    /**
     * Allowed from IDLE, STOPPED or ERROR. Each source is copied, so later changes to the caller's
     * array have no effect. The duration sums scaled lengths: A (0..10000, speed 2) gives 5000, B
     * (2000..8000, speed 1) gives 6000, total 11000.
     */
    public void setMultiDataSource(MediaSource[] sources, int startIndex)
    {
        mMediaPlayerLock.lock();
        if(currentPlayState != IDLE && currentPlayState != STOPPED && currentPlayState != ERROR)
        {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
        mMediaSourceList.clear();
        mDuration = 0;
        for(int i = 0; i < sources.length; ++i)
        {
            MediaSource source = new MediaSource();
            source.url = new String(sources[i].url);
            source.startPos = sources[i].startPos;
            source.endPos = sources[i].endPos;
            source.volume = sources[i].volume;
            source.speed = sources[i].speed;

            mMediaSourceList.add(source);
            mDuration += (long)((source.endPos - source.startPos) / source.speed);
        }
        currentPlayState = INITIALIZED;
        mMediaPlayerLock.unlock();
    }

    /**
     * Set on the GL thread so a draw never sees the mode change mid-frame; any unlisted value
     * means no rotation.
     */
    public void setVideoRotationMode(final int arg1)
    {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                switch (arg1) {
                    case VideoView.AV_VIEW_RENDER_MODE_180:
                        rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageRotate180;
                        break;
                    case VideoView.AV_VIEW_RENDER_MODE_90_CLOCKWISE:
                        rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageRotateRight;
                        break;
                    case VideoView.AV_VIEW_RENDER_MODE_90_ANTICLOCKWISE:
                        rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageRotateLeft;
                        break;
                    default:
                        rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageNoRotation;
                        break;
                }
            }
        });
    }

    /**
     * Set on the GL thread; the next draw picks fit or fill from it.
     */
    public void setVideoScalingMode(final int scalingMode)
    {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mVideoScalingMode = scalingMode;
            }
        });
    }

    /**
     * Repeated start is ignored; only PREPARED or PAUSED may start. The state becomes STARTED at
     * once, and the handler creates or resumes the player.
     */
    public void start()
    {
        mMediaPlayerLock.lock();
        //check prepared or start
        if(currentPlayState == STARTED)
        {
            mMediaPlayerLock.unlock();
            return;
        }
        else if(currentPlayState != PREPARED && currentPlayState != PAUSED)
        {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
        //post message start
        if(mMediaPlayerCallbackHandler != null)
        {
            mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_START);
        }
        currentPlayState = STARTED;
        mMediaPlayerLock.unlock();
    }

    /**
     * Ignored when already STOPPED; throws from IDLE, INITIALIZED, END or UNKNOWN. After this,
     * prepareAsync or setMultiDataSource may be called again.
     */
    public void stop(boolean isEnsureCallFinisedRunnables)
    {
        mMediaPlayerLock.lock();
        if(currentPlayState == STOPPED)
        {
            mMediaPlayerLock.unlock();
            return;
        }
        //post message stop
        if(currentPlayState == PREPARING || currentPlayState == PREPARED ||
                currentPlayState == STARTED || currentPlayState == PAUSED ||
                currentPlayState == ERROR)
        {
            if(mMediaPlayerCallbackHandler != null)
            {
                mMediaPlayerCallbackHandler.sendEmptyMessage(EVENT_STOP);
            }
        }
        else
        {
            mMediaPlayerLock.unlock();
            throw new IllegalStateException("Error State: " + currentPlayState);
        }
        currentPlayState = STOPPED;
        mMediaPlayerLock.unlock();
    }
    //endregion
}
