package com.selterel.basedomain.util;

import com.selterel.base.utils.AESHelper;

import java.security.SecureRandom;

/**
 * The collect report's nonce and the token that tells the server which level indexes made the key.
 */
public class CipherUtils {

    /**
     * One generator shared by every call; SecureRandom is safe to use from several threads at
     * once.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 16 random bytes as upper-case hex.
     */
    public static String randomNonce() {
        // 16 bytes give 32 hex characters, and a fresh draw each call makes a repeat unlikely.
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return AESHelper.byte2hex(bytes);
    }

    /**
     * The key's level indexes as upper-case hex; no indexes give "".
     */
    public static String toCipherToken(byte[] payload) {
        return payload == null ? "" : AESHelper.byte2hex(payload);
    }
}
