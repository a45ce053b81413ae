package com.mivaro.statistics.tools;

/**
 * The signing salt ships encoded in the assets. Decoding it is not part of this build: decode
 * throws, so the uploader keeps its empty salt.
 */
public final class SaltDecoder {

    public static String decode(String encoded) {
        // Always throws, so callers must catch UnsupportedOperationException.
        throw new UnsupportedOperationException("salt decoding is not part of this build");
    }
}
