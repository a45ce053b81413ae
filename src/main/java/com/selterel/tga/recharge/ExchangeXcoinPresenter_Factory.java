/*
 * Builds a new ExchangeXcoinPresenter for Dagger each time get is called. It pulls one value from
 * each of four providers, passes them to the constructor in its parameter order, and then runs the
 * members injector on the finished object. The providers are fixed at construction and shared by
 * every get call.
 */
package com.selterel.tga.recharge;

import com.selterel.basedomain.biz.recharge.ExchangeCoinUseCase;
import com.selterel.basedomain.biz.recharge.GetExchangeCoinUseCase;
import com.selterel.basedomain.biz.recharge.GetPasswordStatusUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExchangeXcoinPresenter_Factory implements Factory<ExchangeXcoinPresenter> {

    /**
     * Runs after the constructor, for any members of the presenter or its superclasses that are
     * injected outside the constructor.
     */
    private final MembersInjector<ExchangeXcoinPresenter> membersInjector;
    /**
     * Despite its name, this supplies the ActivityDeps that become the constructor's first
     * argument.
     */
    private final Provider<ActivityDeps> schedulerProvider;
    private final Provider<ExchangeCoinUseCase> exchangeCoinUseCaseProvider;
    private final Provider<GetPasswordStatusUseCase> passwordStatusUseCaseProvider;
    private final Provider<GetExchangeCoinUseCase> exchangeInfoUseCaseProvider;


    public ExchangeXcoinPresenter_Factory(MembersInjector<ExchangeXcoinPresenter> membersInjector,
                                          Provider<ActivityDeps> schedulerProvider,
                                          Provider<ExchangeCoinUseCase> exchangeCoinUseCaseProvider,
                                          Provider<GetPasswordStatusUseCase> passwordStatusUseCaseProvider,
                                          Provider<GetExchangeCoinUseCase> exchangeInfoUseCaseProvider) {
        // Each assert checks one provider for null only when assertions are enabled; otherwise a
        // null is stored and fails later, inside get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
        assert exchangeCoinUseCaseProvider != null;
        this.exchangeCoinUseCaseProvider = exchangeCoinUseCaseProvider;
        assert passwordStatusUseCaseProvider != null;
        this.passwordStatusUseCaseProvider = passwordStatusUseCaseProvider;
        assert exchangeInfoUseCaseProvider != null;
        this.exchangeInfoUseCaseProvider = exchangeInfoUseCaseProvider;
    }

    public static Factory<ExchangeXcoinPresenter> create(MembersInjector<ExchangeXcoinPresenter> membersInjector,
                                                         Provider<ActivityDeps> schedulerProvider,
                                                         Provider<ExchangeCoinUseCase> exchangeCoinUseCaseProvider,
                                                         Provider<GetPasswordStatusUseCase> passwordStatusUseCaseProvider,
                                                         Provider<GetExchangeCoinUseCase> exchangeInfoUseCaseProvider) {
        // Gives the same result as calling the constructor directly; the argument order must match
        // the constructor's.
        return new ExchangeXcoinPresenter_Factory(membersInjector, schedulerProvider,
                exchangeCoinUseCaseProvider, passwordStatusUseCaseProvider, exchangeInfoUseCaseProvider);
    }

    @Override
    public ExchangeXcoinPresenter get() {
        // Java evaluates the provider calls left to right, so a provider with side effects sees
        // them in the order listed.
        ExchangeXcoinPresenter instance = new ExchangeXcoinPresenter(
                schedulerProvider.get(),
                exchangeCoinUseCaseProvider.get(),
                passwordStatusUseCaseProvider.get(),
                exchangeInfoUseCaseProvider.get());
        // Injection happens only after construction, so the constructor can't rely on members
        // injected here.
        membersInjector.injectMembers(instance);
        return instance;
    }


}
