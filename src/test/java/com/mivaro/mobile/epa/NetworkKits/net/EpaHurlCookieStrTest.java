/*
 * Checks that EpaHurlCookieStr splits a cookie header on its first '=' only.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A cookie value keeps every '=' after the first one. */
@RunWith(RobolectricTestRunner.class)
public class EpaHurlCookieStrTest {
    @Test
    public void valueKeepsItsEqualsSigns() {
        // The value ends in '=' and is followed by a Path attribute, and neither may be lost from
        // or leak into the value field.
        assertEquals("dG9rZW4=", new EpaHurlCookieStr("sid=dG9rZW4=; Path=/").value);
    }
}
