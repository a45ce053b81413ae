/*
 * Checks that the URL XYVipPay builds for a signed-in user carries that user's token as a query
 * parameter and starts its query only once. The user is signed out after each test, so later tests
 * start signed out.
 */
package com.mivaro.live2.entity.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.sports.modulepublic.manager.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XYVipPayTest {

    @After
    public void signOut() {
        UserManager.logout();
    }

    @Test
    public void theVipPayUrlCarriesTheSignedInUsersToken() {
        // Signs in a user whose token is tok, the value the URL is expected to carry.
        UserManager.saveUser("fan01", "tok", "球迷", null, "3", null, false);

        String url = new XYVipPay("s9").generateUrl();

        assertTrue(url, url.contains("&token=tok"));
        assertFalse("one ? starts the query", url.contains("??"));
    }
}
