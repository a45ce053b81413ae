/*
 * Dagger factory for ColumnsUseCase. get() constructs the use case from a RawStringService
 * supplied by the provider, then hands the object to the members injector, so the caller gets a
 * fully injected instance.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.RawStringService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColumnsUseCaseFactory implements Factory<ColumnsUseCase> {
    private final MembersInjector<ColumnsUseCase> membersInjector;
    private final Provider<RawStringService> repositoryProvider;

    public ColumnsUseCaseFactory(MembersInjector<ColumnsUseCase> membersInjector,
                                 Provider<RawStringService> repositoryProvider) {
        // These are asserts, so null arguments are caught here only with assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<ColumnsUseCase> create(MembersInjector<ColumnsUseCase> membersInjector, Provider<RawStringService> repositoryProvider) {
        return new ColumnsUseCaseFactory(membersInjector, repositoryProvider);
    }

    @Override
    public ColumnsUseCase get() {
        // A new ColumnsUseCase is made per call, and its injected fields are set only after the
        // constructor finishes.
        ColumnsUseCase instance = new ColumnsUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
