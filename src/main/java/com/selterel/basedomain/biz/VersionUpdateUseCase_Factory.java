/*
 * Dagger factory that builds a VersionUpdateUseCase on each get(), passing the provider's
 * HomeService to the constructor and then running the members injector on the result.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.HomeService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionUpdateUseCase_Factory implements Factory<VersionUpdateUseCase> {
    public VersionUpdateUseCase_Factory(MembersInjector<VersionUpdateUseCase> membersInjector,
                                        Provider<HomeService> provider) {
        // Guarded only by assertions, so with them disabled a null dependency is accepted here and
        // fails later when get() runs.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public VersionUpdateUseCase get() {
        VersionUpdateUseCase instance = new VersionUpdateUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<VersionUpdateUseCase> create(
            MembersInjector<VersionUpdateUseCase> membersInjector,
            Provider<HomeService> provider) {
        return new VersionUpdateUseCase_Factory(membersInjector, provider);
    }

    /**
     * Both fields are set once in the constructor.
     */
    private final MembersInjector<VersionUpdateUseCase> membersInjector;
    private final Provider<HomeService> provider;
}
