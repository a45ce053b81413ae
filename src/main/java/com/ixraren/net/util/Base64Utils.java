package com.ixraren.net.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Provides Base64 encoding of binary data.
 */
public class Base64Utils {

    private static final Encoder encoder = new Base64Encoder();
            
	/**
	 * Encodes binary data using the base64 algorithm.
	 * 
	 * @param binaryData
	 *            Binary data to encode
	 * @return byte array containing Base64 characters.
	 */
	public static byte[] encode(byte[] binaryData) {
		// every 3 input bytes become 4 output characters
		int encodedSize = (binaryData.length + 2) / 3 * 4;
		ByteArrayOutputStream encodedData = new ByteArrayOutputStream(encodedSize);
        try{
        	encoder.encodeTo(binaryData, 0, binaryData.length, encodedData);
        }catch(IOException e){
        	throw new RuntimeException("exception encoding base64 string: " + e);
        }
		return encodedData.toByteArray();
	}
}
