/*
 * Member injection for UserRepository. Injecting an instance first runs the BaseRepository
 * injector on it, then assigns its localStorageService field from a provider. injectMembers just
 * delegates to injectFields, so both entry points behave the same.
 */
package com.selterel.basedata.repository;

import com.selterel.basedomain.common.LocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserRepositoryMembersInjector implements MembersInjector<UserRepository> {
    private final MembersInjector<BaseRepository> baseMembersInjector;

    private final Provider<LocalStorageService> userInfo;

    public UserRepositoryMembersInjector(MembersInjector<BaseRepository> baseMembersInjector,
            Provider<LocalStorageService> userInfo) {
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert userInfo != null;
        this.userInfo = userInfo;
    }

    @Override
    public void injectMembers(UserRepository instance) {
        injectFields(instance);
    }

    public void injectFields(UserRepository target) {
        // A null target fails fast with a clear message before the base injector sees it.
        if (target == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are set before this class's own field, so localStorageService is
        // assigned last.
        baseMembersInjector.injectMembers(target);
        // A new LocalStorageService is requested for each injection.
        target.localStorageService = userInfo.get();
    }

    public static MembersInjector<UserRepository> create(
            MembersInjector<BaseRepository> baseMembersInjector,
            Provider<LocalStorageService> userInfo) {
        return new UserRepositoryMembersInjector(baseMembersInjector, userInfo);
    }

}
