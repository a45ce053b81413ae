package com.selterel.accountauth.model;

import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.utils.common.NumberUtil;

/**
 * The signed-in user as the live rooms see it: the host app's user id (resolved once and kept
 * here) and the live-room account kept in the account cache.
 */
public class AuthUserInfo {

    /**
     * Kept apart from the cache: a new or cleared cache leaves it as it was.
     */
    private int uid;
    private AccountCache accountCache;

    public void setAccountCache(AccountCache accountCache) {
        this.accountCache = accountCache;
    }

    public boolean isLogin() {
        // Not signed in while no cache has been handed in.
        return accountCache != null && accountCache.isLogin();
    }

    /** The host app's user id, 0 until it is known. */
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /** The live-room account, null when nobody is signed in. */
    public UserInfoBean getUserAccount() {
        return accountCache == null ? null : accountCache.getUserAccount();
    }

    public LzUserInfo getLzUserInfo() {
        // A snapshot of the account at call time; it does not follow later logins or logouts.
        return new LzUserInfo(accountCache == null ? null : accountCache.getUserAccount());
    }

    /** The live-room account. */
    public static class LzUserInfo {
        private final UserInfoBean user;

        LzUserInfo(UserInfoBean user) {
            this.user = user;
        }

        /** The live-room user id, 0 when nobody is signed in. */
        public int getUid() {
            // The account's uid string is read as a number through NumberUtil.
            return user == null ? 0 : NumberUtil.parseInt(user.getUid());
        }
    }
}
