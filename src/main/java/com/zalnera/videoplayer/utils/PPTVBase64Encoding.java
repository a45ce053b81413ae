package com.zalnera.videoplayer.utils;

import java.io.UnsupportedEncodingException;

/**
 * Reversible byte shift keyed by a repeating key; encode and decode must be given the same key to
 * round-trip.
 */
public class PPTVBase64Encoding
{
  // Base64-decodes the input, then subtracts the repeating key bytes from each byte.
  public static String decode(String encoded, String key)
    throws UnsupportedEncodingException
  {
    byte[] decodedBytes = org.apache.commons.codec.binary.Base64.decodeBase64(encoded.getBytes("utf-8"));
    byte[] resultBytes = new byte[decodedBytes.length];
    byte[] keyBytes = key.getBytes();
    for (int i = 0; i < decodedBytes.length; i++) {
      // Byte arithmetic wraps modulo 256, undoing encode's addition. An empty key throws
      // ArithmeticException unless the input is empty too.
      resultBytes[i] = ((byte)(decodedBytes[i] - keyBytes[(i % keyBytes.length)]));
    }
    return new String(resultBytes, 0, resultBytes.length, "utf-8");
  }

  // Adds the repeating key bytes to each byte of the input, then Base64-encodes the result.
  public static String encode(String plain, String key)
    throws UnsupportedEncodingException
  {
    byte[] plainBytes = plain.getBytes("utf-8");
    byte[] shiftedBytes = new byte[plainBytes.length];
    byte[] keyBytes = key.getBytes();
    for (int i = 0; i < plainBytes.length; i++) {
      // The byte cast wraps the sum, e.g. 0xF0 + 0x20 stores 0x10, which decode turns back into
      // 0xF0.
      shiftedBytes[i] = ((byte)(plainBytes[i] + keyBytes[(i % keyBytes.length)]));
    }
    byte[] encodedBytes = org.apache.commons.codec.binary.Base64.encodeBase64(shiftedBytes);
    return new String(encodedBytes);
  }
}
