package com.ixraren.accountmanager.tools;

import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FileUtils {

	/**
	 * AES key (16 bytes) the stored account password is kept under; the real key is not part of
	 * this program, a placeholder of the right length stands here.
	 */
	private static final byte[] AES_KEY = "<sn-account-key>".getBytes();

	/**
	 * Decodes a Base64 AES/ECB/PKCS5 text; null for null input or text that does not decode.
	 */
	public static String aesDecode(String encoded) {
		if (encoded == null) {
			return null;
		}
		try {
			// ECB with PKCS5 padding. A wrong key or a text that is not whole 16-byte blocks makes
			// doFinal throw.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
			return new String(cipher.doFinal(Base64.decode(encoded, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			// Every failure, Base64 or cipher, is only logged and ends in null.
			Log.e("snaccountJar", "aesDecode error: " + e);
			return null;
		}
	}
}
