/*
 * Holds the playback state as one of five int constants, starting at STOPPED, and calls the public
 * listener, when set, after each setState, even if the value did not change.
 */
package com.selterel.playproxy.state;

public class PlayStateHolder {
    public StateListener listener;

    private static int state;

    public interface StateListener {
        void onStateChanged(PlayStateHolder playStateHolder);
    }

    public final static int STATE_STOPPED = 0, STATE_PREPARING = 1, STATE_PLAYING = 2, STATE_PAUSED = 3, STATE_COMPLETE = 4;

    public PlayStateHolder() {
        state = STATE_STOPPED;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(this);
        }
    }
}
