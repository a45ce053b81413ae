package com.selterel.base.executor;

/**
 * A piece of work that {@link ThreadPools} runs.
 */
public interface Task {
    /**
     * Called at most once per schedule, and not at all if cancelled first.
     */
    void call();
}
