/*
 * Base for loaders that schedule work on the background pool and on the main thread. Every handle
 * goes into one shared group, so a single cancel stops all outstanding tasks of this loader.
 */
package com.selterel.gift.data.animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.selterel.base.executor.CompositeSubscription;
import com.selterel.base.executor.Task;
import com.selterel.base.executor.TaskSubscription;
import com.selterel.base.executor.ThreadPools;

/**
 * 动画异步加载器
 */
@Deprecated
public abstract class AsyncLoader {
    protected Context context;

    public AsyncLoader(Context context) {
        this.context = context;
    }

    private CompositeSubscription taskGroup = new CompositeSubscription();

    protected TaskSubscription runInBackground(Task task) {
        TaskSubscription handle = ThreadPools.background().schedule(task);
        taskGroup.add(handle);
        return handle;
    }

    protected void runOnMain(Task task) {
        TaskSubscription handle = ThreadPools.mainThread().schedule(task);
        taskGroup.add(handle);
    }

    /**
     * Cancels every task added through runInBackground or runOnMain; an exception thrown by the
     * group is printed, not passed to the caller.
     */
    public void cancel() {
        try {
            taskGroup.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnLoadListener {
        void onLoad(String key, AnimationDrawable drawable);
    }
}
