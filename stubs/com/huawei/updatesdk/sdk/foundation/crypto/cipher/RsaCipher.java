// Stand-in for the Huawei update SDK, which no registry serves: only the members this program calls.
package com.huawei.updatesdk.sdk.foundation.crypto.cipher;

import com.huawei.updatesdk.sdk.foundation.crypto.ByteEncoder;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1 with a public key given as the hex of its X.509 encoding.
 */
public class RsaCipher {
    public static byte[] encrypt(byte[] data, String hexPublicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(ByteEncoder.decode(hexPublicKey)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
