/*
 * Static front for one shared AccountCache: setAccountCache installs it and every other method
 * forwards to it. Until one is installed, updates are skipped, isLoggedIn reports false and
 * getUserInfo returns a new empty UserInfoBean, so callers need no null checks of their own.
 */
package com.selterel.tga.account;

import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserInfoProfilesBean;

/**
 * 代理AccountCache；
 */

public class AccountFacade {
    /**
     * Shared by all callers; null until setAccountCache runs, and replaced outright by any later
     * call.
     */
    private static AccountCache accountCache;

    public static void setAccountCache(AccountCache accountCache) {
        AccountFacade.accountCache = accountCache;
    }

    public static void updatePluGuest(String pluguestPerm) {
        if (accountCache != null) {
            accountCache.updatePluGuest(pluguestPerm);
        }
    }

    public static void updatePermission(String permission, String info) {
        if (accountCache != null) {
            accountCache.updatePermissionInfo(permission, info);
        }
    }

    public static boolean isLoggedIn() {
        return accountCache != null && accountCache.isLogin();
    }

    public static UserInfoBean getUserInfo() {
        return accountCache == null ? new UserInfoBean() : accountCache.getUserAccount();
    }

    /**
     * Sets the balance on the cached account's profiles, then writes the whole account back
     * through updateAccountInfo; nothing happens when there is no account or it has no profiles.
     */
    public static void updateBalance(String balance) {
        if (accountCache != null) {
            UserInfoProfilesBean profiles = accountCache.getUserAccount() != null ? accountCache.getUserAccount().getProfiles() : null;
            if (profiles != null) {
                profiles.setUserbalance(balance);
                accountCache.getUserAccount().setProfiles(profiles);
                accountCache.updateAccountInfo(accountCache.getUserAccount());
            }
        }
    }

    public static void saveCnzGuid(String cnzGuid) {
        if (accountCache != null) {
            accountCache.updateCNZguid(cnzGuid);
        }
    }

    public static void clear() {
        if (accountCache != null) {
            accountCache.clearAccount();
        }
    }
}
