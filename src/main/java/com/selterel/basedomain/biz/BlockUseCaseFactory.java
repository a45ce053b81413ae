/*
 * Dagger factory for BlockUseCase. Each get call asks the provider for a UserService, constructs a
 * new BlockUseCase with it, and applies members injection before returning it. The static create
 * method only wraps the constructor.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BlockUseCaseFactory implements Factory<BlockUseCase> {
    private final MembersInjector<BlockUseCase> membersInjector;

    private final Provider<UserService> repositoryProvider;

    public BlockUseCaseFactory(
            MembersInjector<BlockUseCase> membersInjector, Provider<UserService> repositoryProvider) {
        // With assertions disabled these null checks are skipped, so a null membersInjector or
        // provider surfaces only as an exception inside get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<BlockUseCase> create(
            MembersInjector<BlockUseCase> membersInjector, Provider<UserService> repositoryProvider) {
        return new BlockUseCaseFactory(membersInjector, repositoryProvider);
    }

    @Override
    public BlockUseCase get() {
        // A new object on every call; nothing is cached here.
        BlockUseCase blockUseCase = new BlockUseCase(repositoryProvider.get());
        membersInjector.injectMembers(blockUseCase);
        return blockUseCase;
    }

}
