/*
 * Declares seek, mute, start and stop notifications plus queries for preparation, activity, end,
 * error, state and position.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

public interface PlaybackListener {

    void onSeek(int progress);

    void onMuteChanged(boolean mute);

    void onStart();

    void onStop();

    boolean isPrepared();

    boolean isActive();

    boolean isEnded();

    boolean isError();

    int getState();

    long getPosition();

}
