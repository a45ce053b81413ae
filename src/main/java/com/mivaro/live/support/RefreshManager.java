/*
 * Singleton that holds weak references to RefreshListener objects, kept sorted by descending
 * priority. On refresh it calls onForeground or onBackground on each live listener whose priority
 * is not -1, then walks the list again to tell lower-ranked listeners their level changed. Once
 * the handler gets message 100 or 200, it repeats a foreground or background refresh each second
 * by re-posting the message. Static register and unregister go through getInstance, and the weak
 * references let a listener be garbage-collected without unregistering.
 */
package com.mivaro.live.support;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按优先级通知监听器刷新
 */

public class RefreshManager {
    private static final int REFRESH = 100;
    private static RefreshManager instance;
    private static final Comparator<WeakReference<RefreshListener>> priorityComparator = new PriorityComparator();
    private List<WeakReference<RefreshListener>> listeners;
    /**
     * Handler() binds to the Looper of the thread that builds the instance, so getInstance must
     * first be called on a thread that has one, or construction throws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH:
                    refresh(true);
                    // Re-posting the same message keeps a one-second foreground loop running.
                    this.sendEmptyMessageDelayed(REFRESH, 1000);
                    break;
                case REFRESH + 100:
                    refresh(false);
                    // Same one-second loop for the background refresh, keyed by message 200.
                    this.sendEmptyMessageDelayed(REFRESH + 100, 1000);
                    break;
                default:
                    break;
            }
        }

    };

    public static RefreshManager getInstance() {
        if (instance == null) {
            instance = new RefreshManager();
        }
        return instance;
    }

    public static void register(RefreshListener listener) {
        if (listener != null) {
            getInstance().addListener(listener);
        }
    }

    public static void unregister(RefreshListener listener) {
        if (listener != null) {
            getInstance().removeListener(listener);
        }
    }

    public RefreshManager() {
        listeners = Collections.synchronizedList(new ArrayList<WeakReference<RefreshListener>>());
    }

    private void addListener(RefreshListener listener) {
        listeners.add(new WeakReference<>(listener));
        // Re-sorting after every add keeps the list in descending priority. The sort is stable, so
        // listeners with equal priority stay in the order they registered.
        Collections.sort(listeners, priorityComparator);
    }

    private void removeListener(RefreshListener listener) {
        if (listener != null) {
            for (int i = 0; i < listeners.size(); i++) {
                // Only the first matching entry is removed, so a listener registered twice stays
                // registered once. Entries whose referent was collected stay in the list and are
                // skipped wherever it is walked.
                if (listeners.get(i).get() == listener) {
                    listeners.remove(i);
                    return;
                }
            }

        }
    }

    public void refresh(boolean foreground) {
        if (!foreground) {
            notifyBackground();
        } else {
            notifyForeground();
        }
        // Runs after every notification, so the level pass always sees the same sorted list.
        updateTopListener();
    }

    private void notifyForeground() {
        for (WeakReference<RefreshListener> weakListener : listeners) {
            if (weakListener.get() != null) {
                // A priority of -1 excludes a listener from both notifications and the level pass.
                if (weakListener.get().getPriority() == -1) {
                    continue;
                }
                weakListener.get().onForeground();
            }
        }
    }

    private void notifyBackground() {
        for (WeakReference<RefreshListener> weakListener : listeners) {
            if (weakListener.get() != null) {
                if (weakListener.get().getPriority() == -1) {
                    continue;
                }
                weakListener.get().onBackground();
            }
        }
    }

    /**
     * Example with sorted priorities 5, 5, 3 and a top listener of type 1: the first raises
     * priority to 5 and takes type 1. The second is not greater than 5, so it gets
     * onLevelChanged(2), and so does the third. If the top type is not 1, no listener is told. A
     * listener with priority 0 can never become top.
     */
    private void updateTopListener() {
        int priority = 0;
        int type = 0;
        for (WeakReference<RefreshListener> weakListener : listeners) {
            if (weakListener.get() == null) {
                continue;
            }
            if (weakListener.get().getPriority() == -1) {
                continue;
            }

            if (weakListener.get().getPriority() > priority) {
                priority = weakListener.get().getPriority();
                type = weakListener.get().getType();
            } else {
                if (type == 1) {
                    weakListener.get().onLevelChanged(2);
                }
            }
        }
    }

    public interface RefreshListener {
        void onForeground();

        void onLevelChanged(int level);

        void onBackground();

        void onModeChanged(int mode);

        int getPriority();

        int getType();
    }

    /**
     * Orders higher priority first. A pair where either referent is collected compares as equal,
     * so those entries stay where they were.
     */
    private static class PriorityComparator implements Comparator {
        public int compare(Object object1, Object object2) {
            return compareByPriority((WeakReference<RefreshListener>) object1, (WeakReference<RefreshListener>) object2);
        }

        public int compareByPriority(WeakReference<RefreshListener> weakListener1, WeakReference<RefreshListener> weakListener2) {
            if (weakListener1.get() == null || weakListener2.get() == null) {
                return 0;
            }
            if (weakListener1.get().getPriority() > weakListener2.get().getPriority()) {
                return -1;
            }
            if (weakListener1.get().getPriority() == weakListener2.get().getPriority()) {
                return 0;
            }
            return 1;
        }
    }
}
