package com.mivaro.sport.player;

/**
 * The picture scale the user chose for the player (0, 1 or 2, as SNVideoPlayerView.setScaleType
 * takes them); -1 while none is chosen, which keeps the player's own scale.
 */
public class VideoScaleConfig {

    public static class Setting {
        /**
         * Shared by the whole process; every player reads the last choice.
         */
        public static int flag = -1;
    }
}
