package com.mivaro.mobile.epa.NetworkKits.net.basic;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Encryption of request fields with the random value exchanged with the server: the client makes
 * a random value, sends it RSA-encrypted, and after a successful exchange both sides encrypt with
 * it (password-based encryption, Base64 text).
 */
public class EpaEncrypt {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String ALGORITHM = "PBEWithMD5AndDES";
    private static final byte[] SALT = {0x45, 0x50, 0x41, 0x2d, 0x50, 0x42, 0x45, 0x31};
    private static final int ITERATIONS = 50;
    private static final char[] CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

    /**
     * Shared by every encrypt call, and volatile so a value set on one thread is seen by others.
     * Null or empty means no exchange has happened yet.
     */
    private static volatile String randomPass;

    /** A new random value of 16 letters and digits. */
    public static String createRandomPass() {
        // SecureRandom, because the value becomes the encryption password. 62 symbols over 16
        // places gives 62^16, about 4.8×10^28 values (roughly 95 bits).
        SecureRandom random = new SecureRandom();
        char[] out = new char[16];
        for (int i = 0; i < out.length; i++) {
            out[i] = CHARS[random.nextInt(CHARS.length)];
        }
        return new String(out);
    }

    public static void setRandomPass(String pass) {
        randomPass = pass;
    }

    public static boolean hasRandomPass() {
        return randomPass != null && randomPass.length() > 0;
    }

    /** Encrypts with the exchanged random value; null when there is none or on failure. */
    public static String pbeLocalEncrypt(String content) {
        // Without an exchanged value nothing is encrypted, so callers must handle null.
        if (!hasRandomPass() || content == null) {
            return null;
        }
        try {
            // The key is rebuilt from the password on every call. Both ends need the same salt and
            // iteration count, or the other side cannot decrypt.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, randomPass).doFinal(content.getBytes(UTF8));
            // NO_WRAP keeps the text on one line, with no line breaks.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts with the given key; null on failure. */
    public static String pbeDecrypt(String keyPass, String content) {
        // Unlike encryption, the key comes from the caller, not from the exchanged value.
        if (keyPass == null || content == null) {
            return null;
        }
        try {
            // Bad Base64, a wrong key and bad padding all end in null.
            byte[] in = Base64.decode(content, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE, keyPass).doFinal(in), UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Lower-case hex MD5 of the UTF-8 text; "" for null. */
    public static String getMD5Str(String content) {
        if (content == null) {
            return "";
        }
        try {
            // MD5 gives 16 bytes, so the result is always 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0–255, so -1 prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String pass) throws Exception {
        SecretKey key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new PBEKeySpec(pass.toCharArray()));
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, key, new PBEParameterSpec(SALT, ITERATIONS));
        return cipher;
    }
}
