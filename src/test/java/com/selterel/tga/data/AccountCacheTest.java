/*
 * Checks that AccountCacheImpl keeps login, permission and profile data beyond a single instance.
 * Each case writes through one instance and reads through a new one built on the same application
 * context. A logout must remove the login and its cookie part but keep the guest part. A later
 * login must stick, and a profile update made while logged out must be dropped.
 */
package com.selterel.tga.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selterel.tga.data.cache.AccountCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountCacheTest {

    @Test
    public void aLoginIsKeptAcrossCachesAndALogoutKeepsOnlyTheGuestId() {
        Context context = RuntimeEnvironment.getApplication();
        AccountCache cache = new AccountCacheImpl(context);
        cache.updateLoginInfo(true, "p1");
        cache.updatePermissionInfo("p1", "guest");

        AccountCache reopened = new AccountCacheImpl(context);
        assertTrue(reopened.isLogin());
        // The cookie joins each stored pair as name=value followed by a semicolon, with the login
        // pair before the guest pair.
        assertEquals("p1u_id=p1;pluguest=guest;", reopened.getCookie());

        reopened.clearAccount();
        AccountCache afterLogout = new AccountCacheImpl(context);
        assertFalse(afterLogout.isLogin());
        assertEquals("pluguest=guest;", afterLogout.getCookie());
    }

    @Test
    public void aLoginAfterALogoutIsKept() {
        Context context = RuntimeEnvironment.getApplication();
        AccountCache cache = new AccountCacheImpl(context);
        // Logging out first shows that an earlier logout does not block the login that follows.
        cache.clearAccount();
        cache.updateLoginInfo(true, "p2");

        assertTrue(new AccountCacheImpl(context).isLogin());
    }

    @Test
    public void profileUpdatesAreRefusedWhileLoggedOut() {
        Context context = RuntimeEnvironment.getApplication();
        AccountCache cache = new AccountCacheImpl(context);
        com.selterel.tga.data.entity.UserInfoBean bean = new com.selterel.tga.data.entity.UserInfoBean();
        bean.setNickname("nick");

        cache.updateAccountInfo(bean);

        // No login was recorded in this case, so the nickname read back is empty rather than nick.
        assertEquals("", new AccountCacheImpl(context).getUserAccount().getNickname());
    }
}
