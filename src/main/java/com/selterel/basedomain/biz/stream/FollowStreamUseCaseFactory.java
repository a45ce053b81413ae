/*
 * Creates FollowStreamUseCase instances for Dagger. Each get call builds a new instance with a
 * HomeService taken from the provider at that moment, then runs the members injector on it before
 * returning it. create is a static shortcut to the constructor, whose asserts reject null
 * arguments only when Java assertions are enabled.
 */
package com.selterel.basedomain.biz.stream;

import com.selterel.basedomain.common.HomeService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowStreamUseCaseFactory implements Factory<FollowStreamUseCase> {
    private final MembersInjector<FollowStreamUseCase> membersInjector;

    private final Provider<HomeService> serviceProvider;

    public FollowStreamUseCaseFactory(
            MembersInjector<FollowStreamUseCase> membersInjector,
            Provider<HomeService> serviceProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public FollowStreamUseCase get() {
        FollowStreamUseCase instance = new FollowStreamUseCase(serviceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<FollowStreamUseCase> create(MembersInjector<FollowStreamUseCase> membersInjector,
                                                      Provider<HomeService> serviceProvider) {
        return new FollowStreamUseCaseFactory(membersInjector, serviceProvider);
    }
}
