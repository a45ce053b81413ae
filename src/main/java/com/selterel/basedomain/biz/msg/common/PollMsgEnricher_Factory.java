/*
 * Dagger factory that builds PollMsgEnricher through its two-argument injected constructor, so the
 * enrichers it returns have roomId 0 until setRoomId is called.
 */
package com.selterel.basedomain.biz.msg.common;

import com.selterel.basedomain.common.UserTypeService;
import com.selterel.basedomain.common.VipService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PollMsgEnricher_Factory implements Factory<PollMsgEnricher> {
    private final Provider<UserTypeService> userTypeServiceProvider;

    private final Provider<VipService> vipConfigServiceProvider;

    public PollMsgEnricher_Factory(Provider<UserTypeService> userTypeServiceProvider,
                                   Provider<VipService> vipConfigServiceProvider) {
        // Null checks apply only with assertions enabled at runtime.
        assert userTypeServiceProvider != null;
        this.userTypeServiceProvider = userTypeServiceProvider;
        assert vipConfigServiceProvider != null;
        this.vipConfigServiceProvider = vipConfigServiceProvider;
    }

    /**
     * Returns a new enricher on every call, fetching each service from its provider each time.
     */
    public PollMsgEnricher newEnricher() {
        return new PollMsgEnricher(userTypeServiceProvider.get(), vipConfigServiceProvider.get());
    }

    @Override
    public PollMsgEnricher get() {
        return newEnricher();
    }

    /**
     * Static shortcut that wraps the two providers in a new factory.
     */
    public static Factory<PollMsgEnricher> create(
            Provider<UserTypeService> userTypeServiceProvider,
            Provider<VipService> vipConfigServiceProvider) {
        return new PollMsgEnricher_Factory(userTypeServiceProvider, vipConfigServiceProvider);
    }
}
