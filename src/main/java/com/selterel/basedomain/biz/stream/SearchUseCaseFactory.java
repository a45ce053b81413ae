/*
 * Creates SearchUseCase instances for Dagger. Each get call builds a new instance with a
 * HomeService taken from the provider, then runs the members injector on it before returning it.
 * create is a static shortcut to the constructor, whose asserts check for null only when Java
 * assertions are enabled.
 */
package com.selterel.basedomain.biz.stream;

import com.selterel.basedomain.common.HomeService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchUseCaseFactory implements Factory<SearchUseCase> {
    private final MembersInjector<SearchUseCase> membersInjector;

    private final Provider<HomeService> serviceProvider;

    public SearchUseCaseFactory(
            MembersInjector<SearchUseCase> membersInjector, Provider<HomeService> serviceProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public SearchUseCase get() {
        SearchUseCase instance = new SearchUseCase(serviceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SearchUseCase> create(
            MembersInjector<SearchUseCase> membersInjector, Provider<HomeService> serviceProvider) {
        return new SearchUseCaseFactory(membersInjector, serviceProvider);
    }
}
