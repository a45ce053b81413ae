/*
 * Wraps EpaEncrypt for local encryption, keyed decryption and MD5 hashing, and caches one random
 * pass for the life of the class.
 */
package com.mivaro.epa_plugin.utils;

import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;

public class EpaCryptoUtil {

    private static String cachedRandomPass = null;

    /**
     * Creates the pass on the first call, and every later call returns that same cached value.
     */
    public static String getRandomPass() {
        if(cachedRandomPass == null) {
            cachedRandomPass = EpaEncrypt.createRandomPass();
        }
        return cachedRandomPass;
    }

    public static String encryptLocal(String content) {
        return EpaEncrypt.pbeLocalEncrypt(content);
    }

    public static String decryptWithKey(String content, String strKeyPass) {
        // Logs only the content length, or 0 for null, never the content itself.
        Logger2.logDebug("de " + (content == null ? 0 : content.length()));
        return EpaEncrypt.pbeDecrypt(strKeyPass, content);
    }

    public static String md5Hex(String content) {
        return EpaEncrypt.getMD5Str(content);
    }

    /**
     * Pushes the cached pass back into EpaEncrypt, creating it first if none exists yet.
     */
    public static void resetRandomPass() {
        EpaEncrypt.setRandomPass(getRandomPass());
    }

}
