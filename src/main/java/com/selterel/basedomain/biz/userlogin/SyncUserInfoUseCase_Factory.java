/*
 * Supplies SyncUserInfoUseCase instances. get() takes a LocalStorageService from the provider,
 * constructs a new use case with it and runs member injection before returning it. create builds
 * the factory from the injector and the provider.
 */
package com.selterel.basedomain.biz.userlogin;

import com.selterel.basedomain.common.LocalStorageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncUserInfoUseCase_Factory implements Factory<SyncUserInfoUseCase> {
    private final MembersInjector<SyncUserInfoUseCase> membersInjector;

    private final Provider<LocalStorageService> dataRepositoryProvider;

    public SyncUserInfoUseCase_Factory(
            MembersInjector<SyncUserInfoUseCase> membersInjector,
            Provider<LocalStorageService> dataRepositoryProvider) {
        // These checks apply only with assertions enabled, so a null provider otherwise fails in
        // get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    @Override
    public SyncUserInfoUseCase get() {
        SyncUserInfoUseCase instance =
                new SyncUserInfoUseCase(dataRepositoryProvider.get());
        // Injection runs after construction, so injected fields are unset while the constructor
        // runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SyncUserInfoUseCase> create(
            MembersInjector<SyncUserInfoUseCase> membersInjector,
            Provider<LocalStorageService> dataRepositoryProvider) {
        return new SyncUserInfoUseCase_Factory(membersInjector, dataRepositoryProvider);
    }
}
