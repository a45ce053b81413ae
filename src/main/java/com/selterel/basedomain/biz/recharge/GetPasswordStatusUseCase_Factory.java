/*
 * Dagger factory producing GetPasswordStatusUseCase objects. Each newInstance call asks the
 * provider for an ExchangeService, constructs the use case with it and then runs the members
 * injector on it, so member injection sees an already-constructed object. get delegates to
 * newInstance and never reuses an earlier instance.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.ExchangeService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPasswordStatusUseCase_Factory implements Factory {
    private final MembersInjector<GetPasswordStatusUseCase> membersInjector;
    private final Provider<ExchangeService> provider;

    public GetPasswordStatusUseCase_Factory(MembersInjector<GetPasswordStatusUseCase> membersInjector,
            Provider<ExchangeService> provider) {
        // These checks run only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<GetPasswordStatusUseCase> create(MembersInjector<GetPasswordStatusUseCase> membersInjector,
            Provider<ExchangeService> provider) {
        return new GetPasswordStatusUseCase_Factory(membersInjector, provider);
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public GetPasswordStatusUseCase newInstance() {
        GetPasswordStatusUseCase useCase = new GetPasswordStatusUseCase(provider.get());
        membersInjector.injectMembers(useCase);
        return useCase;
    }
}
