package com.selterel.basedomain.biz.task;

import com.selterel.basedomain.common.UserTaskService;

/**
 * UserTaskUseCase of the live-room graph, built by its factory from UserTaskService.
 */
public class UserTaskUseCase {
    private final UserTaskService userTaskService;

    /**
     * Only stores the service; nothing is called at construction.
     */
    public UserTaskUseCase(UserTaskService userTaskService) {
        this.userTaskService = userTaskService;
    }
}
