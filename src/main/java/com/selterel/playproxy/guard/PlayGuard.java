package com.selterel.playproxy.guard;

import com.selterel.playproxy.data.PlayerExtras;
import com.selterel.playproxy.retry.RetryController;

/**
 * A RetryController told in its own words: may playing start (canPlay), should a failed play be
 * retried (shouldRetry) and when (scheduleRetry), and what the player must do (PlayGuardListener).
 * PlayerController's calls reach these methods through the defaults below.
 */
public interface PlayGuard extends RetryController {

    interface PlayGuardListener {
        /** Play the current source again. */
        void retryPlay();

        /** Playing may go on again. */
        void resumePlay();

        /** Playing must wait for the user. */
        void pausePlay();

        /** Playing must stop. */
        void stopPlay();
    }

    /**
     * Implementers supply this one; the RetryController overload below wraps its listener into it.
     */
    void setListener(PlayGuardListener listener);

    void loadConfig(PlayerExtras extras);

    boolean canPlay();

    /** Forgets the failures so far. */
    void reset();

    void scheduleRetry();

    void release();

    boolean shouldRetry();

    void startListening();

    void stopListening();

    /**
     * The wrapper maps by meaning, not by name: resumePlay calls onReload, and pausePlay calls
     * onReloadCancel.
     */
    @Override
    default void setListener(final RetryController.Listener listener) {
        setListener(new PlayGuardListener() {
            @Override
            public void retryPlay() {
                listener.onRetry();
            }

            @Override
            public void resumePlay() {
                listener.onReload();
            }

            @Override
            public void pausePlay() {
                listener.onReloadCancel();
            }

            @Override
            public void stopPlay() {
                listener.onStop();
            }
        });
    }

    @Override
    default void setExtras(PlayerExtras extras) {
        loadConfig(extras);
    }

    @Override
    default void onStart() {
        startListening();
    }

    @Override
    default boolean canStart() {
        return canPlay();
    }

    /**
     * A prepared play counts as a success, so the failures so far are forgotten.
     */
    @Override
    default void onPrepared() {
        reset();
    }

    @Override
    default boolean canRetry() {
        return shouldRetry();
    }

    @Override
    default void retry() {
        scheduleRetry();
    }

    /**
     * Only stops listening; the failures so far are kept until reset.
     */
    @Override
    default void cancelRetry() {
        stopListening();
    }

    @Override
    default void onRelease() {
        release();
    }
}
