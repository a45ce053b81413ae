package com.mivaro.mobile.epaencryption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.InvalidKeyException;

/** The server key stays hidden in this build, so the random value cannot be sent encrypted with it. */
@RunWith(RobolectricTestRunner.class)
public class RSAEncryptTest {
    @Test(expected = InvalidKeyException.class)
    public void noKeyNoEncryption() throws Exception {
        // Without the key, the call throws InvalidKeyException instead of returning a value.
        RSAEncrypt.encryptByFTISPublicKey("random", true);
    }
}
