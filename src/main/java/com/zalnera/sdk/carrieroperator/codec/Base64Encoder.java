package com.zalnera.sdk.carrieroperator.codec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Standard Base64 (RFC 4648 alphabet, "=" padding, no line breaks) as a StreamEncoder.
 */
public class Base64Encoder implements StreamEncoder {

    private static final byte[] TABLE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    @Override
    public int encode(byte[] input, int offset, int length, OutputStream output) throws IOException {
        int written = 0;
        int end = offset + length;
        // Each group of 3 input bytes gives 4 chars. A short last group is zero-filled and padded:
        // 1 byte gives 2 chars plus "==", and 2 bytes give 3 chars plus "=".
        for (int i = offset; i < end; i += 3) {
            int b0 = input[i] & 0xff;
            int b1 = i + 1 < end ? input[i + 1] & 0xff : 0;
            int b2 = i + 2 < end ? input[i + 2] & 0xff : 0;
            output.write(TABLE[b0 >>> 2]);
            output.write(TABLE[((b0 & 0x03) << 4) | (b1 >>> 4)]);
            output.write(i + 1 < end ? TABLE[((b1 & 0x0f) << 2) | (b2 >>> 6)] : '=');
            output.write(i + 2 < end ? TABLE[b2 & 0x3f] : '=');
            written += 4;
        }
        // Count of chars written, always a multiple of 4; for example, 5 bytes give 8.
        return written;
    }
}
