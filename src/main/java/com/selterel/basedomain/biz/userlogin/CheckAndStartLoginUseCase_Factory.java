/*
 * Builds CheckAndStartLoginUseCase instances. Each get() reads the service context, account cache
 * and login launcher from their providers and passes them to the constructor in that order. It
 * then runs the members injector on the result. Each call yields a new use case; whether the cache
 * and launcher are shared between use cases depends on how their providers are scoped. create is
 * the static entry point that stores the four arguments.
 */
package com.selterel.basedomain.biz.userlogin;

import com.selterel.basedomain.common.ServiceContext;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CheckAndStartLoginUseCase_Factory implements Factory {
    private final MembersInjector<CheckAndStartLoginUseCase> membersInjector;

    private final Provider<ServiceContext> loginRepositoryProvider;

    private final Provider<AccountCache> accountCacheProvider;

    private final Provider<LoginLauncher> loginLauncherProvider;

    public CheckAndStartLoginUseCase_Factory(
            MembersInjector<CheckAndStartLoginUseCase> membersInjector,
            Provider<ServiceContext> loginRepositoryProvider,
            Provider<AccountCache> accountCacheProvider,
            Provider<LoginLauncher> loginLauncherProvider) {
        // Null checks hold only when assertions are enabled; without them, a null provider fails
        // at the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert loginRepositoryProvider != null;
        this.loginRepositoryProvider = loginRepositoryProvider;
        assert accountCacheProvider != null;
        this.accountCacheProvider = accountCacheProvider;
        assert loginLauncherProvider != null;
        this.loginLauncherProvider = loginLauncherProvider;
    }

    @Override
    public CheckAndStartLoginUseCase get() {
        CheckAndStartLoginUseCase instance =
                new CheckAndStartLoginUseCase(
                        loginRepositoryProvider.get(),
                        accountCacheProvider.get(),
                        loginLauncherProvider.get());
        // Injection follows construction, so injected fields are unavailable inside the
        // constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CheckAndStartLoginUseCase> create(
            MembersInjector<CheckAndStartLoginUseCase> membersInjector,
            Provider<ServiceContext> loginRepositoryProvider,
            Provider<AccountCache> accountCacheProvider,
            Provider<LoginLauncher> loginLauncherProvider) {
        return new CheckAndStartLoginUseCase_Factory(
                membersInjector,
                loginRepositoryProvider,
                accountCacheProvider,
                loginLauncherProvider);
    }
}
