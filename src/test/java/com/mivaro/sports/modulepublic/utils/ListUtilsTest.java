/*
 * Checks that ListUtils.appendUserParams adds the signed-in user's token, avatar and user name as
 * query parameters to a page URL that already has its own query.
 */
package com.mivaro.sports.modulepublic.utils;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.mivaro.sports.modulepublic.manager.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListUtilsTest {

    @After
    public void signOut() {
        UserManager.logout();
    }

    @Test
    public void aSignedInUsersPageGetsHisTokenAndAvatar() {
        // Signs in with token "tok", user name "fan" and an avatar URL; the logout in signOut
        // clears this afterwards.
        UserManager.saveUser("fan01", "tok", "fan", "http://127.0.0.1/a.png", "3", "", true);

        // Parsing the result back into a Uri lets each added parameter be read decoded, whatever
        // escaping was applied.
        Uri page = Uri.parse(ListUtils.appendUserParams("http://127.0.0.1/h5.html?id=1"));

        assertEquals("tok", page.getQueryParameter("token"));
        assertEquals("http://127.0.0.1/a.png", page.getQueryParameter("avatar"));
        assertEquals("fan", page.getQueryParameter("username"));
    }
}
