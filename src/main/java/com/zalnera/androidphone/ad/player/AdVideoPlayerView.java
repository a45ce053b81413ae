/*
 * Specialises the base player view for ad playback: prepareAd installs this class's own listeners
 * on the base view, keeps a PlayerListenerAdapter and opens the given address, startPlay asks the
 * base view to start, and stopPlay stops and forgets the source. Completion, error, info and
 * prepared events are forwarded to the adapter when one is set, while buffering, seek and size
 * events are only logged.
 */
package com.zalnera.androidphone.ad.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zalnera.android.ad.callback.PlayerListenerAdapter;
import com.zalnera.android.util.LogUtils;
import com.zalnera.player.BaseMediaPlayer;

public class AdVideoPlayerView extends AdBasePlayerView {
    /**
     * Last address parsed by prepareAd, checked by startPlay.
     */
    private Uri uri2;
    private PlayerListenerAdapter listener;
    private String logPrefix = "adlog ad player ";

    public AdVideoPlayerView(Context context) {
        super(context);
    }

    public AdVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdVideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void prepareAd(String uri, PlayerListenerAdapter listener) {
        LogUtils.info("adlog ad player prepare prepare: " + uri);

        // An empty address is only logged; parsing and opening still go ahead.
        if (TextUtils.isEmpty(uri)) {
            LogUtils.info("adlog ad player prepare error, url null");
        }

        // Installing the listeners on every call replaces whatever the base view held before.
        setOnCompletionListener(completionListener2);
        setOnBufferingUpdateListener(bufferingUpdateListener2);
        setOnErrorListener(errorListener2);
        setOnInfoListener(infoListener2);
        setOnPreparedListener(preparedListener2);
        setOnSeekCompleteListener(seekCompleteListener2);
        setOnVideoSizeChangedListener(videoSizeChangedListener2);

        // A null listener keeps the adapter from an earlier call.
        if (listener != null) {
            this.listener = listener;
        }
        uri2 = Uri.parse(uri);
        setVideoURI(uri2);
    }

    public void startPlay() {
        LogUtils.info("adlog ad player startPlay");
        // A missing uri is only logged; start then just records the play request unless a player
        // is already in a playback state.
        if (uri2 == null) {
            LogUtils.error("adlog ad player start error, mUri null");
        }
        start();
    }


    private BaseMediaPlayer.OnCompletionListener completionListener2 = new BaseMediaPlayer.OnCompletionListener() {
        public void onCompletion(BaseMediaPlayer mediaPlayer) {
            LogUtils.debug(logPrefix + "onCompletion");
            if (listener != null) {
                listener.onCompletion(mediaPlayer);
            }
        }
    };

    private BaseMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener2 = new BaseMediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(BaseMediaPlayer mediaplayer, int percent) {
            LogUtils.debug(logPrefix + "onBufferingUpdate: " + percent);
        }
    };

    private BaseMediaPlayer.OnErrorListener errorListener2 = new BaseMediaPlayer.OnErrorListener() {
        public boolean onError(BaseMediaPlayer mp, int what, int extra) {
            LogUtils.debug(logPrefix + "onError");
            if (listener != null) {
                listener.onError(mp, what, extra);
            }
            // Returning true tells the base view's onPlayerError the error is handled, so no
            // dialog is shown and the states are left as they are.
            return true;
        }
    };

    private BaseMediaPlayer.OnInfoListener infoListener2 = new BaseMediaPlayer.OnInfoListener() {
        public boolean onInfo(BaseMediaPlayer mp, int what, int extra) {
            LogUtils.debug(logPrefix + "onInfo");
            if (listener != null) {
                listener.onInfo(mp, what, extra);
            }
            // Returns false whether or not the adapter was told, and the base view passes this
            // result back to the player.
            return false;
        }
    };

    private BaseMediaPlayer.OnPreparedListener preparedListener2 = new BaseMediaPlayer.OnPreparedListener() {
        public void onPrepared(BaseMediaPlayer mediaplayer) {
            LogUtils.debug(logPrefix + "onPrepared");
            if (listener != null) {
                listener.onPrepared(mediaplayer);
            }
        }
    };

    private BaseMediaPlayer.OnSeekCompleteListener seekCompleteListener2 = new BaseMediaPlayer.OnSeekCompleteListener() {
        public void onSeekComplete(BaseMediaPlayer mp) {
            LogUtils.info(logPrefix + "onSeekComplete");
        }
    };

    private BaseMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener2 = new BaseMediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(BaseMediaPlayer mp, int width, int height) {
            LogUtils.info(logPrefix + "onVideoSizeChanged: " + width + " " + height);
        }
    };

    /**
     * Releases the player, clears the uri and hides the view, so prepareAd must be called again
     * before the next play.
     */
    public void stopPlay() {
        stopPlayback(true);
    }
}
