/*
 * Dagger factory that returns a newly built PersonalUseCase from each get(), constructing it with
 * the UserService from the provider and then letting the members injector fill its injected
 * members.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalUseCase_Factory implements Factory<PersonalUseCase> {
    public PersonalUseCase_Factory(MembersInjector<PersonalUseCase> membersInjector,
                                   Provider<UserService> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public PersonalUseCase get() {
        // The provider is queried on every call, so the use case gets whatever UserService the
        // provider returns at that moment.
        PersonalUseCase instance = new PersonalUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<PersonalUseCase> create(
            MembersInjector<PersonalUseCase> membersInjector,
            Provider<UserService> provider) {
        return new PersonalUseCase_Factory(membersInjector, provider);
    }

    private final MembersInjector<PersonalUseCase> membersInjector;
    private final Provider<UserService> provider;
}
