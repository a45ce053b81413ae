package com.mivaro.sastatistics.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 上报数据加密：AES，Base64 输出。密钥由接入方设置，未设置时不能加密
 */
public class AesEncryptor {
    private static byte[] key;

    public static void setKey(byte[] aesKey) {
        key = aesKey;
    }

    public static String encrypt(String content) throws Exception {
        // Throws until setKey has been called. The key must be 16, 24 or 32 bytes long, or init
        // throws.
        if (key == null) throw new IllegalStateException("no AES key");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // NO_WRAP keeps the Base64 output on one line with no line breaks.
        return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
