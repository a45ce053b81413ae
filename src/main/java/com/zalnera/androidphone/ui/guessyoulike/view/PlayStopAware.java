package com.zalnera.androidphone.ui.guessyoulike.view;

import android.view.ViewGroup;

import com.zalnera.android.ad.callback.PlayerListenerAdapter;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.shortvideo.ShortVideo;

/**
 * A player that plays a recommended item inside a list item (RecommendPlayView), stops when the
 * list moves on, and tells its listener how the play goes.
 */
public interface PlayStopAware {

    /** Plays the item in parent; sourceType is the stat source, playForm the play form sent with it. */
    void play(RecommendResult.RecommendItem item, ViewGroup parent, int sourceType, boolean useRecStats, String playForm);

    /**
     * Plays the item again from the start with the same stat arguments as play.
     */
    void restart(RecommendResult.RecommendItem item, ViewGroup parent, int sourceType, boolean useRecStats, String playForm);

    void pauseIfPlaying();

    void resume();

    /**
     * With detachFromParent true, the player view also leaves the list item it was placed in.
     */
    void stopPlayback(boolean detachFromParent);

    void setOnPlayStop(PlayStopListener listener);

    /**
     * Same as stopPlayback. Kept so either name works.
     */
    default void stop(boolean detachFromParent) {
        stopPlayback(detachFromParent);
    }

    default void stopPlay(boolean detachFromParent) {
        stopPlayback(detachFromParent);
    }

    /** A mobile network stops the play; the item stays registered to be resumed. */
    default void stopPlay(RecommendResult.RecommendItem item, ViewGroup parent, int sourceType, boolean paused, String playForm) {
        // The item arguments are not used here. Only the playback stops, and it stays attached to
        // its parent.
        stopPlayback(false);
    }

    /** Wi-Fi is back: the registered item plays again, unless it was paused. */
    default void resumePlay(RecommendResult.RecommendItem item, ViewGroup parent, int sourceType, boolean paused, String playForm) {
        if (!paused) {
            // The play restarts without recommendation stats, whatever play was first called with.
            restart(item, parent, sourceType, false, playForm);
        }
    }

    /** What the player tells about its play. */
    interface PlayStopListener {
        /** Rendering started. */
        void onAllEnd();

        void onStop();

        /** The stream is ready. */
        void onDataReady();

        void onChannelLoaded(String extra);

        void onPlayEnd();

        void onAdPaused();

        void onAdResumed();

        void onPrepare();

        void onErrorShown();

        /**
         * Null means the player has no outer ad listener to call.
         */
        PlayerListenerAdapter getOuterAdPlayerListener();

        ShortVideo getShortVideo();
    }

    /**
     * A listener that takes only the events it needs: the play's start, stop, end and error, and the
     * page's own events (ads, back, full screen).
     */
    abstract class OnPlayStopListener implements PlayStopListener {
        public void onPlayStart() {
        }

        public void onPlayStop() {
        }

        public void onPlayComplete() {
        }

        public void onPlayPause() {
        }

        public void onPlayError() {
        }

        public void onAdShown() {
        }

        public void onAdComplete() {
        }

        public void onBackRequested() {
        }

        public void onFullScreenClick() {
        }

        /**
         * onAllEnd is raised when rendering starts, so it maps to onPlayStart.
         */
        @Override
        public void onAllEnd() {
            onPlayStart();
        }

        @Override
        public void onStop() {
            onPlayStop();
        }

        @Override
        public void onDataReady() {
        }

        @Override
        public void onChannelLoaded(String extra) {
        }

        @Override
        public void onPlayEnd() {
            onPlayComplete();
        }

        /**
         * An ad pause is reported to subclasses as a play pause.
         */
        @Override
        public void onAdPaused() {
            onPlayPause();
        }

        @Override
        public void onAdResumed() {
        }

        @Override
        public void onPrepare() {
        }

        @Override
        public void onErrorShown() {
            onPlayError();
        }

        @Override
        public PlayerListenerAdapter getOuterAdPlayerListener() {
            return null;
        }

        @Override
        public ShortVideo getShortVideo() {
            return null;
        }
    }
}
