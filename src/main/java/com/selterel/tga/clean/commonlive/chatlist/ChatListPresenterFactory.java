/*
 * A Dagger factory for ChatListPresenter. Each get call constructs a new presenter from the
 * current values of the three providers, then runs the members injector on it. No instance is
 * cached, so every request returns a fresh presenter.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import com.selterel.basedomain.biz.BitmapCacheUseCase;
import com.selterel.basedomain.common.VipService;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatListPresenterFactory implements Factory<ChatListPresenter> {
    private final MembersInjector<ChatListPresenter> chatListMembersInjector;
    private final Provider<ActivityDeps> contextProvider;
    private final Provider<BitmapCacheUseCase> bitmapCacheUseCaseProvider;
    private final Provider<VipService> vipConfigProvider;

    public ChatListPresenterFactory(
            MembersInjector<ChatListPresenter> chatListMembersInjector,
            Provider<ActivityDeps> contextProvider,
            Provider<BitmapCacheUseCase> bitmapCacheUseCaseProvider,
            Provider<VipService> vipConfigProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise null providers are
        // stored without complaint.
        assert chatListMembersInjector != null;
        this.chatListMembersInjector = chatListMembersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert bitmapCacheUseCaseProvider != null;
        this.bitmapCacheUseCaseProvider = bitmapCacheUseCaseProvider;
        assert vipConfigProvider != null;
        this.vipConfigProvider = vipConfigProvider;
    }

    /**
     * The presenter is constructed first and members-injected afterwards, so constructor code
     * cannot rely on injected fields.
     */
    public ChatListPresenter createPresenter() {
        ChatListPresenter instance = new ChatListPresenter(contextProvider.get(), bitmapCacheUseCaseProvider.get(), vipConfigProvider.get());
        chatListMembersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public ChatListPresenter get() {
        return createPresenter();
    }

    /**
     * Static entry point that builds the factory with the same four dependencies.
     */
    public static Factory<ChatListPresenter> create(
            MembersInjector<ChatListPresenter> chatListMembersInjector,
            Provider<ActivityDeps> contextProvider,
            Provider<BitmapCacheUseCase> bitmapCacheUseCaseProvider,
            Provider<VipService> vipConfigProvider) {
        return new ChatListPresenterFactory(chatListMembersInjector, contextProvider, bitmapCacheUseCaseProvider, vipConfigProvider);
    }

}
