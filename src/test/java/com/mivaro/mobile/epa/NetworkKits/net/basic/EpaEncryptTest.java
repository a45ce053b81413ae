package com.mivaro.mobile.epa.NetworkKits.net.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fields are encrypted with the random value exchanged with the server, and only then. */
@RunWith(RobolectricTestRunner.class)
public class EpaEncryptTest {
    @After
    public void tearDown() {
        // The random value is static. Resetting it leaves the next test in the state before the
        // exchange.
        EpaEncrypt.setRandomPass(null);
    }

    @Test
    public void encryptsWithTheExchangedValue() {
        String pass = EpaEncrypt.createRandomPass();
        EpaEncrypt.setRandomPass(pass);
        String cipher = EpaEncrypt.pbeLocalEncrypt("{\"idNo\":\"1\"}");
        assertNotEquals("{\"idNo\":\"1\"}", cipher);
        assertEquals("{\"idNo\":\"1\"}", EpaEncrypt.pbeDecrypt(pass, cipher));
        // Any other value fails to decrypt and returns null, not an exception.
        assertNull(EpaEncrypt.pbeDecrypt(EpaEncrypt.createRandomPass(), cipher));
    }

    @Test
    public void nothingIsEncryptedBeforeTheExchange() {
        // This is set explicitly so the outcome does not depend on test order.
        EpaEncrypt.setRandomPass(null);
        assertNull(EpaEncrypt.pbeLocalEncrypt("data"));
    }
}
