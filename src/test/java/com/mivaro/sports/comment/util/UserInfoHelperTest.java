package com.mivaro.sports.comment.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.utils.JumpRouteUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoHelperTest {

    /**
     * A one-slot array lets the anonymous request record onSuccess, and a guest must leave it
     * false.
     */
    private final boolean[] granted = new boolean[1];

    private final PermissionRequester.PermissionRequest request = new PermissionRequester.PermissionRequest(7) {
        @Override
        public void onSuccess(int requestCode) {
            granted[0] = true;
        }

        @Override
        public void onError(int requestCode) {
        }
    };

    /**
     * Sign out after each test so that a saved user cannot carry into the guest case.
     */
    @After
    public void signOut() {
        UserManager.logout();
    }

    @Test
    public void aGuestIsSentToLoginAndNotLetThrough() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UserInfoHelper.login(activity, request);

        assertFalse(granted[0]);
        assertFalse(UserInfoHelper.isLoggedIn());
        // A guest gets the login screen started for a result instead of onSuccess being called.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(JumpRouteUtil.ACTION_LOGIN, next.getAction());
    }

    @Test
    public void aSignedInUserGoesOnWithoutTheLoginScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a user saved first, login calls onSuccess before it returns, and the display name
        // is the saved one.
        UserManager.saveUser("fan01", "tok", "球迷", null, null, null, false);

        UserInfoHelper.login(activity, request);

        assertTrue(granted[0]);
        assertEquals("球迷", UserInfoHelper.getDisplayName());
        assertFalse(UserAccountUtil.isVip());
    }
}
