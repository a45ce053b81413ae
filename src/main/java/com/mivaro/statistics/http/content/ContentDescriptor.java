package com.mivaro.statistics.http.content;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A part of a multipart upload: its type, its name and how it writes itself.
 */
public interface ContentDescriptor {
    String getMimeType();

    String getFileName();

    String getCharset();

    String getTransferEncoding();

    long getContentLength();

    void writeTo(OutputStream out) throws IOException;
}
