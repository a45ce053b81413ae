/*
 * Makes a fresh PasswordStatusPresenter for Dagger on every get. It takes one ActivityDeps and one
 * GetPasswordStatusUseCase from its providers, constructs the presenter, then applies the members
 * injector before returning it.
 */
package com.selterel.tga.recharge;

import com.selterel.basedomain.biz.recharge.GetPasswordStatusUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordStatusPresenter_Factory implements Factory<PasswordStatusPresenter> {

    private final MembersInjector<PasswordStatusPresenter> membersInjector;
    /**
     * Despite its name, this supplies the ActivityDeps passed as the presenter's first constructor
     * argument.
     */
    private final Provider<ActivityDeps> schedulerProvider;
    private final Provider<GetPasswordStatusUseCase> passwordStatusUseCaseProvider;


    public PasswordStatusPresenter_Factory(MembersInjector<PasswordStatusPresenter> membersInjector,
                                               Provider<ActivityDeps> schedulerProvider,
                                               Provider<GetPasswordStatusUseCase> passwordStatusUseCaseProvider) {
        // These null checks take effect only with assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
        assert passwordStatusUseCaseProvider != null;
        this.passwordStatusUseCaseProvider = passwordStatusUseCaseProvider;
    }

    public static Factory<PasswordStatusPresenter> create(MembersInjector<PasswordStatusPresenter> membersInjector,
                                                          Provider<ActivityDeps> schedulerProvider,
                                                          Provider<GetPasswordStatusUseCase> passwordStatusUseCaseProvider) {
        // Returns a new factory; it does not cache or share instances.
        return new PasswordStatusPresenter_Factory(membersInjector,
                schedulerProvider, passwordStatusUseCaseProvider);
    }


    @Override
    public PasswordStatusPresenter get() {
        // Each get calls both providers again.
        PasswordStatusPresenter instance = new PasswordStatusPresenter(
                schedulerProvider.get(), passwordStatusUseCaseProvider.get());
        // Runs after construction, so the members it sets are not yet present inside the
        // constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }


}
