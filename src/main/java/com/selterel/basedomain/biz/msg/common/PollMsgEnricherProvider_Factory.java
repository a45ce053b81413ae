/*
 * Dagger factory for PollMsgEnricherProvider: it keeps providers for both services and, on every
 * get, pulls one instance of each and builds a new PollMsgEnricherProvider.
 */
package com.selterel.basedomain.biz.msg.common;

import com.selterel.basedomain.common.UserTypeService;
import com.selterel.basedomain.common.VipService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PollMsgEnricherProvider_Factory implements Factory<PollMsgEnricherProvider> {
    private final Provider<UserTypeService> userTypeServiceProvider;

    private final Provider<VipService> vipConfigServiceProvider;

    public PollMsgEnricherProvider_Factory(Provider<UserTypeService> userTypeServiceProvider,
                                           Provider<VipService> vipConfigServiceProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider is
        // stored and fails later at get.
        assert userTypeServiceProvider != null;
        this.userTypeServiceProvider = userTypeServiceProvider;
        assert vipConfigServiceProvider != null;
        this.vipConfigServiceProvider = vipConfigServiceProvider;
    }

    /**
     * Each call asks both providers again, so the scoping of the services decides whether
     * instances are shared.
     */
    public PollMsgEnricherProvider newProvider() {
        return new PollMsgEnricherProvider(userTypeServiceProvider.get(),
                vipConfigServiceProvider.get());
    }

    @Override
    public PollMsgEnricherProvider get() {
        return newProvider();
    }

    public static Factory<PollMsgEnricherProvider> create(
            Provider<UserTypeService> userTypeServiceProvider,
            Provider<VipService> vipConfigServiceProvider) {
        return new PollMsgEnricherProvider_Factory(userTypeServiceProvider, vipConfigServiceProvider);
    }
}
