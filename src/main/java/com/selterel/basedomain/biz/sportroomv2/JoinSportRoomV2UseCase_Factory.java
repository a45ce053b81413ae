/*
 * Dagger factory that builds JoinSportRoomV2UseCase from four providers: the UserService
 * repository, GetUserClubUseCase, CheckAndStartLoginUseCase and MsgQueue. newInstance takes one
 * value from each provider, passes them to the @Inject constructor and then applies members
 * injection. get delegates to newInstance, so each call builds a new use case. Whether the
 * dependencies inside it are shared or new depends on how each Provider is bound.
 */
package com.selterel.basedomain.biz.sportroomv2;

import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.userlogin.CheckAndStartLoginUseCase;
import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinSportRoomV2UseCase_Factory
    implements Factory {

    private final MembersInjector<JoinSportRoomV2UseCase> membersInjector;
    private final Provider<UserService> dataRepositoryProvider;
    private final Provider<GetUserClubUseCase> clubUseCaseProvider;
    private final Provider<CheckAndStartLoginUseCase> loginUseCaseProvider;
    private final Provider<MsgQueue> msgManagerProvider;

    public JoinSportRoomV2UseCase_Factory(
        MembersInjector<JoinSportRoomV2UseCase> membersInjector,
        Provider<UserService> dataRepositoryProvider,
        Provider<GetUserClubUseCase> clubUseCaseProvider,
        Provider<CheckAndStartLoginUseCase> loginUseCaseProvider,
        Provider<MsgQueue> msgManagerProvider) {
        // Each assert guards one provider but only runs with JVM assertions enabled. Without them,
        // a null provider passes and causes a NullPointerException on the first newInstance call.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
        assert clubUseCaseProvider != null;
        this.clubUseCaseProvider = clubUseCaseProvider;
        assert loginUseCaseProvider != null;
        this.loginUseCaseProvider = loginUseCaseProvider;
        assert msgManagerProvider != null;
        this.msgManagerProvider = msgManagerProvider;
    }

    public static Factory<JoinSportRoomV2UseCase> create(
        MembersInjector<JoinSportRoomV2UseCase> membersInjector,
        Provider<UserService> dataRepositoryProvider,
        Provider<GetUserClubUseCase> clubUseCaseProvider,
        Provider<CheckAndStartLoginUseCase> loginUseCaseProvider,
        Provider<MsgQueue> msgManagerProvider) {
        return new JoinSportRoomV2UseCase_Factory(
            membersInjector,
            dataRepositoryProvider,
            clubUseCaseProvider,
            loginUseCaseProvider,
            msgManagerProvider);
    }

    public JoinSportRoomV2UseCase newInstance() {
        // The arguments follow the constructor's parameter order: repository, club use case, login
        // use case, then message queue. The four types differ, so a wrong order would not compile.
        JoinSportRoomV2UseCase instance =
            new JoinSportRoomV2UseCase(
                dataRepositoryProvider.get(),
                clubUseCaseProvider.get(),
                loginUseCaseProvider.get(),
                msgManagerProvider.get());
        // Members injection runs on the fully constructed instance, after all four constructor
        // dependencies are in place.
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return newInstance();
    }

}
