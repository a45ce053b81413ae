/*
 * Dagger factory that builds GetUserClubUseCase. newInstance gets a UserService from the provider,
 * constructs the use case and runs members injection on it. get delegates to newInstance, so each
 * call produces a fresh instance.
 */
package com.selterel.basedomain.biz.sportroomv2;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserClubUseCase_Factory implements Factory {

    private final MembersInjector<GetUserClubUseCase> membersInjector;
    private final Provider<UserService> dataRepositoryProvider;

    public GetUserClubUseCase_Factory(
        MembersInjector<GetUserClubUseCase> membersInjector,
        Provider<UserService> dataRepositoryProvider) {
        // Only enforced when JVM assertions are on; otherwise a null provider passes here and
        // fails in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public static Factory<GetUserClubUseCase> create(
        MembersInjector<GetUserClubUseCase> membersInjector,
        Provider<UserService> dataRepositoryProvider) {
        return new GetUserClubUseCase_Factory(membersInjector, dataRepositoryProvider);
    }

    public GetUserClubUseCase newInstance() {
        GetUserClubUseCase instance = new GetUserClubUseCase(dataRepositoryProvider.get());
        // Injection of fields and methods follows the constructor, so the use case is only
        // complete after this step.
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return newInstance();
    }

}
