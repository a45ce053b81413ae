/*
 * Supplies MergeTypeChangeUseCase objects for Dagger: a LocalStorageService fetched from the
 * provider is passed to the constructor, and member injection then runs on the new object before
 * get() returns it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.LocalStorageService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MergeTypeChangeUseCase_Factory implements Factory<MergeTypeChangeUseCase> {
    public MergeTypeChangeUseCase_Factory(MembersInjector<MergeTypeChangeUseCase> membersInjector,
                                          Provider<LocalStorageService> provider) {
        // Both dependencies are final and checked only by assertions, which are skipped unless the
        // JVM runs with them enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public MergeTypeChangeUseCase get() {
        MergeTypeChangeUseCase instance = new MergeTypeChangeUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static creator that only stores its arguments in a new factory.
     */
    public static Factory<MergeTypeChangeUseCase> create(
            MembersInjector<MergeTypeChangeUseCase> membersInjector,
            Provider<LocalStorageService> provider) {
        return new MergeTypeChangeUseCase_Factory(membersInjector, provider);
    }

    private final MembersInjector<MergeTypeChangeUseCase> membersInjector;
    private final Provider<LocalStorageService> provider;
}
