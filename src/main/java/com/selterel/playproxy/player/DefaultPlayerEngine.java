package com.selterel.playproxy.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.selterel.playproxy.data.PlayerConfig;
import com.selterel.playproxy.data.PlayerError;
import com.selterel.playproxy.data.PlayerExtras;
import com.selterel.playproxy.data.PlayerSource;
import com.selterel.playproxy.player.base.PlayerControl;
import com.selterel.playproxy.player.base.PlayerListener;
import com.selterel.playproxy.player.engine.PlayerEngine;
import com.selterel.playproxy.player.engine.PlayerEngineListener;

/**
 * Engine over the system VideoView player. While playing it reports the progress once a second;
 * suspend pauses until recover.
 */
public class DefaultPlayerEngine implements PlayerEngine {
    static final long PROGRESS_INTERVAL_MS = 1000;

    private final Context context;
    /**
     * Bound to the main looper, so progress reports reach the listener on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerControl player;
    private PlayerEngineListener listener;
    private PlayerExtras extras;
    private boolean suspended = false;

    public DefaultPlayerEngine(Context context) {
        this.context = context;
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying() && listener != null) {
                // Cast to int: values above 2,147,483,647 wrap to negative.
                listener.onProgress((int) player.getCurrentPosition(), (int) player.getDuration());
            }
            // Reposts even while paused, so reports come back by themselves; only completion,
            // error, stop and release end the loop.
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPrepared(Bundle bundle) {
            // Removing the task first keeps a repeated prepare from running two loops at once.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
            if (listener != null) {
                listener.onPrepared(bundle);
            }
        }

        @Override
        public void onCompletion() {
            handler.removeCallbacks(progressTask);
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public void onError(PlayerError error) {
            handler.removeCallbacks(progressTask);
            if (listener != null) {
                listener.onError(error);
            }
        }

        @Override
        public void onVideoSizeChanged(int w, int h) {
        }

        @Override
        public void onInfo(int what, Object object) {
            if (listener != null) {
                listener.onInfo(what, object);
            }
        }
    };

    @Override
    public void bindConfig(PlayerConfig config) {
        // The player is made on the first bindConfig; before that, every call here does nothing or
        // returns 0 or false.
        if (player == null) {
            player = createPlayer(context);
            player.setListener(playerListener);
        }
        player.attach(config);
        // Extras given before the player existed are applied now.
        if (extras != null) {
            player.setOptions(extras);
        }
    }

    /**
     * The player this engine drives; the system VideoView here.
     */
    protected PlayerControl createPlayer(Context context) {
        // Called once per engine, from the first bindConfig; subclasses return their own player
        // here.
        return new VideoViewPlayer(context);
    }

    @Override
    public void setListener(PlayerEngineListener listener) {
        this.listener = listener;
    }

    @Override
    public void setExtras(PlayerExtras extras) {
        this.extras = extras;
        if (player != null) {
            player.setOptions(extras);
        }
    }

    @Override
    public void start(PlayerSource source) {
        if (player != null) {
            // A new source clears suspend, so resumeIfActive works for it.
            suspended = false;
            player.setSource(source);
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void seekTo(int progress) {
        if (player != null) {
            player.seekTo(progress);
        }
    }

    @Override
    public void setVolume(int volume) {
        // Sets the device's music stream volume, not this player's alone; volume is a stream
        // index, and flags 0 show no volume UI.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    @Override
    public void suspend() {
        // Set even without a player, so resumeIfActive stays off until recover or start.
        suspended = true;
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void recover() {
        suspended = false;
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void resume() {
        // Ignores suspended, unlike resumeIfActive.
        if (player != null) {
            player.resume();
        }
    }

    /**
     * Resumes unless the play was suspended.
     */
    @Override
    public void resumeIfActive() {
        if (!suspended && player != null && !player.isPlaying()) {
            player.resume();
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public void release() {
        // Stops progress reports before the player goes.
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
        }
    }
}
