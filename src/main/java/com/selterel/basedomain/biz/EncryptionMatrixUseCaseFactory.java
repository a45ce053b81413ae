/*
 * Dagger factory for EncryptionMatrixUseCase. Each get() constructs the use case from a
 * SocialService drawn from the provider, then runs the members injector on it before handing it
 * back.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.SocialService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncryptionMatrixUseCaseFactory implements Factory<EncryptionMatrixUseCase> {

    private final MembersInjector<EncryptionMatrixUseCase> membersInjector;

    private final Provider<SocialService> repositoryProvider;

    public EncryptionMatrixUseCaseFactory(MembersInjector<EncryptionMatrixUseCase> membersInjector,
                                          Provider<SocialService> repositoryProvider) {
        // These asserts guard the arguments only when assertions are enabled; otherwise a null
        // argument is kept and fails only when get() is called.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<EncryptionMatrixUseCase> create(MembersInjector<EncryptionMatrixUseCase> membersInjector, Provider<SocialService> repositoryProvider) {
        return new EncryptionMatrixUseCaseFactory(membersInjector, repositoryProvider);
    }

    @Override
    public EncryptionMatrixUseCase get() {
        // A new instance is built per call. injectMembers has to follow the constructor because it
        // fills fields on an already created object.
        EncryptionMatrixUseCase instance = new EncryptionMatrixUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
