package com.mivaro.sports.modulepublic.widget.picker;

/**
 * Told when the user starts and stops moving the wheel.
 */
public interface OnWheelScrollListener {
    /**
     * WheelView calls this pair around each tap, even when the item stays the same.
     */
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
