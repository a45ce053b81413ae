package com.mivaro.live.lag;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the player's hint views, once a second on the main thread, whether the stream stalls:
 * {@link VideoLagListener#onLag()} while the player buffers, {@link VideoLagListener#onFluent()}
 * while it plays. The player reports buffering through {@link #onBufferStart()} and
 * {@link #onBufferEnd()}.
 */
public class VideoLagManager {
    static final long TICK_MS = 1000;

    /**
     * This list is static, so a listener stays referenced until unregisterListener. The tick stops
     * rescheduling only once the list is empty.
     */
    private static final List<VideoLagListener> listeners = new ArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean lagging;
    private static boolean ticking;

    private static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Cleared before schedule() so the tick can queue its next run. The flag keeps at most
            // one tick pending.
            ticking = false;
            notifyListeners();
            schedule();
        }
    };

    public static synchronized void addListener(VideoLagListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        // The first listener starts the once-a-second tick; while a tick is pending, this call
        // does nothing.
        schedule();
    }

    public static synchronized void unregisterListener(VideoLagListener listener) {
        listeners.remove(listener);
    }

    /** The player started buffering: the stream stalls. */
    public static void onBufferStart() {
        setLagging(true);
    }

    /** The player plays again. */
    public static void onBufferEnd() {
        setLagging(false);
    }

    private static void setLagging(boolean lag) {
        synchronized (VideoLagManager.class) {
            lagging = lag;
        }
        // Drops the pending tick and runs one now, so listeners hear the change at once instead of
        // up to a second later. That run then reschedules itself.
        handler.removeCallbacks(tick);
        handler.post(tick);
        synchronized (VideoLagManager.class) {
            ticking = true;
        }
    }

    private static void notifyListeners() {
        List<VideoLagListener> copy;
        boolean lag;
        synchronized (VideoLagManager.class) {
            // Copied under the lock and called outside it, so a listener may add or remove itself
            // during the call.
            copy = new ArrayList<>(listeners);
            lag = lagging;
        }
        for (VideoLagListener listener : copy) {
            if (lag) {
                listener.onLag();
            } else {
                listener.onFluent();
            }
        }
    }

    private static synchronized void schedule() {
        if (!ticking && !listeners.isEmpty()) {
            ticking = true;
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /** A view that shows or hides a hint as the stream stalls or plays. */
    public interface VideoLagListener {
        /** Called every second while the stream stalls. */
        void onLag();

        /** Called every second while the stream plays. */
        void onFluent();

        /** The player's state changed; 2: the hint is no longer wanted. */
        void changeStatus(int status);

        void setRate(int rate);

        int getRate();

        int getStatus();
    }
}
