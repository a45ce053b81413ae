package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.TaskService;

/**
 * MissionUseCase of the live-room graph, built by its factory from TaskService.
 */
public class MissionUseCase {
    private final TaskService taskService;

    /**
     * Built by MissionUseCase_Factory from its task service provider.
     */
    public MissionUseCase(TaskService taskService) {
        this.taskService = taskService;
    }
}
