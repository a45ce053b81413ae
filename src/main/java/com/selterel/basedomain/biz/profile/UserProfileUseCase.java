package com.selterel.basedomain.biz.profile;

import com.selterel.basedomain.common.account.AccountStore;

/**
 * UserProfileUseCase of the live-room graph, built by its factory from AccountStore.
 */
public class UserProfileUseCase {
    private final AccountStore accountStore;

    /**
     * Keeps the AccountStore passed in, in a final field fixed for the instance's life.
     */
    public UserProfileUseCase(AccountStore accountStore) {
        this.accountStore = accountStore;
    }
}
