/*
 * Presenter that passes NotificationUseCase requests to BasePresenter2 and then runs the same
 * injected use case itself.
 */
package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.notification.NotificationUseCase;

import javax.inject.Inject;

public class NotificationUseCaseWrapper extends BasePresenter2<NotificationUseCase.NotificationParameter, NotificationUseCase.NotificationCallback> {
    private NotificationUseCase useCase;

    @Inject
    public NotificationUseCaseWrapper(NotificationUseCase useCase) {
        super(useCase);
        this.useCase = useCase;
    }

    @Override
    public void execute(NotificationUseCase.NotificationParameter parameter, NotificationUseCase.NotificationCallback callback) {
        super.execute(parameter, callback);
        if (useCase != null) {
            // release is called before each direct run, after super.execute has already been given
            // the same parameter and callback; a null use case skips both calls.
            useCase.release();
            useCase.execute(parameter, callback);
        }
    }
}
