/*
 * Creates AutoLoginCheckUseCase instances. get() takes a storage service from the provider,
 * constructs the use case and runs member injection on it, returning a new instance on every call.
 * create wraps both dependencies once.
 */
package com.selterel.basedomain.biz.userlogin;

import com.selterel.basedomain.common.LocalStorageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AutoLoginCheckUseCase_Factory implements Factory {
    private final MembersInjector<AutoLoginCheckUseCase> membersInjector;

    private final Provider<LocalStorageService> repositoryProvider;

    public AutoLoginCheckUseCase_Factory(
            MembersInjector<AutoLoginCheckUseCase> membersInjector,
            Provider<LocalStorageService> repositoryProvider) {
        // Assertions are checked only when enabled in the JVM, so a null argument may otherwise
        // surface only in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AutoLoginCheckUseCase get() {
        AutoLoginCheckUseCase instance =
                new AutoLoginCheckUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AutoLoginCheckUseCase> create(
            MembersInjector<AutoLoginCheckUseCase> membersInjector,
            Provider<LocalStorageService> repositoryProvider) {
        return new AutoLoginCheckUseCase_Factory(membersInjector, repositoryProvider);
    }
}
