package com.selterel.basedomain.util;

/**
 * Turns the matrix text the relationship api hands out, with the cookie bytes its header keys pick,
 * into the 256 levels the collect report draws its key bytes from: each byte of the text, in a
 * ring, mixed with the picked cookie bytes in turn.
 */
public class MatrixCalculator {

    public static final int SIZE = 256;

    public static int[] compute(String value, byte[] matrixSep) {
        byte[] source = value == null ? new byte[0] : value.getBytes();
        int[] levels = new int[SIZE];
        for (int i = 0; i < SIZE; i++) {
            // With no text each level starts as its own index, e.g. level 5 starts as 5 before the
            // cookie byte is mixed in.
            int b = source.length > 0 ? source[i % source.length] : i;
            int sep = matrixSep != null && matrixSep.length > 0 ? matrixSep[i % matrixSep.length] : 0;
            // The mask keeps each level in 0 to 255, since Java bytes are signed and the XOR can
            // come out negative.
            levels[i] = (b ^ sep) & 0xff;
        }
        return levels;
    }
}
