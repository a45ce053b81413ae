package com.mivaro.baseui.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are open, oldest first; finished screens drop out.
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    /**
     * Weak references, so this list does not keep a destroyed screen in memory.
     */
    private final List<WeakReference<Activity>> stack = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        stack.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        // Walks backwards so remove(i) does not shift entries not yet visited; cleared references
        // are pruned too.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a == null || a == activity) {
                stack.remove(i);
            }
        }
    }

    /**
     * The newest open screen, or null.
     */
    public synchronized Activity getTopActivity() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            // Finishing screens are skipped here but stay in the list.
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }
}
