// Stand-in for the Huawei update SDK, which no registry serves: only the members this program calls.
package com.huawei.updatesdk.sdk.foundation.crypto.cipher;

import com.huawei.updatesdk.sdk.foundation.crypto.ByteEncoder;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 of text, the key being the SHA-256 of the key text; cipher text as hex.
 */
public class AesCipher {

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException, UnsupportedEncodingException {
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static String encrypt(String data, String key, byte[] iv) throws GeneralSecurityException, UnsupportedEncodingException {
        return ByteEncoder.encode(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes("UTF-8")));
    }

    /**
     * null when the text does not decrypt.
     */
    public static String decrypt(String data, String key, byte[] iv) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(ByteEncoder.decode(data)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
