/*
 * Dagger factory that builds GetPkPointV2UseCase. newInstance takes a UserService from the
 * provider, runs the @Inject constructor and then applies members injection to the new object. get
 * delegates to newInstance, so every call creates a fresh use case.
 */
package com.selterel.basedomain.biz.sportroomv2;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPkPointV2UseCase_Factory implements Factory {

    private final MembersInjector<GetPkPointV2UseCase> membersInjector;
    private final Provider<UserService> dataRepositoryProvider;

    public GetPkPointV2UseCase_Factory(
        MembersInjector<GetPkPointV2UseCase> membersInjector,
        Provider<UserService> dataRepositoryProvider) {
        // These asserts only run when JVM assertions are enabled; otherwise a null provider is
        // accepted here and fails later with a NullPointerException in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public static Factory<GetPkPointV2UseCase> create(
        MembersInjector<GetPkPointV2UseCase> membersInjector,
        Provider<UserService> dataRepositoryProvider) {
        return new GetPkPointV2UseCase_Factory(membersInjector, dataRepositoryProvider);
    }

    public GetPkPointV2UseCase newInstance() {
        GetPkPointV2UseCase instance = new GetPkPointV2UseCase(dataRepositoryProvider.get());
        // Members injection runs after construction, so injected fields are not yet set while the
        // constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public Object get() {
        return newInstance();
    }

}
