/*
 * Dagger-style factory that creates a new RoomLinkUseCase on each get. It fetches both use cases
 * from their Providers and then runs member injection on the instance. No instance is cached, so
 * each caller gets its own target, view and live-status state.
 */
package com.selterel.basedomain.biz.link;

import com.selterel.basedomain.biz.LiveStateUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomLinkUseCaseFactory
        implements Factory<RoomLinkUseCase> {
    private final MembersInjector<RoomLinkUseCase> membersInjector;

    private final Provider<LiveStateUseCase> liveStateUseCaseProvider;

    private final Provider<SubscribeUseCase> subscribeUseCaseProvider;

    public RoomLinkUseCaseFactory(
            MembersInjector<RoomLinkUseCase> membersInjector,
            Provider<LiveStateUseCase> liveStateUseCaseProvider,
            Provider<SubscribeUseCase> subscribeUseCaseProvider) {
        // These null checks run only when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert liveStateUseCaseProvider != null;
        this.liveStateUseCaseProvider = liveStateUseCaseProvider;
        assert subscribeUseCaseProvider != null;
        this.subscribeUseCaseProvider = subscribeUseCaseProvider;
    }

    @Override
    public RoomLinkUseCase get() {
        return newInstance();
    }

    public static Factory<RoomLinkUseCase> create(
            MembersInjector<RoomLinkUseCase> membersInjector,
            Provider<LiveStateUseCase> liveStateUseCaseProvider,
            Provider<SubscribeUseCase> subscribeUseCaseProvider) {
        return new RoomLinkUseCaseFactory(
                membersInjector, liveStateUseCaseProvider, subscribeUseCaseProvider);
    }

    /**
     * Member injection happens after the constructor, so injected fields are not available while
     * the constructor runs.
     */
    public RoomLinkUseCase newInstance() {
        RoomLinkUseCase instance =
                new RoomLinkUseCase(liveStateUseCaseProvider.get(), subscribeUseCaseProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
