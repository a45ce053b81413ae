package com.selterel.tga.clean.view.pointview;

/**
 * Told whether a red point (unread marker) shows.
 */
public interface PointListener {
    /**
     * True to show the point, false to hide it.
     */
    void onPointChanged(boolean showPoint);
}
