package com.selterel.basedomain.biz.playback;

import com.selterel.basedomain.common.PlaybackService;

/**
 * PlaybackInfoUseCase of the live-room graph, built by its factory from PlaybackService.
 */
public class PlaybackInfoUseCase {
    private final PlaybackService playbackService;

    /**
     * Keeps the PlaybackService passed in, in a final field fixed for the instance's life.
     */
    public PlaybackInfoUseCase(PlaybackService playbackService) {
        this.playbackService = playbackService;
    }
}
