/*
 * Dagger factory that builds a SubscribePresenter. get() pulls one ActivityDeps and the two use
 * cases from their providers, calls the constructor, then runs the members injector on the new
 * instance. Every get() call builds a new presenter; nothing is cached here.
 */
package com.selterel.tga.clean.view.subscribe;

import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscribePresenterFactory implements Factory<SubscribePresenter> {
    private final MembersInjector<SubscribePresenter> membersInjector;

    private final Provider<ActivityDeps> contextProvider;

    private final Provider<SubscribeUseCase> subscribeUseCaseProvider;

    private final Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider;

    public SubscribePresenterFactory(
            MembersInjector<SubscribePresenter> membersInjector,
            Provider<ActivityDeps> contextProvider,
            Provider<SubscribeUseCase> subscribeUseCaseProvider,
            Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and throws a NullPointerException when get() calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert subscribeUseCaseProvider != null;
        this.subscribeUseCaseProvider = subscribeUseCaseProvider;
        assert unSubscribeUseCaseProvider != null;
        this.unSubscribeUseCaseProvider = unSubscribeUseCaseProvider;
    }

    /**
     * Static helper taking the same arguments as the constructor, returned as the Factory
     * interface.
     */
    public static Factory<SubscribePresenter> create(
            MembersInjector<SubscribePresenter> membersInjector,
            Provider<ActivityDeps> contextProvider,
            Provider<SubscribeUseCase> subscribeUseCaseProvider,
            Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider) {
        return new SubscribePresenterFactory(
                membersInjector, contextProvider, subscribeUseCaseProvider, unSubscribeUseCaseProvider);
    }

    @Override
    public SubscribePresenter get() {
        return createPresenter();
    }

    /**
     * Members injection runs after construction, so injected fields are not yet set inside the
     * constructor.
     */
    public SubscribePresenter createPresenter() {
        SubscribePresenter instance =
                new SubscribePresenter(
                        contextProvider.get(), subscribeUseCaseProvider.get(), unSubscribeUseCaseProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
