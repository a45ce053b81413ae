package com.selterel.accountauth;

import com.selterel.accountauth.model.AuthUserInfo;
import com.selterel.accountauth.observer.AccountObservable;
import com.selterel.basedomain.common.ServiceContext;

/**
 * The live rooms' view of the signed-in user: the data layer hands in its service context when
 * the SDK starts and after each login, and the observers hear of login changes.
 */
public class AccountComponent extends AccountObservable {

    /**
     * One shared instance made with the class, so observers registered anywhere hear the same
     * login changes.
     */
    private static final AccountComponent INSTANCE = new AccountComponent();

    private final AuthUserInfo authUserInfo = new AuthUserInfo();

    public static AccountComponent getInstance() {
        return INSTANCE;
    }

    public void saveAuthUserInfo(ServiceContext serviceContext) {
        // A null context clears the account cache, after which isLogin is false. It is called
        // again after each login to take the new cache.
        authUserInfo.setAccountCache(serviceContext == null ? null : serviceContext.getAccountCache());
    }

    public AuthUserInfo getAuthUserInfo() {
        return authUserInfo;
    }
}
