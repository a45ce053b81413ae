/*
 * Feeds EpaHttpUrlConnection's static cookie store a Set-Cookie line with a Domain attribute and
 * checks which hosts get the cookie back.
 */
package com.mivaro.mobile.epa.NetworkKits.net.util;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A cookie goes only to its own domain and the hosts under it. */
@RunWith(RobolectricTestRunner.class)
public class EpaHttpUrlConnectionTest {
    @After
    public void tearDown() {
        // The store is static, so it is emptied after each test to keep cookies from carrying over
        // into the next one.
        EpaHttpUrlConnection.clearCookieStore();
    }

    @Test
    public void cookieStaysWithItsDomain() {
        EpaHttpUrlConnection.createOrUpdateCookieStore(Collections.singletonList("sid=1; Domain=shop.com"));
        assertEquals("sid=1", EpaHttpUrlConnection.getCookieStoreStr("http://www.shop.com/"));
        // myshop.com ends with the text shop.com but is not a host under it, so it must get an
        // empty string.
        assertEquals("", EpaHttpUrlConnection.getCookieStoreStr("http://www.myshop.com/"));
    }
}
