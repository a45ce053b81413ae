/*
 * Supplies UserCollectUseCase to Dagger. A BackpackService from the provider is passed to the
 * constructor, and the members injector then sets the remaining injected members on the new
 * object. Every get call produces a distinct instance.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.BackpackService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserCollectUseCaseFactory implements Factory<UserCollectUseCase> {
    private final MembersInjector<UserCollectUseCase> membersInjector;

    private final Provider<BackpackService> repositoryProvider;

    public UserCollectUseCaseFactory(
            MembersInjector<UserCollectUseCase> membersInjector,
            Provider<BackpackService> repositoryProvider) {
        // Skipped unless assertions are enabled, in which case a null argument is caught here
        // rather than inside get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<UserCollectUseCase> create(
            MembersInjector<UserCollectUseCase> membersInjector,
            Provider<BackpackService> repositoryProvider) {
        return new UserCollectUseCaseFactory(membersInjector, repositoryProvider);
    }

    @Override
    public UserCollectUseCase get() {
        // Built anew on each call; no instance is reused.
        UserCollectUseCase ucuc = new UserCollectUseCase(repositoryProvider.get());
        membersInjector.injectMembers(ucuc);
        return ucuc;
    }

}
