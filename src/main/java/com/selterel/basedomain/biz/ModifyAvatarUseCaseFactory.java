/*
 * Creates a new ModifyAvatarUseCase on each get(). A SchedulerProvider and a UserService from the
 * two providers go into the constructor, then the members injector is applied.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.scheduler.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModifyAvatarUseCaseFactory implements Factory {
    private final MembersInjector<ModifyAvatarUseCase> membersInjector;
    /**
     * Despite its name, this provider yields the SchedulerProvider, which becomes the first
     * constructor argument.
     */
    private final Provider<SchedulerProvider> httpProvider;
    private final Provider<UserService> repositoryProvider;

    public ModifyAvatarUseCaseFactory(MembersInjector<ModifyAvatarUseCase> membersInjector, Provider<SchedulerProvider> httpProvider, Provider<UserService> repositoryProvider) {
        // Asserts guard against null providers only when assertions are enabled at run time.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert httpProvider != null;
        this.httpProvider = httpProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<ModifyAvatarUseCase> create(MembersInjector<ModifyAvatarUseCase> membersInjector, Provider<SchedulerProvider> httpProvider, Provider<UserService> repositoryProvider) {
        return new ModifyAvatarUseCaseFactory(membersInjector, httpProvider, repositoryProvider);
    }

    public ModifyAvatarUseCase createInstance() {
        // Argument order must match the constructor: the scheduler source goes first and the
        // UserService second.
        ModifyAvatarUseCase instance = new ModifyAvatarUseCase(httpProvider.get(), repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
