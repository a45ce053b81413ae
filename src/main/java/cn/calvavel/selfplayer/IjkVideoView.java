package cn.calvavel.selfplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import plu_tv.danmaku.ijk.media.player.IMediaPlayer;
import plu_tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view over one ijkplayer. setVideoPath opens a new player for the path and plays it once
 * prepared; a seek asked for before that is applied when prepared. Display aspect ratios:
 * 0 fit, 1 fill, 3 16:9, 4 4:3, 5 match the parent.
 */
public class IjkVideoView extends FrameLayout {
    /**
     * These are the values setDisplayAspectRatio takes; 2 is not defined, and any value other than
     * 1, 3, 4 or 5 sizes the surface like AR_ASPECT_FIT_PARENT.
     */
    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_16_9_FIT_PARENT = 3;
    public static final int AR_4_3_FIT_PARENT = 4;
    public static final int AR_MATCH_PARENT = 5;

    protected IjkMediaPlayer mediaPlayer;
    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private String path;
    /**
     * -1 means no seek is waiting; 0 or more is a position applied in onPrepared.
     */
    private long pendingSeek = -1;
    private boolean fromHalfWindow = false;
    private boolean usingMediaCodec = false;
    private boolean looping = false;
    /**
     * Only a flag for callers: pausePlayback does not set it, markPaused does, and setVideoPath
     * and startPlayback clear it.
     */
    private boolean paused = false;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;
    private int videoWidth;
    private int videoHeight;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnVideoSizeChangedListener onSizeChangeListener;
    private IMediaPlayer.OnGotFirstPkgListener onGotFirstPkgListener;
    protected IMediaPlayer.OnStoppedListener onStoppedListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Kept so a player opened later gets this surface in openVideo; a player already
                // open gets it now.
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The surface must not be used after this returns, so the player is detached from
                // it here.
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
            }
        });
    }

    public void setVideoPath(String path) {
        this.path = path;
        paused = false;
        openVideo();
    }

    private void openVideo() {
        // At most one player per view: the old one is released even when the new path is null,
        // which leaves no player.
        releasePlayer();
        if (path == null) {
            return;
        }
        mediaPlayer = new IjkMediaPlayer();
        // usingMediaCodec is read only here, so setUsingMediaCodec takes effect at the next
        // setVideoPath.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", usingMediaCodec ? 1 : 0);
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Applies a seek asked for before preparing; resetting to -1 keeps it from being
                // applied again at the next prepare.
                if (pendingSeek >= 0) {
                    mp.seekTo(pendingSeek);
                    pendingSeek = -1;
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                // onMeasure needs the video size for the fit and fill modes, hence the new layout
                // pass.
                videoWidth = width;
                videoHeight = height;
                requestLayout();
                if (onSizeChangeListener != null) {
                    onSizeChangeListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
                }
            }
        });
        // New players take the stored listeners; the setters below also update an open player. The
        // prepared and size listeners are called from the wrappers above instead.
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnInfoListener(onInfoListener);
        mediaPlayer.setOnErrorListener(onErrorListener);
        mediaPlayer.setOnGotFirstPkgListener(onGotFirstPkgListener);
        mediaPlayer.setOnStoppedListener(onStoppedListener);
        // No surface yet: surfaceCreated attaches it when it arrives.
        if (surfaceHolder != null) {
            mediaPlayer.setSurface(surfaceHolder.getSurface());
        }
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepareAsync();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Seeks now when a player is open and prepared, otherwise when it is.
     */
    public void seekToPosition(long position) {
        // A duration above 0 is taken as prepared. A live stream reports none, so its seek is
        // stored and applied only at its next prepare.
        if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
            mediaPlayer.seekTo(position);
        } else {
            // A later call before preparing overwrites this; only the last position is kept.
            pendingSeek = position;
        }
    }

    public void startPlayback() {
        paused = false;
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Afterwards the view has no player until setVideoPath opens one.
            mediaPlayer.stop();
            releasePlayer();
        }
    }

    /**
     * A live stream (no duration) is stopped on pause and opened again on resume; a video on
     * demand is only paused.
     */
    public boolean shouldStopOnPause() {
        // No player counts as a live stream.
        return mediaPlayer == null || mediaPlayer.getDuration() <= 0;
    }

    public void markPaused() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isVideoPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setFromHalfWindow(boolean fromHalfWindow) {
        this.fromHalfWindow = fromHalfWindow;
        requestLayout();
    }

    public void setUsingMediaCodec(boolean usingMediaCodec) {
        this.usingMediaCodec = usingMediaCodec;
    }

    public void setDisplayAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * Sizes the surface inside this frame by the aspect ratio. In the half window the video
     * always fits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The half window ignores the chosen aspect ratio.
        int ratio = fromHalfWindow ? AR_ASPECT_FIT_PARENT : aspectRatio;
        float videoAspect;
        switch (ratio) {
            case AR_16_9_FIT_PARENT:
                videoAspect = 16f / 9f;
                break;
            case AR_4_3_FIT_PARENT:
                videoAspect = 4f / 3f;
                break;
            default:
                // Until the first size report videoHeight is 0, so the aspect is 0 and the surface
                // fills the frame.
                videoAspect = videoHeight > 0 ? (float) videoWidth / videoHeight : 0f;
        }
        int w = width;
        int h = height;
        // Match parent, an unknown aspect or a zero-sized frame leaves the surface at the frame
        // size.
        if (videoAspect > 0 && width > 0 && height > 0 && ratio != AR_MATCH_PARENT) {
            float viewAspect = (float) width / height;
            boolean wider = videoAspect > viewAspect;
            // Frame 1080x1920 (0.5625), video 16:9 (1.78) is wider: fit gives 1080x607; fill gives
            // 3413x1920, wider than the frame and centred by the gravity.
            if (ratio == AR_ASPECT_FILL_PARENT ? !wider : wider) {
                h = (int) (width / videoAspect);
            } else {
                w = (int) (height * videoAspect);
            }
        }
        // Set before super.onMeasure, which measures the surface with these params.
        surfaceView.getLayoutParams().width = w;
        surfaceView.getLayoutParams().height = h;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(l);
        }
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(l);
        }
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(l);
        }
    }

    public void setOnSizeChangeListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        onSizeChangeListener = l;
    }

    public void setOnGotFirstPkgListener(IMediaPlayer.OnGotFirstPkgListener l) {
        onGotFirstPkgListener = l;
        if (mediaPlayer != null) {
            mediaPlayer.setOnGotFirstPkgListener(l);
        }
    }
}
