package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.userlogin.AccountInfoUseCase;
import com.selterel.tga.data.cache.AccountCache;

/**
 * SubscribeStateUseCase of the live-room graph, built by its factory from SubscribeUseCase, CheckSubscribeUseCase, AccountInfoUseCase, AccountCache.
 */
public class SubscribeStateUseCase {
    private final SubscribeUseCase subscribeUseCase;
    private final CheckSubscribeUseCase checkSubscribeUseCase;
    private final AccountInfoUseCase accountInfoUseCase;
    private final AccountCache accountCache;

    public SubscribeStateUseCase(SubscribeUseCase subscribeUseCase, CheckSubscribeUseCase checkSubscribeUseCase, AccountInfoUseCase accountInfoUseCase, AccountCache accountCache) {
        this.subscribeUseCase = subscribeUseCase;
        this.checkSubscribeUseCase = checkSubscribeUseCase;
        this.accountInfoUseCase = accountInfoUseCase;
        this.accountCache = accountCache;
    }
}
