/*
 * Dagger factory that builds a new MsgRoomStatusUseCase on every get(), with no caching. It takes
 * a GetLiveUrlUseCase from its provider for the constructor, then runs the members injector on the
 * finished object. create() is a static shorthand for the constructor, whose asserts reject null
 * dependencies only when Java assertions are enabled.
 */
package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.biz.GetLiveUrlUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MsgRoomStatusUseCaseFactory
        implements Factory<MsgRoomStatusUseCase> {
    private final MembersInjector<MsgRoomStatusUseCase> membersInjector;
    private final javax.inject.Provider<GetLiveUrlUseCase> getLiveUrlUseCaseProvider;

    public MsgRoomStatusUseCaseFactory(
            MembersInjector<MsgRoomStatusUseCase> membersInjector,
            javax.inject.Provider<GetLiveUrlUseCase> getLiveUrlUseCaseProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert getLiveUrlUseCaseProvider != null;
        this.getLiveUrlUseCaseProvider = getLiveUrlUseCaseProvider;
    }

    public static Factory<MsgRoomStatusUseCase> create(
            MembersInjector<MsgRoomStatusUseCase> membersInjector,
            javax.inject.Provider<GetLiveUrlUseCase> getLiveUrlUseCaseProvider) {
        return new MsgRoomStatusUseCaseFactory(membersInjector, getLiveUrlUseCaseProvider);
    }

    public MsgRoomStatusUseCase createInstance() {
        MsgRoomStatusUseCase mrsuc = new MsgRoomStatusUseCase(getLiveUrlUseCaseProvider.get());
        // Member injection runs after construction, so injected fields are not yet set while the
        // constructor runs.
        membersInjector.injectMembers(mrsuc);
        return mrsuc;
    }

    @Override
    public MsgRoomStatusUseCase get() {
        return createInstance();
    }
}
