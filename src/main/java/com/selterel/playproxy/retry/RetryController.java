package com.selterel.playproxy.retry;

import com.selterel.playproxy.data.PlayerExtras;

/**
 * Decides whether a play may start and whether a failed play is tried again. PlayerController
 * tells it of each start, prepare and release, and it answers through its Listener.
 */
public interface RetryController {
    interface Listener {
        /** Play the current source again. */
        void onRetry();

        /** A reload of the source is wanted. */
        void onReload();

        /** The reload was given up. */
        void onReloadCancel();

        /** Playing must stop. */
        void onStop();
    }

    void setListener(Listener listener);

    void setExtras(PlayerExtras extras);

    void onStart();

    /**
     * Asked whether a play may start; PlayGuard answers with canPlay.
     */
    boolean canStart();

    /**
     * A prepared play; PlayGuard forgets the failures so far here.
     */
    void onPrepared();

    boolean canRetry();

    void retry();

    /**
     * In PlayGuard, this only stops listening and keeps the failure count.
     */
    void cancelRetry();

    void onRelease();
}
