package com.selterel.basedomain.biz.playback;

import com.selterel.basedomain.repository.PlaybackRepository;

/**
 * PlaybackListUseCase of the live-room graph, built by its factory from PlaybackRepository.
 */
public class PlaybackListUseCase {
    private final PlaybackRepository playbackRepository;

    public PlaybackListUseCase(PlaybackRepository playbackRepository) {
        this.playbackRepository = playbackRepository;
    }
}
