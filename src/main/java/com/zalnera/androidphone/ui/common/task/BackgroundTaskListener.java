package com.zalnera.androidphone.ui.common.task;

/**
 * What a {@link BackgroundTask} does: onRun on the worker thread, then onFinish, or onError when
 * onRun failed. Each gets the task's name.
 */
public interface BackgroundTaskListener {

    void onRun(String taskName);

    void onFinish(String taskName);

    /**
     * Called on the worker thread, without the task's name, and never followed by onFinish.
     */
    void onError();
}
