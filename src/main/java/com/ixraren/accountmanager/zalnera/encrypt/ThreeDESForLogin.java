package com.ixraren.accountmanager.zalnera.encrypt;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES of the login parameters sent to the passport server and of its login results.
 */
public class ThreeDESForLogin {

	/**
	 * 3DES key (24 bytes); the real key is not part of this program, a placeholder of the right
	 * length stands here.
	 */
	private static final byte[] KEY = "<sn-login-3des-key-24by>".getBytes();

	/**
	 * A fresh key and Cipher on each call, so calls from several threads share no cipher state.
	 */
	private static Cipher cipher(int mode) throws Exception {
		// DESedeKeySpec needs at least 24 key bytes and throws InvalidKeyException with fewer.
		SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(KEY));
		Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
		cipher.init(mode, key);
		return cipher;
	}

	/**
	 * Base64 of the 3DES cipher text of data (UTF-8); null when encrypting fails.
	 */
	public static String Encode(String data) {
		try {
			// A null data throws NullPointerException here, and the catch turns that into null.
			byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8"));
			// NO_WRAP keeps the result on one line with no line breaks.
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The reset-password parameters are encrypted like the login ones.
	 */
	public static String EncodeForResetPwd(String data) {
		return Encode(data);
	}

	/**
	 * Decrypts a Base64 3DES text. Type 1 is a login result, the only kind that comes encrypted;
	 * other types are returned as they are.
	 */
	public static String Decode(String data, int type) throws Exception {
		// Unlike Encode, a failure to decrypt a type-1 text is thrown to the caller rather than
		// turned into null.
		if (type != 1) {
			return data;
		}
		byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.DEFAULT));
		return new String(out, "UTF-8");
	}
}
