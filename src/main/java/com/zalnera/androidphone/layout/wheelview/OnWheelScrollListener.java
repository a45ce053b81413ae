package com.zalnera.androidphone.layout.wheelview;

/**
 * Hears a wheel start and stop scrolling.
 */
public interface OnWheelScrollListener {
    /**
     * Called at the first move of a drag; finished comes at the drag's next event that is neither
     * a down nor a move.
     */
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
