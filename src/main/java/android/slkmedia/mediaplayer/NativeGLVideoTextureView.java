/*
 * Connects a MediaPlayer to the texture-view renderer interface. initialize builds the player
 * through createPlayer and routes every player callback to one VideoViewListener.
 * setSurfaceTexture wraps the view's SurfaceTexture in a Surface and hands it to the player. The
 * surface and the player may arrive in either order, because each side attaches to whatever the
 * other has already made. Playback calls go straight to the player; its IllegalStateException, and
 * IOException where thrown, is logged as a warning and dropped. Finalize frees the Surface and
 * release frees the player, and each can be called on its own.
 */
package android.slkmedia.mediaplayer;

import android.graphics.SurfaceTexture;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

/**
 * Texture renderer whose player draws straight into the view's SurfaceTexture: the native player
 * does the GL work (filters, rotation, scaling). Setup must come before the surface is given,
 * initialize before any playback call; until a player exists each call does nothing.
 */
public class NativeGLVideoTextureView implements VideoTextureViewInterface {
    private static final String TAG = "NativeGLVideoTexture";

    /**
     * Null before initialize and after release, and every call tests it. Protected, so a subclass
     * overriding createPlayer can reach it.
     */
    protected MediaPlayer mMediaPlayer = null;
    /**
     * Owned here: it is released whenever a new texture replaces it, and by Finalize. It outlives
     * the player, so a player made by a later initialize still gets it.
     */
    private Surface mSurface = null;
    /**
     * Each callback reads this field when it fires, so setListener may come before or after
     * initialize, and a null listener just drops events.
     */
    private VideoViewListener mListener = null;
    /**
     * Gate for setSurfaceTexture: set by Setup and cleared by Finalize.
     */
    private boolean mSetUp = false;

    /** Builds the player for the options; the native player unless a subclass says otherwise. */
    protected MediaPlayer createPlayer(MediaPlayer.MediaPlayerOptions options, String externalLibDirectory,
                                       OnNativeCrashListener onNativeCrashListener) {
        // Scale-to-fit is only the starting mode; setVideoScalingMode changes it later.
        return new MediaPlayer(options, externalLibDirectory, onNativeCrashListener,
                MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
    }

    @Override
    public void initialize(String externalLibDirectory, OnNativeCrashListener onNativeCrashListener) {
        // Delegates with a freshly built default options object.
        initialize(new MediaPlayer.MediaPlayerOptions(), externalLibDirectory, onNativeCrashListener);
    }

    @Override
    public void initialize(MediaPlayer.MediaPlayerOptions options, String externalLibDirectory,
                           OnNativeCrashListener onNativeCrashListener) {
        // A new player is built on every call, and the callbacks wired below all lead to
        // mListener.
        mMediaPlayer = createPlayer(options, externalLibDirectory, onNativeCrashListener);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.onPrepared();
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mListener != null) {
                    mListener.onError(what, extra);
                }
                // The error is always reported as handled, whether or not a listener is set.
                return true;
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mListener != null) {
                    mListener.onInfo(what, extra);
                }
                // Info events are likewise always reported as consumed.
                return true;
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.onCompletion();
                }
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mListener != null) {
                    mListener.onVideoSizeChanged(width, height);
                }
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mListener != null) {
                    mListener.onBufferingUpdate(percent);
                }
            }
        });
        mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.OnSeekComplete();
                }
            }
        });
        // A surface given before the player existed is attached now, so the call order of
        // Setup/setSurfaceTexture and initialize does not matter.
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void Setup() {
        mSetUp = true;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surface, int fboWidth, int fboHeight) {
        // Before Setup the texture is dropped entirely. The caller must give it again after Setup.
        if (!mSetUp) {
            Log.w(TAG, "setSurfaceTexture before Setup");
            return;
        }
        // The old wrapper is freed first, so at most one Surface is held at a time. A null texture
        // leaves mSurface null.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (surface != null) {
            // The texture's buffers take the framebuffer size, for example 1280 by 720, before the
            // player draws into them.
            surface.setDefaultBufferSize(fboWidth, fboHeight);
            mSurface = new Surface(surface);
        }
        if (mMediaPlayer != null) {
            // This passes null when the texture was null, which detaches the player.
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void resizeSurfaceTexture(SurfaceTexture surface, int fboWidth, int fboHeight) {
        // No new Surface is made. The player gets the existing mSurface, which wraps the texture
        // given to setSurfaceTexture.
        if (surface != null) {
            surface.setDefaultBufferSize(fboWidth, fboHeight);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.resizeSurface(mSurface);
        }
    }

    @Override
    public void Finalize() {
        // The gate is cleared first, so setSurfaceTexture is ignored until Setup is called again.
        mSetUp = false;
        if (mMediaPlayer != null) {
            // The player is detached before the Surface is released, so it never holds a freed
            // Surface.
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    @Override
    public void release() {
        // mSurface is kept here; only Finalize frees it. After this, every call is a no-op until
        // initialize runs again.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void prepare() {
        try {
            if (mMediaPlayer != null) {
                // prepare is synchronous and may also throw IOException, which is caught along
                // with the state error.
                mMediaPlayer.prepare();
            }
        } catch (IOException | IllegalStateException e) {
            Log.w(TAG, "prepare " + e);
        }
    }

    @Override
    public void prepareAsync() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.prepareAsync();
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "prepareAsync " + e);
        }
    }

    @Override
    public void prepareAsyncWithStartPos(int msec) {
        try {
            if (mMediaPlayer != null) {
                // msec is the start position in milliseconds and goes to the player unchanged.
                mMediaPlayer.prepareAsyncWithStartPos(msec);
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "prepareAsyncWithStartPos " + e);
        }
    }

    @Override
    public void start() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "start " + e);
        }
    }

    @Override
    public void stop(boolean blackDisplay) {
        try {
            if (mMediaPlayer != null) {
                // blackDisplay goes to the player unchanged.
                mMediaPlayer.stop(blackDisplay);
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "stop " + e);
        }
    }

    @Override
    public void pause() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "pause " + e);
        }
    }

    @Override
    public void setPlayRate(float rate) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayRate(rate);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume);
        }
    }

    @Override
    public void seekTo(int msec) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(msec);
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "seekTo " + e);
        }
    }

    @Override
    public int getCurrentPosition() {
        // Without a player, both position and duration read 0.
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    @Override
    public void setDataSource(String url, int type) {
        try {
            if (mMediaPlayer != null) {
                // type goes to the player unchanged.
                mMediaPlayer.setDataSource(url, type);
            }
        } catch (IOException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            Log.w(TAG, "setDataSource " + e);
        }
    }

    @Override
    public int getDuration() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        // Reads false when there is no player.
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public void setFilter(int type, String params) {
        if (mMediaPlayer != null) {
            // Goes to setGPUImageFilter with type and params unchanged.
            mMediaPlayer.setGPUImageFilter(type, params);
        }
    }

    @Override
    public void setVideoRotationMode(int rotationMode) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoRotationMode(rotationMode);
        }
    }

    @Override
    public void setVideoScalingMode(int mode) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoScalingMode(mode);
        }
    }

    @Override
    public void setListener(VideoViewListener listener) {
        // No player call is needed, because the callbacks set in initialize read this field each
        // time they fire.
        mListener = listener;
    }

    @Override
    public void backWardForWardRecordStart(String path, int vb) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.backWardForWardRecordStart(path, vb);
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "record " + e);
        }
    }

    @Override
    public void backWardRecordAsync() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.backWardRecordAsync();
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "record " + e);
        }
    }

    @Override
    public void backWardForWardRecordEndAsync() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.backWardForWardRecordEndAsync();
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "record " + e);
        }
    }

    @Override
    public void cancleRecord() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.cancleRecord();
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "record " + e);
        }
    }

    @Override
    public void setMultiDataSource(MediaSource[] sources, int type) {
        try {
            if (mMediaPlayer != null) {
                // Any of these failures is only logged; the caller gets no result.
                mMediaPlayer.setMultiDataSource(sources, type);
            }
        } catch (IOException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            Log.w(TAG, "setMultiDataSource " + e);
        }
    }

    @Override
    public void seekToSource(int sourceIndex) {
        try {
            if (mMediaPlayer != null) {
                // The index goes to the player unchanged.
                mMediaPlayer.seekToSource(sourceIndex);
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "seekToSource " + e);
        }
    }
}
