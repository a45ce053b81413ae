/*
 * Wraps a PlayerProxy in a controller that tracks playback state and passes errors to an optional
 * RetryController. The constructor gets a proxy from PlayerProxyFactory and takes the proxy's own
 * retry controller. bindConfig binds the config, registers the inner listener and may replace that
 * controller with the config's one. Proxy events reach the inner listener, which updates the
 * PlayStateHolder and forwards them to the callback set by setCallback. Call setCallback and
 * bindConfig before start, because events are routed only after bindConfig.
 */
package com.selterel.playproxy;

import android.content.Context;
import android.os.Bundle;

import com.selterel.playproxy.retry.RetryController;
import com.selterel.playproxy.data.PlayerConfig;
import com.selterel.playproxy.data.PlayerError;
import com.selterel.playproxy.data.PlayerExtras;
import com.selterel.playproxy.data.PlayerSource;
import com.selterel.playproxy.state.PlayStateHolder;

import java.lang.ref.WeakReference;

public class PlayerController {

    /**
     * Held weakly so the controller does not keep the Context alive; bindConfig does nothing
     * further if it has been cleared.
     */
    private WeakReference<Context> contextRef;
    private PlayerProxy proxy;
    private PlayerSource source;
    private PlayerConfig config;
    /**
     * Starts as the proxy's controller, which may be null; a non-null controller from the config
     * replaces it in bindConfig.
     */
    private RetryController playerControl;
    private PlayerEventAdapter callback;

    private PlayStateHolder playState = new PlayStateHolder();

    public PlayerController(Context context) {
        contextRef = new WeakReference<>(context);
        proxy = PlayerProxyFactory.getInstance().createProxy(contextRef.get());
        playerControl = proxy.getController();
    }

    /**
     * Registered with the proxy in bindConfig; each handler that changes state does so before
     * checking for a callback, so state still moves when no callback is set.
     */
    PlayerListener listener = new PlayerListener() {

        @Override
        public void onFinish() {
            playState.setState(PlayStateHolder.STATE_COMPLETE);

            if (callback != null) {
                callback.onFinish();
                log("onFinish");
            }
        }

        @Override
        public void onProgress(int current, int total) {
            if (callback != null) callback.onProgress(current, total);
        }

        @Override
        public void onInfo(int what, Object info) {
            if (callback != null) {
                callback.onInfo(what, info);
                log("onInfo what=" + what + "|extra" + info);
            }
        }

        @Override
        public void onPrepared(Bundle extra) {
            playState.setState(PlayStateHolder.STATE_PLAYING);
            if (callback != null) {
                callback.onPrepared(extra);
                if (playerControl != null) {
                    playerControl.onPrepared();
                }
                log("onVideoPrepared");
            }
        }

        @Override
        public void onError(PlayerError error) {
            // When the retry controller accepts the error it retries, and neither the state nor
            // the callback is touched; the callback hears of an error only once no retry is
            // possible.
            if (playerControl != null && playerControl.canRetry()) {
                playerControl.retry();
            } else {
                //do not have auto retry or can not auto retry
                playState.setState(PlayStateHolder.STATE_COMPLETE);
                if (callback != null) {
                    callback.onError(error);
                    log("onError=" + error.toString());
                }
            }
        }

    };

    private void log(String msg) {
        if (proxy != null) {
            proxy.log(msg);
        }
    }

    private void notifyReload(boolean isReload) {
        log("reloadPlay");
        if (callback != null) {
            callback.onReload(isReload);
        }
    }

    public void stop() {
        // A new PlayStateHolder starts STOPPED, so calling stop before any start returns here
        // without stopping the proxy.
        if (playState.getState() == PlayStateHolder.STATE_STOPPED) {
            return;
        }
        // Retry is cancelled before stopping so that a pending retry cannot restart playback
        // afterwards.
        if (playerControl != null) {
            playerControl.cancelRetry();
        }
        log("stop");
        source = null;
        playState.setState(PlayStateHolder.STATE_STOPPED);
        if (proxy != null) {
            proxy.stop();
        }
    }

    public void seekTo(int progress) {
        if (proxy != null) {
            proxy.seekTo(progress);
        }
    }

    public void setCallback(PlayerEventAdapter callback) {
        this.callback = callback;
    }

    public void start(PlayerSource source) {
        // State becomes PREPARING even when the call then returns early because the source is null
        // or the retry controller refuses to start.
        playState.setState(PlayStateHolder.STATE_PREPARING);
        if (playerControl != null) {
            playerControl.onStart();
        }
        // With no retry controller, start always proceeds; otherwise onStart runs before canStart
        // is asked.
        if (playerControl == null || playerControl.canStart()) {
            if (proxy == null || source == null) {
                return;
            }
            log("start" + source.toString());
            this.source = source;
            proxy.start(source);
        }
    }

    public void setExtras(PlayerExtras extras) {
        if (extras != null && proxy != null) {
            proxy.setExtras(extras);
            if (playerControl != null) {
                playerControl.setExtras(extras);
            }
        }
    }

    public void bindConfig(PlayerConfig config) {
        this.config = config;
        Context context = contextRef.get();
        if (context == null || proxy == null) {
            return;
        }
        proxy.bindConfig(config);
        proxy.setListener(listener);
        // The config's controller replaces the proxy's one only when it is non-null; otherwise the
        // proxy's controller, if any, gets the listener below.
        RetryController controller = config.getController();
        if (controller != null) {
            this.playerControl = controller;
        }
        if (playerControl != null) {
            //set interface
            playerControl.setListener(new RetryController.Listener() {
                @Override
                public void onRetry() {
                    log("retryPlay");
                    // A retry reloads only when the proxy reports that it is not already playing.
                    if (!proxy.isPlaying()) {
                        proxy.reload();
                    }
                }

                @Override
                public void onReload() {
                    notifyReload(false);
                }

                // Stops playback first, then tells the callback true; onReload above tells it
                // false.
                @Override
                public void onReloadCancel() {
                    log("reloadCancel");
                    stop();
                    notifyReload(true);
                }

                @Override
                public void onStop() {
                    log("stopPlay");
                    stop();
                }
            });

        }
    }

    /**
     * Leaves playState unchanged; only stop moves it to STOPPED.
     */
    public void release() {
        log("release");
        source = null;
        if (playerControl != null) {
            playerControl.onRelease();
        }
        if (proxy != null) {
            proxy.release();
        }
    }

    public void setVolume(int volume) {
        if (proxy != null) {
            proxy.setVolume(volume);
        }
    }

    public void suspend() {
        playState.setState(PlayStateHolder.STATE_PAUSED);
        if (proxy != null) {
            log("suspend");
            proxy.suspend();
        }
    }

    public void recover() {
        playState.setState(PlayStateHolder.STATE_PLAYING);
        if (proxy != null) {
            log("recover");
            proxy.recover();
        }
    }

    public void resume() {
        if (proxy != null) {
            log("resume");
            proxy.resume();
        }
    }

    public void resumeIfActive() {
        // After suspend sets PAUSED, this does nothing until recover or start changes the state.
        if (playState.getState() != PlayStateHolder.STATE_PAUSED) {
            log("resume");
            playState.setState(PlayStateHolder.STATE_PLAYING);
            if (proxy != null) {
                proxy.resumeIfActive();
            }
        }

    }

    public long getCurrentPosition() {
        return proxy == null ? 0 : proxy.getCurrentPosition();
    }

    public long getDuration() {
        return proxy == null ? 0 : proxy.getDuration();
    }

    public PlayStateHolder getPlayState() {
        return playState;
    }
}
