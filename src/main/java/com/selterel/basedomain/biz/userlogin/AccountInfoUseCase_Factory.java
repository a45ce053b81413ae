/*
 * Builds AccountInfoUseCase instances for Dagger. get() pulls a value from each of the three
 * providers and passes them to the constructor in the order storage, event handler, user service.
 * It then lets the members injector fill any injected fields on the new instance. The static
 * create method wires the providers once, and every later get() call yields a new use case.
 */
package com.selterel.basedomain.biz.userlogin;

import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.event.AccountEventHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountInfoUseCase_Factory implements Factory {
    private final MembersInjector<AccountInfoUseCase> membersInjector;

    private final Provider<LocalStorageService> userRepositoryProvider;

    private final Provider<AccountEventHandler> accountEventHandlerProvider;

    private final Provider<UserService> oauthRepositoryProvider;

    public AccountInfoUseCase_Factory(
            MembersInjector<AccountInfoUseCase> membersInjector,
            Provider<LocalStorageService> userRepositoryProvider,
            Provider<AccountEventHandler> accountEventHandlerProvider,
            Provider<UserService> oauthRepositoryProvider) {
        // These null checks only run when assertions are enabled; otherwise a null provider fails
        // later, in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
        assert accountEventHandlerProvider != null;
        this.accountEventHandlerProvider = accountEventHandlerProvider;
        assert oauthRepositoryProvider != null;
        this.oauthRepositoryProvider = oauthRepositoryProvider;
    }

    @Override
    public AccountInfoUseCase get() {
        AccountInfoUseCase instance =
                new AccountInfoUseCase(
                        userRepositoryProvider.get(),
                        accountEventHandlerProvider.get(),
                        oauthRepositoryProvider.get());
        // Member injection runs after construction, so injected fields are not yet set while the
        // constructor executes.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AccountInfoUseCase> create(
            MembersInjector<AccountInfoUseCase> membersInjector,
            Provider<LocalStorageService> userRepositoryProvider,
            Provider<AccountEventHandler> accountEventHandlerProvider,
            Provider<UserService> oauthRepositoryProvider) {
        return new AccountInfoUseCase_Factory(
                membersInjector,
                userRepositoryProvider,
                accountEventHandlerProvider,
                oauthRepositoryProvider);
    }
}
