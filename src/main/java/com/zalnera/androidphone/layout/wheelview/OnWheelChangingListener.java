package com.zalnera.androidphone.layout.wheelview;

/**
 * Hears a wheel's current item change.
 */
public interface OnWheelChangingListener {
    /**
     * Called with the old and new index, before the wheel rebuilds its rows.
     */
    void onChanging(WheelView wheel, int oldValue, int newValue);
}
