package com.zalnera.videoplayer;

/**
 * A media player of the SDK, as its statistics listen to it.
 */
public abstract class BaseMediaPlayer {

    public interface OnBufferingUpdateListener {
        /**
         * The video view forwards buffering updates here with mp set to null, so listeners must
         * not rely on it.
         */
        void onBufferingUpdate(BaseMediaPlayer mp, int percent);
    }
}
