package com.zalnera.videoplayer;

/**
 * What the ad view asks of the player view.
 */
public interface PPTVViewListener {

    /** The ads are done (or there are none): play the video. */
    void pleasePlayVideo();

    /**
     * PPTVView leaves this empty.
     */
    void onAdLast5Second();
}
