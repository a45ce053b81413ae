package com.selterel.basedomain.biz;

import com.selterel.basedomain.repository.TimeRepository;

/**
 * TimeHandler of the live-room graph, built by its factory from TimeUseCase, TimeRepository.
 */
public class TimeHandler {
    /**
     * Both are set once by the constructor and never reassigned.
     */
    private final TimeUseCase timeUseCase;
    private final TimeRepository timeRepository;

    /**
     * Called by TimeHandler_Factory with one fresh provider call per argument.
     */
    public TimeHandler(TimeUseCase timeUseCase, TimeRepository timeRepository) {
        this.timeUseCase = timeUseCase;
        this.timeRepository = timeRepository;
    }
}
