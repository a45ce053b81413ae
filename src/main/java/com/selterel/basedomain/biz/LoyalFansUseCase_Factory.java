/*
 * Produces LoyalFansUseCase instances for Dagger by constructing each with a SocialService taken
 * from the provider and then running the members injector over it. The two dependencies are fixed
 * at construction and never change.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.SocialService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoyalFansUseCase_Factory implements Factory<LoyalFansUseCase> {
    public LoyalFansUseCase_Factory(MembersInjector<LoyalFansUseCase> membersInjector,
                                    Provider<SocialService> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Each call does a fresh provider lookup and a fresh construction, so callers receive a
     * distinct object every time.
     */
    @Override
    public LoyalFansUseCase get() {
        LoyalFansUseCase instance = new LoyalFansUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<LoyalFansUseCase> create(
            MembersInjector<LoyalFansUseCase> membersInjector,
            Provider<SocialService> provider) {
        return new LoyalFansUseCase_Factory(membersInjector, provider);
    }

    private final MembersInjector<LoyalFansUseCase> membersInjector;
    private final Provider<SocialService> provider;
}
