package com.selterel.basedomain.biz.playback;

import com.selterel.basedomain.repository.PlaybackRepository;

/**
 * PlaybackInfoUseCase of the live-room graph, built by its factory from PlaybackRepository.
 */
public class PlaybackInfoUseCase {
    private final PlaybackRepository playbackRepository;

    public PlaybackInfoUseCase(PlaybackRepository playbackRepository) {
        this.playbackRepository = playbackRepository;
    }
}
