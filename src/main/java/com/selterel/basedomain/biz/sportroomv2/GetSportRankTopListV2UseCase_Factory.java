/*
 * Dagger factory that builds GetSportRankTopListV2UseCase. newInstance gets a UserService from its
 * provider, constructs the use case and then runs members injection on it. get delegates to
 * newInstance, so each call returns a new instance, not a shared one.
 */
package com.selterel.basedomain.biz.sportroomv2;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSportRankTopListV2UseCase_Factory
    implements Factory {

    private final MembersInjector<GetSportRankTopListV2UseCase> membersInjector;
    private final Provider<UserService> dataRepositoryProvider;

    public GetSportRankTopListV2UseCase_Factory(
        MembersInjector<GetSportRankTopListV2UseCase> membersInjector,
        Provider<UserService> dataRepositoryProvider) {
        // Null checks run only with JVM assertions enabled; without them, a null provider shows up
        // as a NullPointerException on the first newInstance call.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public static Factory<GetSportRankTopListV2UseCase> create(
        MembersInjector<GetSportRankTopListV2UseCase> membersInjector,
        Provider<UserService> dataRepositoryProvider) {
        return new GetSportRankTopListV2UseCase_Factory(membersInjector, dataRepositoryProvider);
    }

    public GetSportRankTopListV2UseCase newInstance() {
        GetSportRankTopListV2UseCase instance =
            new GetSportRankTopListV2UseCase(dataRepositoryProvider.get());
        // Injection into fields and methods happens after the constructor, so the constructor
        // cannot rely on injected members.
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return newInstance();
    }

}
