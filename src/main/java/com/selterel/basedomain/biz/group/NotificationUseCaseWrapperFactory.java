/*
 * Dagger factory producing a new NotificationUseCaseWrapper per get(). A NotificationUseCase from
 * the provider goes into the wrapper's @Inject constructor, and the members injector then fills
 * any injected members on the built wrapper. The null asserts only take effect when Java
 * assertions are enabled.
 */
package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.biz.notification.NotificationUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class NotificationUseCaseWrapperFactory
        implements Factory<NotificationUseCaseWrapper> {
    private final MembersInjector<NotificationUseCaseWrapper> membersInjector;
    private final javax.inject.Provider<NotificationUseCase> provider;

    public NotificationUseCaseWrapperFactory(MembersInjector<NotificationUseCaseWrapper> membersInjector, javax.inject.Provider<NotificationUseCase> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<NotificationUseCaseWrapper> create(
            MembersInjector<NotificationUseCaseWrapper> membersInjector, javax.inject.Provider<NotificationUseCase> provider) {
        return new NotificationUseCaseWrapperFactory(membersInjector, provider);
    }

    public NotificationUseCaseWrapper createInstance() {
        // Each call draws a value from the provider; whether that is a new use case depends on the
        // provider's scope.
        NotificationUseCaseWrapper wrapper = new NotificationUseCaseWrapper(provider.get());
        membersInjector.injectMembers(wrapper);
        return wrapper;
    }

    @Override
    public NotificationUseCaseWrapper get() {
        return createInstance();
    }
}
