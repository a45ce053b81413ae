/*
 * Builds a fresh EncryptedUserCollectUseCase on every get() call. It pulls one UserCollectUseCase
 * and one EncryptionMatrixUseCase from their providers, passes them to the constructor, then runs
 * the members injector over the new object.
 */
package com.selterel.basedomain.biz;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncryptedUserCollectUseCaseFactory implements Factory {
    private final MembersInjector<EncryptedUserCollectUseCase> membersInjector;
    private final Provider<UserCollectUseCase> userCollectProvider;
    private final Provider<EncryptionMatrixUseCase> encryptionMatrixProvider;

    public EncryptedUserCollectUseCaseFactory(MembersInjector<EncryptedUserCollectUseCase> membersInjector, Provider<UserCollectUseCase> userCollectProvider, Provider<EncryptionMatrixUseCase> encryptionMatrixProvider) {
        // Java asserts are checked only when the JVM runs with assertions enabled; otherwise a
        // null argument is stored here and fails later inside createInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert userCollectProvider != null;
        this.userCollectProvider = userCollectProvider;
        assert encryptionMatrixProvider != null;
        this.encryptionMatrixProvider = encryptionMatrixProvider;
    }

    public static Factory<EncryptedUserCollectUseCase> create(MembersInjector<EncryptedUserCollectUseCase> membersInjector, Provider<UserCollectUseCase> userCollectProvider, Provider<EncryptionMatrixUseCase> encryptionMatrixProvider) {
        return new EncryptedUserCollectUseCaseFactory(membersInjector, userCollectProvider, encryptionMatrixProvider);
    }

    /**
     * Constructor injection comes first and member injection second, so any field the injector
     * sets is written after the constructor has run.
     */
    public EncryptedUserCollectUseCase createInstance() {
        EncryptedUserCollectUseCase instance = new EncryptedUserCollectUseCase(userCollectProvider.get(), encryptionMatrixProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
