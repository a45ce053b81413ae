/*
 * Produces a fresh GetUserInfoUseCase on each get() call. The UserService comes from the provider,
 * then the members injector completes the instance.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.UserService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GetUserInfoUseCaseFactory implements Factory {
    private final MembersInjector<GetUserInfoUseCase> membersInjector;
    private final Provider<UserService> provider;

    public GetUserInfoUseCaseFactory(
            MembersInjector<GetUserInfoUseCase> membersInjector, Provider<UserService> provider) {
        // Checked only with assertions enabled; otherwise a null argument fails later, inside
        // newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public GetUserInfoUseCase newInstance() {
        // The constructor runs first because injectMembers works on an existing instance; no
        // instance is reused.
        GetUserInfoUseCase instance = new GetUserInfoUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public static Factory<GetUserInfoUseCase> create(
            MembersInjector<GetUserInfoUseCase> membersInjector, Provider<UserService> provider) {
        return new GetUserInfoUseCaseFactory(membersInjector, provider);
    }
}
