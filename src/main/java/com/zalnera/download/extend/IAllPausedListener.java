package com.zalnera.download.extend;

/**
 * Told when pausing all downloads has finished.
 */
public interface IAllPausedListener {

    /**
     * Called through pauseAllTasks(boolean, IAllPausedListener) once every task is paused.
     */
    void onAllPaused();
}
