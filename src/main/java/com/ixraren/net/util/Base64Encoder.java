package com.ixraren.net.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 encoder (RFC 2045 alphabet, '=' padding, no line breaks).
 */
public class Base64Encoder implements Encoder {

    private static final byte[] TABLE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    private static final byte PAD = '=';

    public int encodeTo(byte[] in, int offset, int len, OutputStream out) throws IOException {
        int written = 0;
        int end = offset + len;
        int i = offset;
        // whole 3-byte groups
        for (; i + 2 < end; i += 3) {
            int n = ((in[i] & 0xff) << 16) | ((in[i + 1] & 0xff) << 8) | (in[i + 2] & 0xff);
            out.write(TABLE[(n >>> 18) & 0x3f]);
            out.write(TABLE[(n >>> 12) & 0x3f]);
            out.write(TABLE[(n >>> 6) & 0x3f]);
            out.write(TABLE[n & 0x3f]);
            written += 4;
        }
        // the last one or two bytes
        int rest = end - i;
        if (rest > 0) {
            int n = (in[i] & 0xff) << 16;
            if (rest == 2) {
                n |= (in[i + 1] & 0xff) << 8;
            }
            out.write(TABLE[(n >>> 18) & 0x3f]);
            out.write(TABLE[(n >>> 12) & 0x3f]);
            // One leftover byte gives two characters and "==", two give three and "=", e.g. "M"
            // gives "TQ==" and "Ma" gives "TWE=".
            out.write(rest == 2 ? TABLE[(n >>> 6) & 0x3f] : PAD);
            out.write(PAD);
            written += 4;
        }
        // Always a multiple of 4, namely 4 * ceil(len / 3), e.g. len 5 gives 8.
        return written;
    }
}
