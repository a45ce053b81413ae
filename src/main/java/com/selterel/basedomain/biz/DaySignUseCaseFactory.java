/*
 * Dagger factory for DaySignUseCase. Each get() obtains a TaskService from the provider for the
 * constructor, then performs member injection on the result before returning it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.TaskService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DaySignUseCaseFactory implements Factory<DaySignUseCase> {

    private final MembersInjector<DaySignUseCase> membersInjector;
    private final Provider<TaskService> repositoryProvider;

    public DaySignUseCaseFactory(MembersInjector<DaySignUseCase> membersInjector,
                                 Provider<TaskService> repositoryProvider) {
        // Null is rejected only through assert, so the check is skipped when assertions are
        // disabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<DaySignUseCase> create(MembersInjector<DaySignUseCase> membersInjector, Provider<TaskService> repositoryProvider) {
        return new DaySignUseCaseFactory(membersInjector, repositoryProvider);
    }

    @Override
    public DaySignUseCase get() {
        // Construction comes first and injection second, so fields filled by injectMembers are not
        // yet available in the constructor; each call yields a new object.
        DaySignUseCase instance = new DaySignUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
