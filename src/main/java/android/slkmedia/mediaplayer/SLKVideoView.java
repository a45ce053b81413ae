/*
 * Hosts one playback view inside a FrameLayout and forwards the playback calls to it. The inner
 * view is chosen at initialize time. The no-argument form always builds a VideoView. The options
 * form picks GLVideoView, VideoView or VideoTextureView from the container argument,
 * videoDecodeMode and the API level. The static library directory and native crash listener are
 * copied into the chosen class just before it is constructed, so they must be set before
 * initialize. Before initialize and after release the inner view is null, so commands are ignored
 * and getters return 0 or false.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.os.Build;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.slkmedia.mediaplayerwidget.GLVideoView;
import android.slkmedia.mediaplayerwidget.VideoTextureView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SLKVideoView extends FrameLayout implements VideoViewInterface {
    /**
     * Shared by all instances and read only when initialize builds an inner view, so changing it
     * does not affect views already created.
     */
    private static String  externalLibraryDirectory = null;
    /**
     * The inner player view, null before initialize and after release; every forwarding method
     * checks it.
     */
    private VideoViewInterface mVideoView = null;

    /**
     * Values for the container argument of initialize(options, container).
     */
    public static int SURFACEVIEW_CONTAINER = 0;
    public static int TEXTUREVIEW_CONTAINER = 1;

    /**
     * Static like the directory, and handed to the inner view class during initialize.
     */
    private static OnNativeCrashListener mNativeCrashListener = null;

    public static void setOnNativeCrashListener(OnNativeCrashListener onNativeCrashListener) {
        mNativeCrashListener = onNativeCrashListener;
    }

    public SLKVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SLKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SLKVideoView(Context context) {
        super(context);
    }
    public SLKVideoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Null or empty input is ignored and the previous directory stays; a new string is stored only
     * when the value differs from the current one.
     */
    public static void setExternalLibraryDirectory(String directory) {
        if (directory != null && !directory.isEmpty()) {
            if (null == externalLibraryDirectory || !externalLibraryDirectory.equals(directory)) {
                externalLibraryDirectory = new String(directory);
            }
        }
    }
/*
*VideoViewInterface implement
*/
    @Override
    public void release()
    {
        // The inner view is released before its View is detached, and the field is then cleared so
        // later calls become no-ops.
        if(mVideoView != null) {
            mVideoView.release();
            this.removeView(mVideoView.getView());
        }
        mVideoView = null;
    }

    @Override
    public void initialize()
    {
        // Statics are pushed into VideoView before construction so the new instance sees them.
        VideoView.setExternalLibraryDirectory(externalLibraryDirectory);
        VideoView.setOnNativeCrashListener(mNativeCrashListener);
        mVideoView = new VideoView(getContext());
        View tmpView = mVideoView.getView();
        // The child wraps its content and is centred within this frame.
        tmpView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.addView(tmpView);
        // Initialized only after it is attached to this layout.
        mVideoView.initialize();
    }

    @Override
    public void prepare()
    {
        if(mVideoView != null) {
            mVideoView.prepare();
        }
    }
    @Override
    public void prepareAsync()
    {
        if(mVideoView != null) {
            mVideoView.prepareAsync();
        }
    }
    @Override
    public void prepareAsyncWithStartPos(int msec)
    {
        if(mVideoView != null) {
            mVideoView.prepareAsyncWithStartPos(msec);
        }
    }
    @Override
    public void start()
    {
        if(mVideoView != null) {
            mVideoView.start();
        }
    }

    @Override
    public void stop(boolean blackDisplay)
    {
        if(mVideoView != null) {
            mVideoView.stop(blackDisplay);
        }
    }

    @Override
    public void pause()
    {
        if(mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void setPlayRate(float rate)
    {
        if(mVideoView != null) {
            mVideoView.setPlayRate(rate);
        }
    }

    @Override
    public void setVolume(float volume)
    {
        if(mVideoView != null) {
            mVideoView.setVolume(volume);
        }
    }

    @Override
    public void seekTo(int msec)
    {
        if(mVideoView != null) {
            mVideoView.seekTo(msec);
        }
    }

    @Override
    public void setVideoRotationMode(int rotationMode)
    {
        if(mVideoView != null) {
            mVideoView.setVideoRotationMode(rotationMode);
        }
    }

    @Override
    public void setDataSource(String url, int value)
    {
        if(mVideoView != null) {
            mVideoView.setDataSource(url, value);
        }
    }

    /**
     * Returns 0 when no inner view exists; getDuration and isPlaying fall back the same way.
     */
    public int getCurrentPosition()
    {
        if(mVideoView != null) {
            return mVideoView.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration()
    {
        if(mVideoView != null) {
            return mVideoView.getDuration();
        }
        return 0;
    }

    public boolean isPlaying()
    {
        if(mVideoView != null) {
            return mVideoView.isPlaying();
        }
        return false;
    }

    /**
     * Returns this container rather than the inner view, so callers add the whole frame to their
     * layout.
     */
    public View getView()
    {
        return this;
    }

    public void setFilter(int FILTER_TYPE, String params)
    {
        if(mVideoView != null) {
            mVideoView.setFilter(FILTER_TYPE, params);
        }
    }

    public void backWardForWardRecordStart(String path, int type)
    {
        if(mVideoView != null) {
            mVideoView.backWardForWardRecordStart(path, type);
        }
    }

    public void backWardRecordAsync()
    {
        if(mVideoView != null) {
            mVideoView.backWardRecordAsync();
        }
    }

    public void backWardForWardRecordEndAsync()
    {
        if(mVideoView != null) {
            mVideoView.backWardForWardRecordEndAsync();
        }
    }

    public void cancleRecord()
    {
        if(mVideoView != null) {
            mVideoView.cancleRecord();
        }
    }

    public void setVideoScalingMode(int mode)
    {
        if(mVideoView != null) {
            mVideoView.setVideoScalingMode(mode);
        }
    }

    public void setListener(VideoViewListener listener)
    {
        if(mVideoView != null) {
            mVideoView.setListener(listener);
        }
    }

    @Override
    public void initialize(MediaPlayer.MediaPlayerOptions options)
    {
        // Defaults to the texture container.
        initialize(options, TEXTUREVIEW_CONTAINER);
    }

    public void initialize(MediaPlayer.MediaPlayerOptions options, int container) {
        // The texture container is used only from API 14 up; for example, a texture request on API
        // 13 is switched to the surface container.
        if(container == TEXTUREVIEW_CONTAINER && Build.VERSION.SDK_INT < 14) {
            container = SURFACEVIEW_CONTAINER;
        }

        if (container == SURFACEVIEW_CONTAINER) {
            // videoDecodeMode 2 is lowered to 1 below API 16; this writes into the caller's
            // options object, so the change stays visible after the call.
            if(options.videoDecodeMode == 2 && Build.VERSION.SDK_INT < 16) {
                options.videoDecodeMode = 1;
            }

            // In the surface container, mode 2 selects GLVideoView and any other mode selects
            // VideoView; e.g. mode 2 on API 15 becomes 1 and yields VideoView.
            if(options.videoDecodeMode == 2) {
                GLVideoView.setExternalLibraryDirectory(externalLibraryDirectory);
                GLVideoView.setOnNativeCrashListener(mNativeCrashListener);
                mVideoView = new GLVideoView(getContext());
            } else {
                VideoView.setExternalLibraryDirectory(externalLibraryDirectory);
                VideoView.setOnNativeCrashListener(mNativeCrashListener);
                mVideoView = new VideoView(getContext());
            }
        } else {
            // The texture path makes the same downgrade but always builds VideoTextureView.
            if(options.videoDecodeMode == 2 && Build.VERSION.SDK_INT < 16) {
                options.videoDecodeMode = 1;
            }
            VideoTextureView.setExternalLibraryDirectory(externalLibraryDirectory);
            VideoTextureView.setOnNativeCrashListener(mNativeCrashListener);
            mVideoView = new VideoTextureView(getContext());
        }
        View tmpView = mVideoView.getView();
        tmpView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.addView(tmpView);
        // The same options object, with any lowered decode mode, is passed on after the view is
        // attached.
        mVideoView.initialize(options);
    }

    public void setMultiDataSource(MediaSource[] path, int type) {
        if(mVideoView != null) {
            mVideoView.setMultiDataSource(path, type);
        }
    }

    public void seekToSource(int index) {
        if(mVideoView != null) {
            mVideoView.seekToSource(index);
        }
    }
}
