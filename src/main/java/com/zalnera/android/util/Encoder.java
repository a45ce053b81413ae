/*
 * Declares a codec that encodes or decodes bytes from an array slice, or from a string, into an
 * output stream.
 */
package com.zalnera.android.util;

import java.io.IOException;
import java.io.OutputStream;

public interface Encoder {
    public int encode(byte[] in, int inPos, int inAvail, OutputStream out) throws IOException;
    public int decode(byte[] in, int inPos, int inAvail, OutputStream out) throws IOException;
    public int decode(String str, OutputStream out) throws IOException;
}
