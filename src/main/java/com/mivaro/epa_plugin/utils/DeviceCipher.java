/*
 * Holds two static instances, each with AES ciphers built from a fixed key string, and uses them
 * to produce Base64 strings. One is a request payload carrying the app version, a transformed
 * device id, the channel and a timestamp; the others are a device id and a fingerprint built from
 * telephony and settings identifiers. Both public accessors return the default instance, and the
 * alternate instance is used only for the id and the fingerprint.
 */
package com.mivaro.epa_plugin.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class DeviceCipher {

	
	private static DeviceCipher defaultInstance = new DeviceCipher("DEFAULT_AES_KEY_PLACEHOLDER");
    private static DeviceCipher altInstance = new DeviceCipher("DEVICE_AES_KEY_PLACEHOLDER");

	private Cipher encryptCipher;
	private Cipher decryptCipher;

	/**
	 * A null key falls back to the default key string. If cipher setup fails, the ciphers stay
	 * null, so a later encrypt throws NullPointerException.
	 */
	private DeviceCipher(String strKey) {
		encryptCipher = null;
		decryptCipher = null;
		if( strKey == null ) {
			strKey = "DEFAULT_AES_KEY_PLACEHOLDER";
		}

        byte[] keyBytes = new byte[0];
		try {
			keyBytes = strKey.getBytes("GBK");
		} catch (UnsupportedEncodingException e1) {
			Logger2.logDebugException(e1);
		}
		// AES key is the first 16 bytes of the GBK-encoded key, zero-padded
		byte[] keybts = new byte[16];
		for (int i = 0; i < keyBytes.length && i < keybts.length; i++)
			keybts[i] = keyBytes[i];
		SecretKeySpec key = new SecretKeySpec(keybts, "AES");

		try {
			encryptCipher = Cipher.getInstance("AES");
			encryptCipher.init(Cipher.ENCRYPT_MODE, key);
			decryptCipher = Cipher.getInstance("AES");
			decryptCipher.init(Cipher.DECRYPT_MODE, key);
		} catch (NoSuchAlgorithmException e2) {
			Logger2.logDebugException(e2);
		} catch (NoSuchPaddingException e3) {
			Logger2.logDebugException(e3);
		} catch (InvalidKeyException e4) {
			Logger2.logDebugException(e4);
		}
	}

	public static DeviceCipher getInstance() {
		return defaultInstance;
	}

	public static DeviceCipher getSharedInstance() {
		return defaultInstance;
	}

    /**
     * Builds appVersion=2.8.3&mobileLicense=…&channel=0&timstamp=millis, encrypts it with the
     * default instance and returns {"data": Base64 text}. On any failure, it returns {}.
     */
    public String buildSignedPayload(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("appVersion=").append("2.8.3").append("&mobileLicense=");
        String deviceId = DeviceUtil.getDeviceIdOrAndroidId(context.getApplicationContext());
        JSONObject jsonObj = new JSONObject();
        try {
            sb.append(EpaCryptoUtil.decryptWithKey(deviceId, "PBE_KEY_PASS_PLACEHOLDER"))
            .append("&channel=0&timstamp=").append(System.currentTimeMillis());
            byte[] data = defaultInstance.encrypt(sb.toString());
            // Base64.DEFAULT wraps lines every 76 characters and adds a trailing newline, so the
            // value contains line breaks.
            String encodeData = new String(Base64.encode(data, Base64.DEFAULT));
            jsonObj.put("data", encodeData);
        }  catch (Exception e) {
            Logger2.logDebugException(e);
        }
        return jsonObj.toString();
    }

	/**
	 * Encrypts the GBK bytes of strText. If GBK is unavailable, an empty array is encrypted, and a
	 * null strText throws.
	 */
	public byte[] encrypt(String strText) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        byte[] bytes = new byte[0];
        try {
            bytes = strText.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            Logger2.logDebugException(e);
        }
		return encryptCipher.doFinal(bytes);
	}

	/**
	 * Joins the telephony device id, the SIM serial and ANDROID_ID, where a null adds the text
	 * "null", then encrypts with the alternate instance. Any failure, including a missing
	 * phone-state permission, returns "".
	 */
	public String buildDeviceId(Context context) {
		String strDeviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String strText = "";
			strText += tm.getDeviceId();
			strText += tm.getSimSerialNumber();
			strText += Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			byte[] data = DeviceCipher.altInstance.encrypt(strText);
			strDeviceId = new String(Base64.encode(data, Base64.DEFAULT));
		}  catch (Exception e) {
            Logger2.logException(e);
		}
		return strDeviceId;
	}

	/**
	 * Adds Build.SERIAL above SDK 8 and a pseudo device id to the same three values. These reads
	 * happen outside the try, so a permission error propagates, and only an encryption failure
	 * gives "".
	 */
	public String buildDeviceFingerprint(Context context) {
		String strDeviceFingerprint = "";

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String strText = "";
		strText += tm.getDeviceId();
		strText += tm.getSimSerialNumber();
		strText += Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		strText += Build.VERSION.SDK_INT > 8 ? Build.SERIAL : "";
		strText += DeviceUtil.getPseudoDeviceId();

        try {
            byte[] data = DeviceCipher.altInstance.encrypt(strText);
            strDeviceFingerprint = new String(Base64.encode(data, Base64.DEFAULT));
        } catch (Exception e) {
            Logger2.logException(e);
        }
		return strDeviceFingerprint;
	}
	
}
