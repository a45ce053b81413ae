/*
 * Dagger factory for CheckStarsUserCase. Each get() asks the SocialService provider for a
 * repository, passes it to the constructor, then runs the members injector on the new object
 * before returning it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.SocialService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckStarsUserCaseFactory implements Factory<CheckStarsUserCase> {

    private final MembersInjector<CheckStarsUserCase> membersInjector;

    private final Provider<SocialService> repositoryProvider;

    public CheckStarsUserCaseFactory(MembersInjector<CheckStarsUserCase> membersInjector,
                                     Provider<SocialService> repositoryProvider) {
        // These null checks are Java asserts, so they only run when assertions are enabled;
        // otherwise a null is stored and only fails later, in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<CheckStarsUserCase> create(MembersInjector<CheckStarsUserCase> membersInjector, Provider<SocialService> repositoryProvider) {
        return new CheckStarsUserCaseFactory(membersInjector, repositoryProvider);
    }

    @Override
    public CheckStarsUserCase get() {
        // Every call builds a new instance. Fields are injected only after the constructor
        // returns, so the constructor cannot rely on them.
        CheckStarsUserCase instance = new CheckStarsUserCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
