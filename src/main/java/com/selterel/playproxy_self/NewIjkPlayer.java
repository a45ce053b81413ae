/*
 * Plays a URL through NewIjkVideoView behind the BasePlayer interface, gating work on the idle
 * flag, which is true until setSource or resume opens a path and goes back to true only when the
 * view reports it has stopped. setSource opens a path only while idle, attach builds a view only
 * while idle, and release keeps calling stopPlayback until idle returns before detaching and
 * dropping the view. Options are applied straight to the view, so setOptions has an effect only
 * after attach, and media callbacks forward to the listener.
 */
package com.selterel.playproxy_self;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.selterel.playproxy.data.PlayerConfig;
import com.selterel.playproxy.data.PlayerError;
import com.selterel.playproxy.data.PlayerExtras;
import com.selterel.playproxy.data.PlayerSource;
import com.selterel.playproxy.player.base.BasePlayer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import plu_tv.danmaku.ijk.media.player.IMediaPlayer;

public class NewIjkPlayer extends BasePlayer {
    private NewIjkVideoView ijkVideoView;
    private ViewGroup container;
    private static ExecutorService executor = null;
    private String url;

    private boolean looping = false;
    private String tag = "NewSelfPlayer";
    private Object lock = new Object();

    public NewIjkPlayer(Context context) {
        super(context);
        executor = Executors.newSingleThreadExecutor();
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
    public void setSource(final PlayerSource source) {
        // Before attach there is no view and the call is ignored completely, URL included.
        if(ijkVideoView != null){
            url = source.getUrl();
            // While a previous path has not reported stopping, the new URL is only stored; resume
            // in stop-on-pause mode opens the stored URL later.
            if(ijkVideoView != null && idle){
                idle = false;
                ijkVideoView.setVideoPath(url);
            }
        }
    }

    @Override
    public void setOptions(PlayerExtras params) {
        // Nothing is stored, so options sent before attach are lost; with a view present, params
        // must be non-null.
        if (ijkVideoView != null) {
            params.getInt("is_video");
            int isLoopback = params.getInt("is_isloopback");
            int loseFrg = params.getInt("window-auto-rotate");
            int codecType = params.getInt("mediacodec");
            // window-auto-rotate 0 turns setFromHalfWindow on, any other value off.
            if (loseFrg == 0) {
                ijkVideoView.setFromHalfWindow(true);
            } else {
                ijkVideoView.setFromHalfWindow(false);
            }
            // Applied in onPrepared, so it takes effect at the next preparation.
            looping = isLoopback == 1;
            // mediacodec 1 enables MediaCodec, 0 or 2 disable it, other values change nothing.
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
        // A non-idle player keeps its current view and container; attach builds a new view only
        // after the last path has stopped.
        if (idle) {
            container = config.getContainer();
            if (container == null) {
                // A missing container is still recorded, and no view is built.
                return;
            }
            try {
                ijkVideoView = new NewIjkVideoView(context);
                container.addView(ijkVideoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ijkVideoView.setOnPreparedListener(preparedListener);
                ijkVideoView.setOnCompletionListener(completionListener);
                ijkVideoView.setOnInfoListener(infoListener);
                ijkVideoView.setOnErrorListener(errorListener);
                ijkVideoView.setOnSizeChangeListener(sizeChangedListener);
                ijkVideoView.setOnGotFirstPkgListener(gotFirstPkgListener);
                ijkVideoView.setOnStoppedListener(stoppedListener);
                ijkVideoView.requestFocus();
            } catch (Exception e) {
                // A failure while building or wiring the view is printed; the field may already
                // hold a view that was never added or fully wired.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {
        if (ijkVideoView != null) {
            // wait up to ten times for the player to report it has stopped
            int sum = 0;
            // Each round waits 100 ms and asks the view to stop again, so at most ten rounds block
            // the calling thread for about a second. For example, if the stopped callback arrives
            // during the third wait, the loop ends with sum 3.
            while (!idle && sum < 10){
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(ijkVideoView != null){
                    ijkVideoView.stopPlayback();
                }
                sum ++;
            }
            if(!idle){
                // Still not stopped after ten rounds: the view stays attached and assigned, so a
                // later release can try again.
                return;
            }
            if (container != null && ijkVideoView != null) {
                container.removeView(ijkVideoView);
            }
            // Clearing the field turns the controls into no-ops until the next attach builds a
            // fresh view.
            ijkVideoView = null;
        }
    }

    @Override
    public void setAspectRatio(int ratio) {
        if (ijkVideoView != null) {
            // Ratios 0 to 4 map to view values 0, 1, 3, 4 and 5; other ratios are ignored.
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
            // Stopping here does not set idle directly; idle becomes true only when the stopped
            // callback fires, which then lets attach and setSource proceed.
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
            if (ijkVideoView.shouldStopOnPause() && !TextUtils.isEmpty(url)) {
                // idle is cleared before reopening so setSource will not open a second path until
                // this one reports stopping.
                idle = false;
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

    /**
     * True until setSource or resume opens a path; only stoppedListener sets it back.
     */
    public boolean idle = true;

    IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (mp != null) {
                // Playback starts as soon as preparation ends and looping is reapplied each time,
                // before the listener is told.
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
                // Only info codes 701, 702 and 3 reach the listener; all events are reported
                // handled.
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
            // Returning true marks the error handled by this player.
            return true;
        }
    };

    IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            if (listener != null) {
                // The sample aspect ratio arguments are not passed on.
                listener.onVideoSizeChanged(width, height);
            }
        }
    };

    IMediaPlayer.OnGotFirstPkgListener gotFirstPkgListener = new IMediaPlayer.OnGotFirstPkgListener() {
        @Override
        public void onGotFirstPkg(IMediaPlayer mp) {
            if (listener != null) {
                // First-packet arrival is reported as info code 10004 with payload 0.
                listener.onInfo(10004,0);
            }
        }
    };

    IMediaPlayer.OnStoppedListener stoppedListener = new IMediaPlayer.OnStoppedListener() {
        @Override
        public void onStoppedListener(IMediaPlayer mp) {
            // The only place idle becomes true again, which release's polling loop and the idle
            // checks in attach and setSource wait for.
            idle = true;
        }
    };

}
