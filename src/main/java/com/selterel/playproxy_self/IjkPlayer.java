/*
 * Plays a URL through IjkVideoView behind the BasePlayer interface. Options and the URL may arrive
 * before the view exists: setOptions stores the options and attach, which builds the view inside
 * the config's container, reapplies them, while the URL is kept for resume. The view's media
 * callbacks forward to the listener, and onPrepared starts playback and applies the stored looping
 * flag. Release detaches the view on the caller's thread and stops playback on a single-thread
 * executor.
 */
package com.selterel.playproxy_self;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.calvavel.selfplayer.IjkVideoView;

import com.selterel.playproxy.data.PlayerConfig;
import com.selterel.playproxy.data.PlayerError;
import com.selterel.playproxy.data.PlayerExtras;
import com.selterel.playproxy.data.PlayerSource;
import com.selterel.playproxy.player.base.BasePlayer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import plu_tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkPlayer extends BasePlayer {
    private IjkVideoView ijkVideoView;
    private ViewGroup container;
    /**
     * Static and replaced by every constructor, so all instances submit work to the executor of
     * the most recently created player.
     */
    private static ExecutorService executor = null;
    private String url;
    private PlayerExtras params;
    /**
     * Set by setOptions but only applied in onPrepared, so a change takes effect at the next
     * preparation.
     */
    private boolean looping = false;

    public IjkPlayer(Context context) {
        super(context);
        executor = Executors.newSingleThreadExecutor();
    }

    private void submit(Runnable runnable){
        // Work is dropped without notice when there is no executor or no runnable.
        if(executor != null && runnable != null){
            executor.execute(runnable);
        }
    }

    @Override
    public void stop() {
        if (ijkVideoView != null) {
            ijkVideoView.stopPlayback();
        }
    }

    @Override
    public void seekTo(int progress) {
        if (ijkVideoView != null) {
            ijkVideoView.seekToPosition(progress);
        }
    }

    @Override
    public void setSource(PlayerSource source) {
        // The URL is kept even without a view so resume can reopen it; a view created later by
        // attach does not receive it automatically.
        this.url = source.getUrl();
        if (ijkVideoView != null) {
            ijkVideoView.setVideoPath(url);
            // Positions playback at the source's stored position right after the path is set.
            ijkVideoView.seekToPosition(source.getPosition());
        }
    }

    @Override
    public void setOptions(PlayerExtras params) {
        this.params = params;
        // the options are kept and applied again in attach() once the view exists
        if (params != null && ijkVideoView != null) {
            params.getInt("is_video");
            int isLoopback = params.getInt("is_isloopback");
            int loseFrg = params.getInt("window-auto-rotate");
            int codecType = params.getInt("mediacodec");
            // window-auto-rotate equal to 0 turns setFromHalfWindow on; any other value turns it
            // off.
            if (loseFrg == 0) {
                ijkVideoView.setFromHalfWindow(true);
            } else {
                ijkVideoView.setFromHalfWindow(false);
            }
            // Only is_isloopback exactly 1 enables looping.
            looping = isLoopback == 1;
            // mediacodec 1 selects MediaCodec decoding, 0 or 2 turn it off, and any other value
            // leaves the view's current setting untouched.
            switch (codecType) {
                case 0:
                case 2:
                    ijkVideoView.setUsingMediaCodec(false);
                    break;
                case 1:
                    ijkVideoView.setUsingMediaCodec(true);
                    break;
            }
        }
    }

    @Override
    public void attach(PlayerConfig config) {
        container = config.getContainer();
        // With no container no view is built, so every control below does nothing and the getters
        // return 0 or false.
        if(container != null){
            ijkVideoView = new IjkVideoView(context);
            // Applies options stored before attach now that a view exists; null options are
            // skipped.
            setOptions(params);
            container.addView(ijkVideoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ijkVideoView.setOnPreparedListener(preparedListener);
            ijkVideoView.setOnCompletionListener(completionListener);
            ijkVideoView.setOnInfoListener(infoListener);
            ijkVideoView.setOnErrorListener(errorListener);
            ijkVideoView.setOnSizeChangeListener(sizeChangedListener);
            ijkVideoView.setOnGotFirstPkgListener(gotFirstPkgListener);
            ijkVideoView.requestFocus();
        }
    }

    @Override
    public void release() {
        if (ijkVideoView != null) {
            if (container != null) {
                container.removeView(ijkVideoView);
            }
            // Stopping runs on the executor after the view is already detached; the task reads the
            // field when it runs, not when it is submitted.
            submit(new Runnable() {
                @Override
                public void run() {
                    if (ijkVideoView != null) {
                        ijkVideoView.stopPlayback();
                    }
                }
            });
        }
    }

    @Override
    public void setAspectRatio(int ratio) {
        if (ijkVideoView != null) {
            // Ratios 0 to 4 map to view values 0, 1, 3, 4 and 5, skipping 2; any other ratio is
            // ignored.
            switch (ratio) {
                case 0:
                    ijkVideoView.setDisplayAspectRatio(0);
                    break;
                case 1:
                    ijkVideoView.setDisplayAspectRatio(1);
                    break;
                case 2:
                    ijkVideoView.setDisplayAspectRatio(3);
                    break;
                case 3:
                    ijkVideoView.setDisplayAspectRatio(4);
                    break;
                case 4:
                    ijkVideoView.setDisplayAspectRatio(5);
                    break;
            }
        }
    }

    @Override
    public void pause() {
        // 暂停
        if (ijkVideoView != null) {
            ijkVideoView.pausePlayback();
        }
    }

    @Override
    public void start() {
        if (ijkVideoView != null) {
            ijkVideoView.startPlayback();
        }
    }

    @Override
    public void stopOrPause() {
        if (ijkVideoView != null) {
            // When the view wants a full stop on pause, it is stopped and marked paused, and
            // resume then reopens the stored URL instead of continuing.
            if (ijkVideoView.shouldStopOnPause()) {
                ijkVideoView.stopPlayback();
                ijkVideoView.markPaused();
            } else {
                ijkVideoView.pausePlayback();
            }
        }
    }

    @Override
    public void resume() {
        if (ijkVideoView != null) {
            // Reopening needs a stored URL; with stop-on-pause but no URL, resume falls back to
            // startPlayback.
            if (ijkVideoView.shouldStopOnPause() && !TextUtils.isEmpty(url)) {
                ijkVideoView.setVideoPath(url);
            } else {
                ijkVideoView.startPlayback();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return ijkVideoView == null ? false : ijkVideoView.isVideoPlaying();
    }

    @Override
    public long getDuration() {
        return ijkVideoView == null ? 0 : ijkVideoView.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return ijkVideoView == null ? 0 : ijkVideoView.getCurrentPosition();
    }


    IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (mp != null) {
                // Playback starts as soon as preparation finishes, before the listener hears about
                // it, and looping is reapplied on every preparation.
                mp.start();
                if (ijkVideoView != null) {
                    ijkVideoView.setLooping(looping);
                }
                if (listener != null) {
                    Bundle bundle = new Bundle();
                    listener.onPrepared(bundle);
                }
            }
        }
    };

    IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            if (listener != null) {
                listener.onCompletion();
            }
        }
    };

    IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (listener != null) {
                // Only info codes 701, 702 and 3 are forwarded, with their code unchanged and
                // extra as payload; other codes are dropped, and every event is reported handled.
                if (what == 701) {
                    listener.onInfo(701, extra);
                } else if (what == 702) {
                    listener.onInfo(702, extra);
                } else if (what == 3) {
                    listener.onInfo(3, extra);
                }
            }
            return true;
        }
    };

    IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            if (listener != null) {
                PlayerError error = new PlayerError(what, extra);
                listener.onError(error);
            }
            // Returning true marks the error as handled by this player.
            return true;
        }
    };

    IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            if (listener != null) {
                // The sample aspect ratio arguments are dropped; only width and height reach the
                // listener.
                listener.onVideoSizeChanged(width, height);
            }
        }
    };

    IMediaPlayer.OnGotFirstPkgListener gotFirstPkgListener = new IMediaPlayer.OnGotFirstPkgListener() {
        @Override
        public void onGotFirstPkg(IMediaPlayer mp) {
            if (listener != null) {
                // Arrival of the first packet is reported as info code 10004 with payload 0.
                listener.onInfo(10004,0);
            }
        }
    };

}
