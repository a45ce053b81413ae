/*
 * Encrypts and decrypts UTF-8 text with Triple DES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64. The numbered overloads read both values from KEY: entry 0 is parsed as the
 * hex IV and the chosen entry as the hex key. The three-argument Encode takes the IV and key as
 * hex arguments instead. Decode goes through decrypt, which builds the key with hexToDesKey and
 * turns the IV bytes into a spec with createIvSpec.
 */
package com.zalnera.android.util;

import java.security.InvalidParameterException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ThreeDESUtil {
    public static final String[] KEY = { "",
                                         "",
                                         "",
                                         "",
                                         "",
                                         "",
                                         "",
                                         "",
                                         "",
                                         "",
                                         "" };
    
    private static final byte[] defaultIv = {1,2,3,4,5,6,7,8};
    private static final char hexDigits[] = { };
    
    public static String Decode(String base64,int key_num) throws Exception
    {
        // Index 0 holds the IV, so valid numbers run from 1 to KEY.length - 1, which is 1 to 10
        // for the 11 entries. Any other value, 0 included, throws InvalidParameterException.
        if(key_num>0 && key_num<KEY.length)
        {
            return decrypt(base64,KEY[key_num],hexToBytes(KEY[0]));
        }
        else
        {
            throw new InvalidParameterException();
        }
    }
    
    public static String Encode(String value,int key_num)throws Exception
    {
        if(key_num>0&&key_num<KEY.length)
        {
            byte[] keySpecIv = hexToBytes(KEY[0]);
            byte[] key = Hex.decode(KEY[key_num]);
            // A new Cipher is made on each call, so no instance is shared between threads.
            // DESedeKeySpec throws InvalidKeyException when the key has fewer than 24 bytes, and
            // CBC needs an 8-byte IV.
            Cipher ciph = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            DESedeKeySpec spec = new DESedeKeySpec(key);
            SecretKeyFactory keyFact = SecretKeyFactory.getInstance("DESede");
            ciph.init(Cipher.ENCRYPT_MODE, keyFact.generateSecret(spec), createIvSpec(keySpecIv));
            // Padding rounds the output up to whole 8-byte blocks before Base64. A 5-byte input
            // gives 8 bytes, and an 8-byte input gives 16.
            byte[] ab = ciph.doFinal(value.getBytes("UTF-8"));
            String s = new String(Base64.encode(ab),"UTF-8");
            return s;
        }
        else
        {
            throw new InvalidParameterException();
        }
    }
    
    public static String Encode(String value, String iv, String secretKey)throws Exception
    {    
        // Only the key is checked at the start. A null iv or value fails later, inside hexToBytes
        // or at value.getBytes, with a NullPointerException.
        if(secretKey == null||secretKey.length() ==0)
        {
            throw new InvalidParameterException();
        }
                  
        byte[] keySpecIv = hexToBytes(iv);
        byte[] key = Hex.decode(secretKey);               
        Cipher ciph = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKeyFactory keyFact = SecretKeyFactory.getInstance("DESede");
        ciph.init(Cipher.ENCRYPT_MODE, keyFact.generateSecret(spec), createIvSpec(keySpecIv));
        byte[] ab = ciph.doFinal(value.getBytes("UTF-8"));
        String s = new String(Base64.encode(ab),"UTF-8");
        return s;
    }

    private static String decrypt(String base64,String keyHex,byte[] iv)
    throws Exception
{
      byte[] value = base64Decode(base64);

      Key key =  hexToDesKey(keyHex);
      // Only a zero-length IV is replaced by defaultIv. Any other length is passed on, and
      // Cipher.init rejects one that is not 8 bytes.
      IvParameterSpec keySpecIv = iv.length != 0 ? createIvSpec(iv) : createIvSpec(defaultIv);
      Cipher ciph = Cipher.getInstance("DESede/CBC/PKCS5Padding");
      ciph.init(Cipher.DECRYPT_MODE, key, keySpecIv);        
      // A key or IV that differs from the one used to encrypt, or altered input, usually makes
      // doFinal throw BadPaddingException.
      byte[] ab = ciph.doFinal(value);
      String s = new String(ab, "UTF-8");
      return s;
}

private static Key hexToDesKey(String hexKey) throws Exception
    {
        byte[] key = Hex.decode(hexKey);               
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKeyFactory keyFact = SecretKeyFactory.getInstance("DESede");
        return keyFact.generateSecret(spec);
    }

private static IvParameterSpec createIvSpec(byte[] iv) throws Exception
{            
    return new IvParameterSpec(iv);
}

private static byte[] base64Decode(String base64)throws Exception
    {   
       return Base64.decode(base64);
    }


    private static byte[] hexToBytes(String hex)
    throws IllegalArgumentException
    {
    // Every byte takes two hex digits, so an odd length is rejected before the array is sized to
    // half the length.
    if ((hex.length() % 2) != 0)
      throw new IllegalArgumentException();
    char[] arr = hex.toCharArray();
    byte[] b = new byte[hex.length() / 2];
    int i = 0; for (int j = 0; i < hex.length(); ++j)
    {
      // Each step reads the pair at i and i+1 into b[j]. For "0aff", "0a" gives 10, and "ff" gives
      // 255, which byteValue stores as -1. A non-hex character throws NumberFormatException.
      int swap = Integer.parseInt(arr[i] + "" + arr[(i + 1)], 16) & 0xFF;
      Integer byteint = Integer.valueOf(swap);
      b[j] = byteint.byteValue();
      i += 2;
    }
    return b;
  }
  public static String toHexString(byte[] b)
  {
    StringBuilder sb = new StringBuilder(b.length * 2);
    for (int i = 0; i < b.length; ++i)
    {
      // The byte is masked with 0xF0 before the unsigned shift, so the index stays in 0..15 even
      // when the byte is negative.
      sb.append(hexDigits[((b[i] & 0xF0) >>> 4)]);
      sb.append(hexDigits[(b[i] & 0xF)]);
    }
    return sb.toString();
  }
}
