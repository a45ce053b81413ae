package com.mivaro.mobile.epaencryption;

/**
 * Decoder of the key pieces the program keeps hidden in KeyMaterial. The pieces stay hidden in
 * this build: nothing is decoded and every piece reads as empty, so no key can be built from them.
 */
public class StringEncryption {
    /**
     * Returns "" for any input, null included.
     */
    public static String stringDecrypt(String hidden) {
        return "";
    }
}
