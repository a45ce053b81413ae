/*
 * Dagger factory for HomeStreamUseCase. get() constructs the use case from a HomeService taken
 * from the provider, then applies member injection, returning a new object on every call.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.HomeService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeStreamUseCaseFactory implements Factory<HomeStreamUseCase> {
    private final MembersInjector<HomeStreamUseCase> membersInjector;
    private final Provider<HomeService> repositoryProvider;

    public HomeStreamUseCaseFactory(MembersInjector<HomeStreamUseCase> membersInjector,
                                    Provider<HomeService> repositoryProvider) {
        // The arguments are checked with assert, which only runs when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<HomeStreamUseCase> create(MembersInjector<HomeStreamUseCase> membersInjector, Provider<HomeService> repositoryProvider) {
        return new HomeStreamUseCaseFactory(membersInjector, repositoryProvider);
    }

    @Override
    public HomeStreamUseCase get() {
        // The constructor gets the repository first; injectMembers then fills remaining fields, so
        // those fields are unset while the constructor runs.
        HomeStreamUseCase instance = new HomeStreamUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
