/*
 * Dagger factory that builds a new UserRoomGuardUseCase on every get(). The UserService from the
 * provider goes to the use case's constructor, and the members injector then fills injected
 * members on the result. The null asserts only take effect with Java assertions enabled.
 */
package com.selterel.basedomain.biz.guard;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class UserRoomGuardUseCaseFactory implements Factory<UserRoomGuardUseCase> {
    private final MembersInjector<UserRoomGuardUseCase> membersInjector;
    private final javax.inject.Provider<UserService> provider;

    public UserRoomGuardUseCaseFactory(
            MembersInjector<UserRoomGuardUseCase> membersInjector, javax.inject.Provider<UserService> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<UserRoomGuardUseCase> create(
            MembersInjector<UserRoomGuardUseCase> membersInjector, javax.inject.Provider<UserService> provider) {
        return new UserRoomGuardUseCaseFactory(membersInjector, provider);
    }

    public UserRoomGuardUseCase createInstance() {
        UserRoomGuardUseCase urguc = new UserRoomGuardUseCase(provider.get());
        // Member injection follows construction, so injected members are unset while the
        // constructor runs.
        membersInjector.injectMembers(urguc);
        return urguc;
    }

    @Override
    public UserRoomGuardUseCase get() {
        return createInstance();
    }
}
