/*
 * Supplies a fresh UpdateSpecialUserUseCase per get(), constructed with a UserTypeService from the
 * provider and then member-injected.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserTypeService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateSpecialUserUseCaseFactory implements Factory {
    private final MembersInjector<UpdateSpecialUserUseCase> membersInjector;
    /**
     * Yields the UserTypeService the use case is built on; it is looked up once per created
     * instance.
     */
    private final Provider<UserTypeService> repositoryProvider;

    public UpdateSpecialUserUseCaseFactory(MembersInjector<UpdateSpecialUserUseCase> membersInjector, Provider<UserTypeService> repositoryProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<UpdateSpecialUserUseCase> create(MembersInjector<UpdateSpecialUserUseCase> membersInjector, Provider<UserTypeService> repositoryProvider) {
        return new UpdateSpecialUserUseCaseFactory(membersInjector, repositoryProvider);
    }

    public UpdateSpecialUserUseCase createInstance() {
        // The constructor receives the service first; injectMembers then fills any remaining
        // fields, so a member set there overrides nothing done in the constructor.
        UpdateSpecialUserUseCase instance = new UpdateSpecialUserUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
