package com.zalnera.android.ad.callback;

/**
 * Every method is a no-op default. getStatus returns 0, isPlaying returns false and getTag returns
 * null unless overridden.
 */
public abstract class PlayerEventAdapter {
    public void onStart() {
    }

    public void onPositionChanged(int position) {
    }

    public void onResult(String result, PlayerListenerAdapter listener) {
    }

    public void onEnd() {
    }

    public int getStatus() {
        return 0;
    }

    public void onRelease() {
    }

    public boolean isPlaying() {
        return false;
    }

    /** The pre-roll is about to show an ad. */
    public void onPrepareShowAd() {
    }

    /** The pre-roll shows a video ad, prepared through onResult: its player starts it. */
    public void onStartAdVideo() {
    }

    public String getTag() {
        return null;
    }
}
