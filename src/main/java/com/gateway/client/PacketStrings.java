/*
 * Encodes strings as a two-byte unsigned length followed by UTF-8 bytes. encodedLength equals what
 * writeString emits, which keeps the packets' size() results in step with write.
 */
package com.gateway.client;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class PacketStrings {
	public static int encodedLength(String string) {
		return string.getBytes(StandardCharsets.UTF_8).length + 2;
	}
    public static String readString(ByteBuffer buffer) throws UnsupportedEncodingException {
		// Masking makes lengths above 32767 positive, so a prefix of 0x8000 reads as 32768 bytes.
		byte[] bytes = new byte[buffer.getShort() & 0xFFFF];
		buffer.get(bytes);
		return new String(bytes, "UTF-8");
    }
    
    public static void writeString(ByteBuffer b, String string) throws ProtocolException3 {
		byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
		if (bytes.length > 0xFFFF)
			throw new ProtocolException3();
		b.putShort((short) (bytes.length & 0xFFFF));
		b.put(bytes);
	}
}
