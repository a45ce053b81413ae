/*
 * Fills the field-injected parts of an ImRepositoryImpl. The base-class injector runs first, for
 * BaseRepository's members, and then imManager is set from its provider. A null instance is
 * rejected with NullPointerException before anything is assigned.
 */
package com.selterel.basedata.repository.im;

import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedomain.biz.im.ImLocalStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImRepositoryMembersInjector implements MembersInjector<ImRepositoryImpl> {
    private final MembersInjector<BaseRepository> baseInjector;

    private final Provider<ImLocalStore> imManagerProvider;

    public ImRepositoryMembersInjector(MembersInjector<BaseRepository> baseInjector, Provider<ImLocalStore> imManagerProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert imManagerProvider != null;
        this.imManagerProvider = imManagerProvider;
    }

    public static MembersInjector<ImRepositoryImpl> create(MembersInjector<BaseRepository> baseInjector, Provider<ImLocalStore> imManagerProvider) {
        return new ImRepositoryMembersInjector(baseInjector, imManagerProvider);
    }

    @Override
    public void injectMembers(ImRepositoryImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.baseInjector.injectMembers(instance);
            // The provider is asked once per injection, so whether repositories share one local
            // store depends on what the provider returns.
            instance.imManager = imManagerProvider.get();
        }
    }
}
