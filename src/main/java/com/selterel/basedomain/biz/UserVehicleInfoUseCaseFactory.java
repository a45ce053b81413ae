/*
 * Dagger factory for UserVehicleInfoUseCase. Each get call takes a UserService from the provider,
 * constructs a new use case with it, and runs the members injector on the result before returning
 * it. The factory keeps no instance between calls, and create is a static alias for the
 * constructor.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserVehicleInfoUseCaseFactory implements Factory<UserVehicleInfoUseCase> {
    private final MembersInjector<UserVehicleInfoUseCase> membersInjector;

    private final Provider<UserService> repositoryProvider;

    public UserVehicleInfoUseCaseFactory(
            MembersInjector<UserVehicleInfoUseCase> membersInjector,
            Provider<UserService> repositoryProvider) {
        // Assertions guard these assignments only when the JVM is started with them enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<UserVehicleInfoUseCase> create(
            MembersInjector<UserVehicleInfoUseCase> membersInjector,
            Provider<UserService> repositoryProvider) {
        return new UserVehicleInfoUseCaseFactory(membersInjector, repositoryProvider);
    }

    @Override
    public UserVehicleInfoUseCase get() {
        // A new use case on each call; sharing the UserService depends on the provider's binding.
        UserVehicleInfoUseCase uviuc = new UserVehicleInfoUseCase(repositoryProvider.get());
        membersInjector.injectMembers(uviuc);
        return uviuc;
    }

}
