package com.zalnera.androidphone.ui.videoplayer.layout.controller;

/**
 * What the danmu settings dialog reports: the lane position (0 full screen, 1 the top half), whether the
 * bullets keep one per line, their opacity (25..255) and their text size.
 */
public interface DanmuSettingsListener {

    void onPositionChanged(int position);

    void onOverlapChanged(boolean single);

    /**
     * The floor of 25 keeps the bullets from ever being fully transparent.
     */
    void onAlphaChanged(int alpha);

    void onSizeChanged(int size);
}
