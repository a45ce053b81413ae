/*
 * Supplies a new GetSelterelUidUseCase on each get() call, built from a UserService and a
 * LocalStorageService taken from providers and then passed through the members injector.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates one GetSelterelUidUseCase per call. The field names do not match their types:
 * settingsProvider yields a UserService and repositoryProvider a LocalStorageService.
 */
public final class GetSelterelUidUseCaseFactory implements Factory {
    private final MembersInjector<GetSelterelUidUseCase> membersInjector;
    private final Provider<UserService> settingsProvider;
    private final Provider<LocalStorageService> repositoryProvider;

    public GetSelterelUidUseCaseFactory(MembersInjector<GetSelterelUidUseCase> membersInjector, Provider<UserService> settingsProvider, Provider<LocalStorageService> repositoryProvider) {
        // These null checks only take effect with assertions enabled; without them, bad wiring
        // surfaces on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Static entry point equal to calling the constructor; its generic return type narrows the raw
     * Factory to GetSelterelUidUseCase.
     */
    public static Factory<GetSelterelUidUseCase> create(MembersInjector<GetSelterelUidUseCase> membersInjector, Provider<UserService> settingsProvider, Provider<LocalStorageService> repositoryProvider) {
        return new GetSelterelUidUseCaseFactory(membersInjector, settingsProvider, repositoryProvider);
    }

    /**
     * Each provider is asked once per instance, in constructor argument order: UserService first,
     * then LocalStorageService. Whether these are shared or new objects is up to the providers.
     */
    public GetSelterelUidUseCase createInstance() {
        GetSelterelUidUseCase instance = new GetSelterelUidUseCase(settingsProvider.get(), repositoryProvider.get());
        // Runs after construction, so injected members land on an object whose constructor has
        // already finished.
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
