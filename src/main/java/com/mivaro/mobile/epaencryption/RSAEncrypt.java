package com.mivaro.mobile.epaencryption;

import android.text.TextUtils;
import android.util.Base64;

import com.mivaro.mobile.epaencryption.keys.KeyMaterial;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the FTIS server's public key (Base64 X.509 text from KeyMaterial, the
 * production or the test key). The result is Base64 text.
 */
public class RSAEncrypt {

    public static String encryptByFTISPublicKey(String data, boolean isPrd) throws Exception {
        String key = KeyMaterial.getCipherKey(isPrd);
        // A null or empty key stops here with InvalidKeyException, before any parsing.
        if (TextUtils.isEmpty(key)) {
            throw new InvalidKeyException("no FTIS public key");
        }
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] in = data.getBytes("UTF-8");
        // Input is encrypted in chunks of at most 117 bytes, one cipher block each, and the blocks
        // are joined before Base64. For example, 300 bytes of UTF-8 make chunks of 117, 117 and
        // 66. Empty data makes no block and gives an empty result.
        int block = 117;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int off = 0; off < in.length; off += block) {
            out.write(cipher.doFinal(in, off, Math.min(block, in.length - off)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
