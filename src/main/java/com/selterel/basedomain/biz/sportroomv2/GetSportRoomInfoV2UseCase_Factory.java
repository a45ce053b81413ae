/*
 * Dagger factory that builds GetSportRoomInfoV2UseCase. newInstance pulls a UserService from the
 * provider, calls the @Inject constructor and then runs members injection. get simply delegates to
 * newInstance, so each request for the use case creates a new object.
 */
package com.selterel.basedomain.biz.sportroomv2;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSportRoomInfoV2UseCase_Factory
    implements Factory {

    private final MembersInjector<GetSportRoomInfoV2UseCase> membersInjector;
    private final Provider<UserService> dataRepositoryProvider;

    public GetSportRoomInfoV2UseCase_Factory(
        MembersInjector<GetSportRoomInfoV2UseCase> membersInjector,
        Provider<UserService> dataRepositoryProvider) {
        // These null checks take effect only when assertions are enabled; otherwise a null
        // provider fails later, in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public static Factory<GetSportRoomInfoV2UseCase> create(
        MembersInjector<GetSportRoomInfoV2UseCase> membersInjector,
        Provider<UserService> dataRepositoryProvider) {
        return new GetSportRoomInfoV2UseCase_Factory(membersInjector, dataRepositoryProvider);
    }

    public GetSportRoomInfoV2UseCase newInstance() {
        GetSportRoomInfoV2UseCase instance =
            new GetSportRoomInfoV2UseCase(dataRepositoryProvider.get());
        // Members injection must follow construction because it needs the finished instance.
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return newInstance();
    }

}
