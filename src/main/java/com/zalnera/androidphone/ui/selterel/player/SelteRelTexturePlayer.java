/*
 * Plays a URL in a TexturePlayerView centered in a FrameLayout and passes the view's
 * BaseMediaPlayer callbacks on to the caller's PluMediaPlayer listener. Calls must come in order:
 * getVideoView builds the view and sets the base context, setListener wires the adapters only once
 * the view exists, then play. play starts the stream only off mobile data or after a confirmation,
 * and it consumes that confirmation so the next mobile play asks again. Most controls do nothing,
 * or return zero or false, while no view exists.
 */
package com.zalnera.androidphone.ui.selterel.player;

import android.content.Context;
import android.net.Uri;
import android.pplive.media.MeetSDK;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.calvavel.player.PluPlayer;
import cn.calvavel.player.common.PluMediaPlayer;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.guessyoulike.view.BaseTextureView;
import com.zalnera.player.BaseMediaPlayer;

public class SelteRelTexturePlayer extends SelteRelBasePlayer {

    /**
     * Every adapter below checks this for null, so events arriving before setListener are dropped.
     */
    private PluMediaPlayer.MediaPlayerListener listener;
    private FrameLayout container;
    /**
     * Built once by getVideoView and kept across release, which only frees its media player.
     */
    private TexturePlayerView videoView;

    BaseMediaPlayer.OnPreparedListener preparedListener = new BaseMediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(BaseMediaPlayer mp) {
            if (listener != null) {
                listener.onPrepared(SelteRelTexturePlayer.this);
            }
        }
    };
    BaseMediaPlayer.OnCompletionListener completionListener = new BaseMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(BaseMediaPlayer mp) {
            if (listener != null) {
                listener.onCompletion(SelteRelTexturePlayer.this);
            }
        }
    };
    BaseMediaPlayer.OnInfoListener infoListener = new BaseMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(BaseMediaPlayer mp, int arg1, int arg2) {
            // Only codes 701, 702 and 3 are forwarded, with their value unchanged; any other code
            // leaves realWhat at 0 and is not passed on, though true is still returned.
            int realWhat = 0;
            switch (arg1) {
                case 701:
                    realWhat = 701;
                    break;
                case 702:
                    realWhat = 702;
                    break;
                case 3:
                    realWhat = 3;
                    break;
            }
            if (realWhat != 0 && listener != null) {
                listener.onInfo(SelteRelTexturePlayer.this, realWhat, arg2);
            }

            return true;
        }
    };
    BaseMediaPlayer.OnErrorListener errorListener = new BaseMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(BaseMediaPlayer mp, int what, int extra) {
            if (listener != null) {
                listener.onError(SelteRelTexturePlayer.this, what, extra);
            }

            // Returns true after forwarding, so the error counts as handled here.
            return true;
        }
    };
    BaseMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new BaseMediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(BaseMediaPlayer mp, int width, int height) {
            // The first size report makes a hidden view visible; width and height are forwarded
            // with 0 for the last two arguments.
            if (videoView != null && videoView.getVisibility() != View.VISIBLE) {
                videoView.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onVideoSizeChanged(SelteRelTexturePlayer.this, width, height, 0, 0);
            }
        }
    };

    /**
     * After the base sets userConfirmed, the caller is asked to reload; a play made after this
     * sees the flag and starts the stream.
     */
    @Override
    protected void onUserConfirmed() {
        super.onUserConfirmed();
        if (listener != null) {
            listener.reloadStreamInfo();
        }
    }

    @Override
    protected void onStopRequested() {
        stop();
    }

    @Override
    public long getCurrentPosition() {
        // Zero until getVideoView has built the view.
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return videoView == null ? 0 : videoView.getDuration();
    }

    @Override
    public int getRotateDegree() {
        return 0;
    }

    @Override
    public String getVersion() {
        return MeetSDK.getVersion();
    }

    /**
     * super registers with the network controller first. context is replaced on every call, but
     * view and container are built only when either is missing, so later calls return the same
     * container.
     */
    @Override
    public View getVideoView(Context tempContext) {
        super.getVideoView(tempContext);

        this.context = tempContext;
        if (videoView == null || container == null) {
            container = new FrameLayout(tempContext);
            // keepAspect is the negation of PluPlayer.Config.isTextureVideoView, so onMeasure fits
            // the video's aspect only when that flag is false.
            videoView = new TexturePlayerView(tempContext, !PluPlayer.Config.isTextureVideoView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            container.addView(videoView, layoutParams);
        }
        LogUtils.debug("SelteRelTexturePlayer getVideoView");
        return container;
    }

    @Override
    public boolean isHard() {
        return false;
    }

    @Override
    public boolean isLandscape() {
        return false;
    }

    @Override
    public boolean isPause() {
        LogUtils.debug("SelteRelTexturePlayer isPause");
        return videoView != null && videoView.isPaused();
    }

    @Override
    public boolean isPlay() {
        LogUtils.debug("SelteRelTexturePlayer isPlay");
        return videoView != null && videoView.isPlaying();
    }

    @Override
    public void pause() {
        if (videoView != null) {
            videoView.pause();
            LogUtils.debug("SelteRelTexturePlayer pause");
        }
    }

    /**
     * Example: on mobile data with userConfirmed false, super requests a session and nothing plays
     * here. After confirmation, the next play on mobile passes this check, clears the flag and
     * plays, so a later play asks again. Off mobile data it plays at once and also clears a
     * leftover flag. With no view yet nothing plays and the flag stays set.
     */
    @Override
    public void play(String uri) {
        super.play(uri);
        if (!NetworkUtils.isMobileNetwork(context) || userConfirmed) {
            if (videoView != null) {
                if (userConfirmed) {
                    userConfirmed = false;
                }
                videoView.playUrl(uri);
                LogUtils.debug("SelteRelTexturePlayer play");
            }
        }
    }

    /**
     * super first unregisters and closes the dialogs; the view then frees its media player but
     * stays in the container, so getVideoView reuses it.
     */
    @Override
    public void release() {
        super.release();
        if (videoView != null) {
            videoView.init();
            LogUtils.debug("SelteRelTexturePlayer release");
        }
    }

    /**
     * Starts only from the paused state, so a view that is stopped or already playing is left
     * alone.
     */
    @Override
    public void resume() {
        if (videoView != null) {
            if (isPause()) {
                videoView.start();
            }
            LogUtils.debug("SelteRelTexturePlayer resume");
        }
    }

    @Override
    public void seekTo(long msec) {
        if (videoView != null) {
            // msec is narrowed to int before the seek.
            videoView.seekTo((int) msec, false);
            LogUtils.debug("SelteRelTexturePlayer seekTo");
        }
    }

    @Override
    public void setFromHalfWindow(boolean enabled) {
    }

    @Override
    public void setHard(boolean enabled) {
    }

    /**
     * Must follow getVideoView: with no view only the listener is stored and no adapters are set.
     * Calling again changes the listener the adapters forward to.
     */
    @Override
    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
        if (videoView != null) {
            videoView.setOnPreparedListener(preparedListener);
            videoView.setOnCompletionListener(completionListener);
            videoView.setOnInfoListener(infoListener);
            videoView.setOnErrorListener(errorListener);
            videoView.setOnVideoSizeChangedListener(videoSizeListener);
            videoView.requestFocus();
        }
    }

    @Override
    public void setMirror(boolean mirror) {
    }

    @Override
    public void setRotateDegree(int degree) {
    }

    @Override
    public void start() {
        if (videoView != null) {
            videoView.start();
        }
        LogUtils.debug("SelteRelTexturePlayer start");
    }

    @Override
    public void stop() {
        // Also reached through onStopRequested when the carrier session asks for a stop.
        if (videoView != null) {
            videoView.stopPlayback(true);
            LogUtils.debug("SelteRelTexturePlayer stop");
        }
    }

    /**
     * Texture view that plays a URL and, when keepAspect is true, shrinks one side of its measured
     * size to the video's aspect.
     */
    class TexturePlayerView extends BaseTextureView {

        private boolean keepAspect;

        public TexturePlayerView(Context context, boolean keepAspect) {
            super(context);
            this.keepAspect = keepAspect;
        }

        public void playUrl(String uri) {
            super.setVideoURI(Uri.parse(uri));
        }

        public void init() {
            // Used by release; it frees the media player while the view object stays in use.
            super.releaseMediaPlayer(true);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // 获取容器尺寸
            int containerWidth = getDefaultSize(-1, widthMeasureSpec);
            int containerHeight = getDefaultSize(-1, heightMeasureSpec);

            // 视频尺寸有效且需保持比例时，按视频宽高比调整尺寸
            if (videoWidth > 0 && videoHeight > 0 && keepAspect) {

                // Cross-multiplying compares the two ratios without floating point. Example:
                // container 1080x1920, video 1920x1080; 1920*1920 exceeds 1080*1080, so the height
                // becomes 1080*1080/1920 = 607 by integer division and the width stays 1080. Equal
                // ratios keep the container size.
                if (videoWidth * containerHeight > containerWidth * videoHeight) {
                    containerHeight = containerWidth * videoHeight / videoWidth;
                } else if (videoWidth * containerHeight < containerWidth * videoHeight) {
                    containerWidth = containerHeight * videoWidth / videoHeight;
                }

            }
            setMeasuredDimension(containerWidth, containerHeight);
        }

    }

}
