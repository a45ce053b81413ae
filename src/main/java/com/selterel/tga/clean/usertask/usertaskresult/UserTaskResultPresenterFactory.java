/*
 * Builds a UserTaskResultPresenter on each get call. It pulls ActivityDeps and the use case from
 * their providers, hands them to the constructor, then runs the members injector on the new object
 * before returning it. The constructor and create only store the injector and the two providers.
 */
package com.selterel.tga.clean.usertask.usertaskresult;

import com.selterel.basedomain.biz.usertask.UserTaskGetResultUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserTaskResultPresenterFactory implements Factory<UserTaskResultPresenter> {
    private final MembersInjector<UserTaskResultPresenter> membersInjector;

    /**
     * Supplies the ActivityDeps passed as the presenter constructor's first argument.
     */
    private final Provider<ActivityDeps> threadExecutorProvider;

    private final Provider<UserTaskGetResultUseCase> useCaseProvider;

    public UserTaskResultPresenterFactory(
            MembersInjector<UserTaskResultPresenter> membersInjector,
            Provider<ActivityDeps> threadExecutorProvider,
            Provider<UserTaskGetResultUseCase> useCaseProvider) {
        // These checks run only when Java assertions are enabled; otherwise nulls are stored as
        // given.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert threadExecutorProvider != null;
        this.threadExecutorProvider = threadExecutorProvider;
        assert useCaseProvider != null;
        this.useCaseProvider = useCaseProvider;
    }

    public static Factory<UserTaskResultPresenter> create(
            MembersInjector<UserTaskResultPresenter> membersInjector,
            Provider<ActivityDeps> threadExecutorProvider,
            Provider<UserTaskGetResultUseCase> useCaseProvider) {
        return new UserTaskResultPresenterFactory(
                membersInjector, threadExecutorProvider, useCaseProvider);
    }

    @Override
    public UserTaskResultPresenter get() {
        UserTaskResultPresenter instance =
        new UserTaskResultPresenter(threadExecutorProvider.get(),useCaseProvider.get());
        // Field injection runs after construction, so injected fields are not yet set while the
        // constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
