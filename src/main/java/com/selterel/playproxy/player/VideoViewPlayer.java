/*
 * Plays a path through the platform VideoView behind the BasePlayer interface. The constructor
 * builds the view; attach adds it to the container from the config and wires the MediaPlayer
 * callbacks, which forward prepared, completion and error events to the listener held by
 * BasePlayer. Because the view exists from construction on, setSource and the controls work before
 * attach, but no event reaches the listener until attach has run.
 */
package com.selterel.playproxy.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.selterel.playproxy.data.PlayerConfig;
import com.selterel.playproxy.data.PlayerError;
import com.selterel.playproxy.data.PlayerExtras;
import com.selterel.playproxy.data.PlayerSource;
import com.selterel.playproxy.player.base.BasePlayer;

public class VideoViewPlayer extends BasePlayer {
    private VideoView videoView;
    private ViewGroup container;

    public VideoViewPlayer(Context context) {
        super(context);
        // Created eagerly, so the field is non-null for the player's whole life; release stops and
        // detaches the view but keeps the object.
        videoView = new VideoView(context);
    }

    @Override
    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void seekTo(int progress) {
        if (videoView != null) {
            videoView.seekTo(progress);
        }
    }


    @Override
    public void setSource(PlayerSource source) {
        videoView.setVideoPath(source.getUrl());
        // Calling start right after setVideoPath asks VideoView to begin playing once preparation
        // finishes, so setting a source also starts playback.
        videoView.start();
    }

    @Override
    public void setOptions(PlayerExtras params) {

    }

    @Override
    public void attach(PlayerConfig config) {
        container = config.getContainer();
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        // VideoView gained setOnInfoListener in API 17, so on older platforms info events are
        // simply not subscribed to.
        if(Build.VERSION.SDK_INT >= 17){
            videoView.setOnInfoListener(infoListener);
        }
        videoView.requestFocus();
    }

    @Override
    public void release() {
        if (videoView != null) {
            if (container != null) {
                // Only a container recorded by attach is touched; release before attach just stops
                // playback.
                container.removeView(videoView);
            }
            videoView.stopPlayback();
        }
    }

    @Override
    public void setAspectRatio(int ratio) {
        switch (ratio) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
        }
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public void start() {
        videoView.start();
    }

    @Override
    public void stopOrPause() {
        // Here stopOrPause is a plain pause, and resume below continues from the paused position
        // with start.
        videoView.pause();
    }

    @Override
    public void resume() {
        videoView.start();
    }

    @Override
    public boolean isPlaying() {
        return videoView == null ? false : videoView.isPlaying();
    }

    @Override
    public long getDuration() {
        // VideoView reports milliseconds as an int, widened to long here.
        return videoView == null ? 0 : videoView.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    /**
     * Every info event is marked handled by returning true, and none is passed on to the listener.
     */
    MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Message m = Message.obtain();


            return true;

        }
    };

    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (listener != null) {
                Bundle bundle = new Bundle();
                // Preparation is reported with an empty Bundle.
                listener.onPrepared(bundle);
            }
        }
    };

    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (listener != null) {
                listener.onCompletion();
            }
        }
    };

    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (listener != null) {
                PlayerError error = new PlayerError(what, extra);
                listener.onError(error);
            }
            // Returning true tells MediaPlayer the error was handled, so it does not go on to call
            // the completion listener.
            return true;
        }
    };

}
