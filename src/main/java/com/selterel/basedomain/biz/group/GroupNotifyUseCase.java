package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.biz.notification.NotificationUseCase;

/**
 * GroupNotifyUseCase of the live-room graph, built by its factory from NotificationUseCase.
 */
public class GroupNotifyUseCase {
    private final NotificationUseCase notificationUseCase;

    public GroupNotifyUseCase(NotificationUseCase notificationUseCase) {
        this.notificationUseCase = notificationUseCase;
    }
}
