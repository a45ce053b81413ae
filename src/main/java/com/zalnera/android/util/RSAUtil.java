/*
 * Provides RSA helpers for strings and keys. Encryption takes a public key, either as an object or
 * as Base64 X.509 text, and returns Base64 ciphertext. generateKey makes a 1024-bit key pair and
 * stores it in a map under PRIVATE_KEY and PUBLIC_KEY, and the getters read that map back as typed
 * keys or as Base64 encoded-key text. Decryption takes Base64 ciphertext and Base64 PKCS#8 private
 * key text, and works through the ciphertext in DECRY_MAX_SIZE blocks.
 */
package com.zalnera.android.util;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class RSAUtil {
	/**
	 * Public key as Base64 text in the form encryptByPublicKeyString takes; the string contains
	 * newline characters between its segments.
	 */
	public static final String PSAAWORD_PUB_KEY = 
			"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC7ABgtkp5CT/n/Btxe08vwdxDLjwq/TRAqj15f"
			+ "\nGRxbblfQSL4NHkFoXsvjPxXnKTVlEPiwoFo6TaT07wBOLhaxJ4BbxWAj9/Unt6IKgPdktfJ87Lux"
			+ "\nPFr8O8ldBDnzBZGLoEsAQJckcyRz3+cELXNhTA4AE/FXdqsOfL68snzXgQIDAQAB";
	
	/**
	 * Map key under which generateKey stores, and getPrivateKey looks up, the private key.
	 */
	public static final String PRIVATE_KEY = "private_key";
	
	public static final String PUBLIC_KEY = "public_key";
	
	/**
	 * A 1024-bit key, as generateKey makes, produces 128-byte ciphertext blocks, so decryption
	 * consumes this many bytes per doFinal call.
	 */
	public static final int DECRY_MAX_SIZE = 128;
	
	/**
	 * 公钥加密
	 */
	public static String encryptByPublicKey(String content, PublicKey publicKey) throws Exception {		
		// With PKCS#1 v1.5 padding a single doFinal takes at most the key length minus 11 bytes of
		// input, for example 117 bytes for a 1024-bit key.
		Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// getBytes uses the platform default charset, as does outputStream.toString in
		// decryptByPrivateKey, so text round-trips when both run on the same platform.
		byte[] encrypt = cipher.doFinal(content.getBytes());				
		String res = new String(Base64.encode(encrypt));
		LogUtils.info("加密后的数据->" + res);		
		return res;
	}
	
	/**
	 * 公钥加密
	 */
	public static String encryptByPublicKeyString(String content, String base64PublicKeyString)  throws Exception {
		byte[] publicKeyBytes = Base64.decode(base64PublicKeyString); 		
		// Expects DER SubjectPublicKeyInfo bytes, the format getPublicKeyString produces through
		// getEncoded.
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);																		
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);		
		return encryptByPublicKey(content, publicKey);					
	}
	
	/**
	 * 生成秘钥
	 */
	public static HashMap<String, RSAKey> generateKey(){		
		try {
            KeyPairGenerator keyFactory = KeyPairGenerator.getInstance("RSA");
            keyFactory.initialize(1024);
            KeyPair keypair = keyFactory.generateKeyPair();
            RSAPrivateKey privateKey = (RSAPrivateKey) keypair.getPrivate();
            RSAPublicKey publicKey = (RSAPublicKey) keypair.getPublic();
            HashMap<String, RSAKey> keyMap = new HashMap<String, RSAKey>();
            keyMap.put(PRIVATE_KEY, privateKey);
            keyMap.put(PUBLIC_KEY, publicKey);            
			LogUtils.info("RSA 私钥 --> " + Base64.encode(privateKey.getEncoded()).toString());
			LogUtils.info("RSA 公钥 --> " + Base64.encode(publicKey.getEncoded()).toString());
            return keyMap;
        } catch (NoSuchAlgorithmException ex) {
			LogUtils.error("生成RSA秘钥失败");
        }	
		// Reached only when no RSA provider exists, so callers receive null instead of an
		// exception.
		return null;
	}
	
	public static RSAPrivateKey getPrivateKey(Map<String, RSAKey> key){
		if(key==null){
			return null;
		}
		// The instanceof test also rejects the null returned for a missing entry, so an absent or
		// wrongly typed key yields null rather than an exception.
		RSAKey rsaKey = key.get(PRIVATE_KEY);
		if(rsaKey instanceof RSAPrivateKey){
			return (RSAPrivateKey)rsaKey;
		}
		return null;			
	}
	
	public static String getPrivateKeyString(Map<String, RSAKey> key){
		RSAPrivateKey rsaKey = getPrivateKey(key);
		if(rsaKey!=null){
			// A private key's getEncoded gives PKCS#8 bytes, the form decryptByPrivateKey parses.
			return new String(Base64.encode(rsaKey.getEncoded()));			
		}
		return null;
	}

	public static RSAPublicKey getPublicKey(Map<String, RSAKey> key){	
		if(key==null){
			return null;
		}
		RSAKey rsaKey = key.get(PUBLIC_KEY);
		if(rsaKey instanceof RSAPublicKey){
			return (RSAPublicKey)rsaKey;
		}
		return null;
	}
	
	public static String getPublicKeyString(Map<String, RSAKey> key){
		RSAPublicKey rsaKey = getPublicKey(key);
		if(rsaKey!=null){
			return new String(Base64.encode(rsaKey.getEncoded()));			
		}
		return null;
	}
	
	/**
	 * 使用私钥解密
	 */
	public String decryptByPrivateKey(String encryptedData, String base64PrivateKeyString)throws Exception{
		byte[] encryptedDatas = Base64.decode(encryptedData);
		byte[] privateKeyBytes = Base64.decode(base64PrivateKeyString); 		
		
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);																		
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
		
        final Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        int offset = 0;
        byte[] cache;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // decrypt block by block, at most DECRY_MAX_SIZE bytes at a time
        while (offset < encryptedDatas.length) {
            if (encryptedDatas.length - offset > DECRY_MAX_SIZE) {
                cache = cipher.doFinal(encryptedDatas, offset, DECRY_MAX_SIZE);
            } else {
                cache = cipher.doFinal(encryptedDatas, offset, encryptedDatas.length - offset);
            }
            outputStream.write(cache, 0, cache.length);
            // Advancing a full block even after the short final chunk pushes offset past the
            // length, which is what stops the loop.
            offset += DECRY_MAX_SIZE;
        }
		
        String text = outputStream.toString();
        outputStream.close();
		return text;
	}
}
