package com.selterel.basedomain.biz.playback;

import com.selterel.basedomain.repository.PlaybackRepository;

/**
 * PlaybackDeleteUseCase of the live-room graph, built by its factory from PlaybackRepository.
 */
public class PlaybackDeleteUseCase {
    private final PlaybackRepository playbackRepository;

    public PlaybackDeleteUseCase(PlaybackRepository playbackRepository) {
        this.playbackRepository = playbackRepository;
    }
}
