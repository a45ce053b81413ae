package com.ixraren.net.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtil {

	/**
	 * 3DES key (24 bytes) of the token sent to the measure server; the real key is not part of
	 * this program, a placeholder of the right length stands here.
	 */
	public static final byte[] KEY = "<measure-token-3des-key>".getBytes();

	public static byte[] emptyBytes = new byte[] {};

	static byte[] iv = new byte[] {};

	/**
	 * @Description: 3DES加密
	 * @param data
	 * @param key
	 * @return Base64 编码的密文，失败时返回 null
	 */
	public static byte[] encrypt(byte[] data, byte[] key) {
		try {
			// Create the key
			DESedeKeySpec keySpec = new DESedeKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
			SecretKey thekey = keyFactory.generateSecret(keySpec);

			Cipher cipher;
			cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
			IvParameterSpec IvParameters = new IvParameterSpec(iv);
			cipher.init(Cipher.ENCRYPT_MODE, thekey, IvParameters);
			byte[] ciphertext = cipher.doFinal(data);
			byte[] cipherBase64 = Base64Utils.encode(ciphertext);
			return cipherBase64;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}
		return null;
	}

}
