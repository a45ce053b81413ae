package com.ixraren.net.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes binary data to an output stream.
 */
public interface Encoder {

    /**
     * Encodes <var>len</var> bytes of the given array, starting at position <var>offset</var>,
     * to the given output stream.
     *
     * @param   in       array with binary data to encode
     * @param   offset   position offset
     * @param   len      lenght of data to encode
     * @param   out      output stream
     * @return  number of bytes actually encoded
     * @throws  IOException if there's an error writing to the output stream
     */
    public int encodeTo( byte[] in, int offset, int len, OutputStream out ) throws IOException;

}
