/*
 * AES helpers using ECB mode with PKCS7 padding: the string forms encrypt the text's bytes and
 * Base64-encode the ciphertext without line breaks, and decrypt(String, String) reverses that,
 * reading the plaintext as UTF-8. String keys are forced to exactly 16 characters, while byte keys
 * are used unchanged. Every cipher failure is printed and returned as null rather than thrown.
 */
package com.selterel.base.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {

    /**
     * Shared by both directions, so encryption and decryption always agree; ECB takes no IV, so
     * init needs only the key.
     */
    private static final String CipherMode = "AES/ECB/PKCS7Padding"; //定义 加密算法,工作模式和填充方式

    /**
     * 解密字节数组为字节数组
     *
     * @param content    密文字节数组
     * @param privateKey 秘钥
     * @return 字节数组
     */
    public static byte[] decrypt(byte[] content, String privateKey) {
        try {
            SecretKeySpec key = createKey(privateKey);
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // A wrong key or corrupted input usually makes doFinal throw, and the method then
            // returns null.
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * 加密字符串为Base64字符串
     *
     * @param content  字符串
     * @param privateKey 秘钥
     */
    public static String encrypt(String content, String privateKey) {
        byte[] bytes = null;
        try {
            // getBytes() uses the platform default charset, while decrypt(String, String) decodes
            // the plaintext as UTF-8.
            bytes = content.getBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(encrypt(bytes, privateKey), Base64.NO_WRAP);
    }

    /**
     * 加密字符串为Base64字符串
     *
     * @param content    字符串
     * @param privateKey 秘钥
     */
    public static String encrypt(String content, byte[] privateKey) {
        byte[] bytes = null;
        try {
            bytes = content.getBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(encrypt(bytes, privateKey), Base64.NO_WRAP);
    }

    /**
     * 加密字节数据为字节数据
     *
     * @param content    原字节数据
     * @param privateKey 秘钥
     */
    public static byte[] encrypt(byte[] content, String privateKey) {
        try {
            SecretKeySpec key = createKey(privateKey);
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS7 pads up to a whole 16-byte block, so 5 bytes encrypt to 16 and 16 bytes
            // encrypt to 32.
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * 加密字节数据为字节数据
     *
     * @param content    原字节数据
     * @param privateKey 秘钥
     */
    public static byte[] encrypt(byte[] content, byte[] privateKey) {
        try {
            // The key must be 16, 24 or 32 bytes; any other length makes the key setup throw, and
            // the method returns null.
            SecretKeySpec key = createKey(privateKey);
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * 解密Base64字符串为字符串
     *
     * @param content    原字符串
     * @param privateKey 秘钥
     */
    public static String decrypt(String content, String privateKey) {
        String result = null;
        byte[] bytes = null;
        try {
            // Expects the NO_WRAP Base64 text made by the encrypt methods; if decoding throws,
            // bytes stays null.
            bytes = Base64.decode(content, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] ret = decrypt(bytes, privateKey);
        if (ret != null) try {
            result = new String(ret, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 二进制转16进制字符串
     */
    public static String byte2hex(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        String tmp = "";
        for (int n = 0; n < bytes.length; n++) {
            // Masking with 0xFF maps a negative byte to 0-255, so -1 gives ff, not ffffffff; 10
            // gives a, which is padded to 0a and uppercased to 0A.
            tmp = Integer.toHexString(bytes[n] & 0XFF);
            if (tmp.length() == 1)
                sb.append("0");
            sb.append(tmp);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 16进制转二进制字节数组
     *
     * @param hexStr 原16进制字符串
     */
    private static byte[] hex2byte(String hexStr) {
        byte[] bytes = new byte[]{};
        if (hexStr == null || hexStr.length() < 2)
            return bytes;
        String str = hexStr.toLowerCase();
        // An odd-length input loses its last character, so abc yields one byte from ab; a non-hex
        // pair makes parseInt throw to the caller.
        bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            String temp = str.substring(2 * i, 2 * i + 2);
            int value = Integer.parseInt(temp, 16);
            bytes[i] = (byte) (value & 0xFF);
        }
        return bytes;
    }


    /**

     * 生成Key,不足16位补0,超过16位截断

     * @param keyString

     */

    private static SecretKeySpec createKey(String keyString) {

        byte[] key = null;

        if (keyString == null) {

            keyString = "";

        }

        StringBuffer keyStr = new StringBuffer(16);

        keyStr.append(keyString);

        // Length is counted in chars: abc becomes abc followed by thirteen 0 characters, and a
        // 20-char key keeps its first 16.
        while (keyStr.length() < 16) {

            keyStr.append("0");

        }

        if (keyStr.length() > 16) {

            keyStr.setLength(16);

        }

        try {

            // The 16 chars give 16 bytes only when each one is a single UTF-8 byte; other
            // characters make a longer key, which AES accepts only at 24 or 32 bytes.
            key = keyStr.toString().getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();

        }

        SecretKeySpec sKey = new SecretKeySpec(key, "AES");

        return sKey;

    }


    private static SecretKeySpec createKey(byte[] keys){
        SecretKeySpec sKey =  new SecretKeySpec(keys, "AES");
        return sKey;
    }
}
