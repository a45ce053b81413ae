// Stand-in for the Huawei update SDK, which no registry serves: only the members this program calls.
package com.huawei.updatesdk.support.security;

import java.security.SecureRandom;

public class CryptoParams {
    /** Text the local work key is derived from; the SDK's own value is not part of this program. */
    private static final String KEY_STRING = "<updatesdk-work-key>";

    public static String getKeyString() {
        return KEY_STRING;
    }

    /** 16 fresh random bytes. */
    public static byte[] getIvBytes() {
        return random(16);
    }

    /** 16 fresh random bytes. */
    public static byte[] getSaltBytes() {
        return random(16);
    }

    private static byte[] random(int n) {
        byte[] out = new byte[n];
        new SecureRandom().nextBytes(out);
        return out;
    }
}
