/*
 * Performs field injection for YoyoChatClient. On each injectMembers call it asks its three
 * providers for a value and writes the message handler, the join-rooms use case and the
 * notification wrapper, in that order. The fields are package-private, so this injector has to
 * stay in YoyoChatClient's package.
 */
package com.selterel.tga.clean.yoyo.chat;

import com.selterel.basedomain.biz.JoinRoomsUseCase;
import com.selterel.basedomain.biz.group.NotificationUseCaseWrapper;

public final class YoyoChatClientMembersInjector implements dagger.MembersInjector<YoyoChatClient> {
    private final javax.inject.Provider<YoyoMessageHandler> messageHandlerProvider;

    private final javax.inject.Provider<JoinRoomsUseCase> joinRoomsUseCaseProvider;

    private final javax.inject.Provider<NotificationUseCaseWrapper> groupUseCaseProvider;

    public YoyoChatClientMembersInjector(javax.inject.Provider<YoyoMessageHandler> messageHandlerProvider,
                                         javax.inject.Provider<JoinRoomsUseCase> joinRoomsUseCaseProvider,
                                         javax.inject.Provider<NotificationUseCaseWrapper> groupUseCaseProvider) {
        // These null checks run only when JVM assertions are enabled.
        assert messageHandlerProvider != null;
        this.messageHandlerProvider = messageHandlerProvider;
        assert joinRoomsUseCaseProvider != null;
        this.joinRoomsUseCaseProvider = joinRoomsUseCaseProvider;
        assert groupUseCaseProvider != null;
        this.groupUseCaseProvider = groupUseCaseProvider;
    }

    @Override
    public void injectMembers(YoyoChatClient instance) {
        // A null target is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.messageHandler = messageHandlerProvider.get();
        instance.joinRoomsUseCase = joinRoomsUseCaseProvider.get();
        instance.groupUseCase = groupUseCaseProvider.get();
    }

    public static dagger.MembersInjector<YoyoChatClient> create(javax.inject.Provider<YoyoMessageHandler> messageHandlerProvider,
                                                        javax.inject.Provider<JoinRoomsUseCase> joinRoomsUseCaseProvider,
                                                        javax.inject.Provider<NotificationUseCaseWrapper> groupUseCaseProvider) {
        // Static entry point that builds an injector from the same three providers.
        return new YoyoChatClientMembersInjector(messageHandlerProvider, joinRoomsUseCaseProvider, groupUseCaseProvider);
    }
}
