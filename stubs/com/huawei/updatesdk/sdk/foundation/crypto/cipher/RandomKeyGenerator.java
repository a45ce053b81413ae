// Stand-in for the Huawei update SDK, which no registry serves: only the members this program calls.
package com.huawei.updatesdk.sdk.foundation.crypto.cipher;

import com.huawei.updatesdk.sdk.foundation.crypto.ByteEncoder;

import java.security.SecureRandom;

public class RandomKeyGenerator {
    /**
     * 32 random hex characters.
     */
    public static String generate() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return ByteEncoder.encode(key);
    }
}
