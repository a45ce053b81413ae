package com.selterel.basedomain.biz.task;

import com.selterel.basedomain.common.TaskService;

/**
 * TaskStatusUseCase of the live-room graph, built by its factory from TaskService.
 */
public class TaskStatusUseCase {
    private final TaskService taskService;

    /**
     * Only stores the service; nothing is called here.
     */
    public TaskStatusUseCase(TaskService taskService) {
        this.taskService = taskService;
    }
}
