/*
 * Returns a new UploadSexUseCase on each get(), constructed with a UserService from
 * settingsProvider and then member-injected.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadSexUseCaseFactory implements Factory {
    private final MembersInjector<UploadSexUseCase> membersInjector;
    /**
     * Named settingsProvider, but it supplies the UserService the constructor takes.
     */
    private final Provider<UserService> settingsProvider;

    public UploadSexUseCaseFactory(MembersInjector<UploadSexUseCase> membersInjector, Provider<UserService> settingsProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static Factory<UploadSexUseCase> create(MembersInjector<UploadSexUseCase> membersInjector, Provider<UserService> settingsProvider) {
        return new UploadSexUseCaseFactory(membersInjector, settingsProvider);
    }

    public UploadSexUseCase createInstance() {
        // One provider lookup and one new instance per call; member injection runs after the
        // constructor.
        UploadSexUseCase instance = new UploadSexUseCase(settingsProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
