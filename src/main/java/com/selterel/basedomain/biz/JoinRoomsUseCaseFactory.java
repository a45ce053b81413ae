/*
 * Dagger factory for JoinRoomsUseCase. It holds one provider per constructor dependency plus a
 * members injector. Each get() asks every provider for a value, passes the values to the
 * constructor, then injects members into the new instance. Nothing is cached, so any reuse of
 * instances depends on the providers themselves.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.guard.UserRoomGuardUseCase;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.task.JoinTenthRoomUseCase;
import com.selterel.basedomain.common.RoomJoinService;
import com.selterel.basedomain.common.VipService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class JoinRoomsUseCaseFactory implements Factory<JoinRoomsUseCase> {
    /**
     * Fills in, after construction, the members that the constructor does not take.
     */
    private final MembersInjector<JoinRoomsUseCase> membersInjector;

    private final Provider<RoomJoinService> roomRepositoryProvider;

    /**
     * Supplies the MsgQueue argument. When rewiring, go by the provider type, not the field name.
     */
    private final Provider<MsgQueue> msgUseCaseProvider;

    /**
     * Supplies the VipService argument, third in the constructor call.
     */
    private final Provider<VipService> userInfoRepositoryProvider;

    private final Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider;

    private final Provider<UserRoomGuardUseCase> userRoomGuardUseCaseProvider;

    /**
     * Supplies the EncryptedUserCollectUseCase argument.
     */
    private final Provider<EncryptedUserCollectUseCase> ownerProvider;

    /**
     * Supplies the JoinTenthRoomUseCase argument.
     */
    private final Provider<JoinTenthRoomUseCase> taskManagerProvider;

    private final Provider<UserVehicleInfoUseCase> userVehicleInfoUseCaseProvider;

    private final Provider<UserRoomIdentityUseCase> userRoomIdentityUseCaseProvider;

    public JoinRoomsUseCaseFactory(
            MembersInjector<JoinRoomsUseCase> membersInjector,
            Provider<RoomJoinService> roomRepositoryProvider,
            Provider<MsgQueue> msgUseCaseProvider,
            Provider<VipService> userInfoRepositoryProvider,
            Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider,
            Provider<UserRoomGuardUseCase> userRoomGuardUseCaseProvider,
            Provider<EncryptedUserCollectUseCase> ownerProvider,
            Provider<JoinTenthRoomUseCase> taskManagerProvider,
            Provider<UserVehicleInfoUseCase> userVehicleInfoUseCaseProvider,
            Provider<UserRoomIdentityUseCase> userRoomIdentityUseCaseProvider) {
        // Each assert guards one provider, but only when assertions are enabled. A null that slips
        // through fails at the matching get() in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert roomRepositoryProvider != null;
        this.roomRepositoryProvider = roomRepositoryProvider;
        assert msgUseCaseProvider != null;
        this.msgUseCaseProvider = msgUseCaseProvider;
        assert userInfoRepositoryProvider != null;
        this.userInfoRepositoryProvider = userInfoRepositoryProvider;
        assert updateSpecialUserUseCaseProvider != null;
        this.updateSpecialUserUseCaseProvider = updateSpecialUserUseCaseProvider;
        assert userRoomGuardUseCaseProvider != null;
        this.userRoomGuardUseCaseProvider = userRoomGuardUseCaseProvider;
        assert ownerProvider != null;
        this.ownerProvider = ownerProvider;
        assert taskManagerProvider != null;
        this.taskManagerProvider = taskManagerProvider;
        assert userVehicleInfoUseCaseProvider != null;
        this.userVehicleInfoUseCaseProvider = userVehicleInfoUseCaseProvider;
        assert userRoomIdentityUseCaseProvider != null;
        this.userRoomIdentityUseCaseProvider = userRoomIdentityUseCaseProvider;
    }

    /**
     * Returns a new instance on every call.
     */
    @Override
    public JoinRoomsUseCase get() {
        return newInstance();
    }

    /**
     * Static entry point that passes its arguments straight to the constructor in the same order.
     */
    public static Factory<JoinRoomsUseCase> create(
            MembersInjector<JoinRoomsUseCase> membersInjector,
            Provider<RoomJoinService> roomRepositoryProvider,
            Provider<MsgQueue> msgUseCaseProvider,
            Provider<VipService> userInfoRepositoryProvider,
            Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider,
            Provider<UserRoomGuardUseCase> userRoomGuardUseCaseProvider,
            Provider<EncryptedUserCollectUseCase> ownerProvider,
            Provider<JoinTenthRoomUseCase> taskManagerProvider,
            Provider<UserVehicleInfoUseCase> userVehicleInfoUseCaseProvider,
            Provider<UserRoomIdentityUseCase> userRoomIdentityUseCaseProvider) {
        return new JoinRoomsUseCaseFactory(
                membersInjector,
                roomRepositoryProvider,
                msgUseCaseProvider,
                userInfoRepositoryProvider,
                updateSpecialUserUseCaseProvider,
                userRoomGuardUseCaseProvider,
                ownerProvider,
                taskManagerProvider,
                userVehicleInfoUseCaseProvider,
                userRoomIdentityUseCaseProvider);
    }

    public JoinRoomsUseCase newInstance() {
        // The argument order follows the JoinRoomsUseCase constructor: room service, message
        // queue, VIP service, then the six use cases. Each provider is called once per instance,
        // in this order.
        JoinRoomsUseCase instance = new JoinRoomsUseCase(
                roomRepositoryProvider.get(),
                msgUseCaseProvider.get(),
                userInfoRepositoryProvider.get(),
                updateSpecialUserUseCaseProvider.get(),
                userRoomGuardUseCaseProvider.get(),
                ownerProvider.get(),
                taskManagerProvider.get(),
                userVehicleInfoUseCaseProvider.get(),
                userRoomIdentityUseCaseProvider.get());
        // Members are injected only after the constructor has received all nine dependencies.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
