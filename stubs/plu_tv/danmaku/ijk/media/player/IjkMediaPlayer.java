// Stand-in for the ijkplayer native player (this program's fork of it), which no registry serves: only the members this program calls.
// The decoder is a device: this one opens any non-empty path, reports a 1280x720 video of 60 s,
// and advances its position by the wall clock while started. Callbacks arrive on the main looper.
package plu_tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;
    static final int WIDTH = 1280;
    static final int HEIGHT = 720;
    static final long DURATION = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private long position;
    private long startedAt;

    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnInfoListener onInfo;
    private OnErrorListener onError;
    private OnVideoSizeChangedListener onSize;
    private OnGotFirstPkgListener onFirstPkg;
    private OnStoppedListener onStopped;

    public void setOption(int category, String name, long value) {
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setSurface(Surface surface) {
    }

    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (path == null || path.isEmpty()) {
                    if (onError != null) {
                        onError.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    }
                    return;
                }
                prepared = true;
                if (onFirstPkg != null) {
                    onFirstPkg.onGotFirstPkg(IjkMediaPlayer.this);
                }
                if (onSize != null) {
                    onSize.onVideoSizeChanged(IjkMediaPlayer.this, WIDTH, HEIGHT, 1, 1);
                }
                if (onPrepared != null) {
                    onPrepared.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (onInfo != null) {
            onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void stop() {
        pause();
        prepared = false;
        if (onStopped != null) {
            onStopped.onStoppedListener(this);
        }
    }

    public void reset() {
        stop();
        path = null;
        position = 0;
    }

    public void release() {
        reset();
        handler.removeCallbacksAndMessages(null);
    }

    public void seekTo(long msec) {
        position = Math.max(0, Math.min(msec, DURATION));
        startedAt = SystemClock.uptimeMillis();
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return prepared ? DURATION : 0;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long pos = position + SystemClock.uptimeMillis() - startedAt;
        return looping ? pos % DURATION : Math.min(pos, DURATION);
    }

    public int getVideoWidth() {
        return prepared ? WIDTH : 0;
    }

    public int getVideoHeight() {
        return prepared ? HEIGHT : 0;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onSize = listener;
    }

    public void setOnGotFirstPkgListener(OnGotFirstPkgListener listener) {
        onFirstPkg = listener;
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        onStopped = listener;
    }
}
