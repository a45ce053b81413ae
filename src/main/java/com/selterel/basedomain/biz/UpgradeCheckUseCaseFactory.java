/*
 * Creates one UpgradeCheckUseCase per get() call from three providers, then applies member
 * injection. The field names do not match what they supply, so the type parameters are the
 * reliable guide to wiring.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.PlaybackService;
import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpgradeCheckUseCaseFactory implements Factory {
    private final MembersInjector<UpgradeCheckUseCase> membersInjector;
    /**
     * Named userProvider, but it yields the PlaybackService that becomes the first constructor
     * argument.
     */
    private final Provider<PlaybackService> userProvider;
    /**
     * Named repositoryProvider, but it yields the UserService used as the second argument.
     */
    private final Provider<UserService> repositoryProvider;
    /**
     * Named settingsProvider, but it yields the LocalStorageService used as the third argument.
     */
    private final Provider<LocalStorageService> settingsProvider;

    public UpgradeCheckUseCaseFactory(MembersInjector<UpgradeCheckUseCase> membersInjector, Provider<PlaybackService> userProvider, Provider<UserService> repositoryProvider, Provider<LocalStorageService> settingsProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert userProvider != null;
        this.userProvider = userProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static Factory<UpgradeCheckUseCase> create(MembersInjector<UpgradeCheckUseCase> membersInjector, Provider<PlaybackService> userProvider, Provider<UserService> repositoryProvider, Provider<LocalStorageService> settingsProvider) {
        return new UpgradeCheckUseCaseFactory(membersInjector, userProvider, repositoryProvider, settingsProvider);
    }

    public UpgradeCheckUseCase createInstance() {
        // Providers are called in constructor order: PlaybackService, UserService,
        // LocalStorageService. Reordering this call would pass the wrong service to each parameter
        // only if the types matched, so the compiler catches most mistakes here.
        UpgradeCheckUseCase instance = new UpgradeCheckUseCase(userProvider.get(), repositoryProvider.get(), settingsProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
