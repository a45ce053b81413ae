/*
 * Dagger factory for GetRechargeUserInfoUseCase that draws a UserService, not an ExchangeService,
 * from its provider. newInstance constructs the use case with that service and then applies the
 * members injector to the new object before returning it. get simply forwards to newInstance,
 * giving a fresh instance per call.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRechargeUserInfoUseCase_Factory implements Factory {
    private final MembersInjector<GetRechargeUserInfoUseCase> membersInjector;
    private final Provider<UserService> provider;

    public GetRechargeUserInfoUseCase_Factory(MembersInjector<GetRechargeUserInfoUseCase> membersInjector,
            Provider<UserService> provider) {
        // These checks run only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<GetRechargeUserInfoUseCase> create(MembersInjector<GetRechargeUserInfoUseCase> membersInjector,
            Provider<UserService> provider) {
        return new GetRechargeUserInfoUseCase_Factory(membersInjector, provider);
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public GetRechargeUserInfoUseCase newInstance() {
        GetRechargeUserInfoUseCase useCase = new GetRechargeUserInfoUseCase(provider.get());
        membersInjector.injectMembers(useCase);
        return useCase;
    }
}
