package com.selterel.chat.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Status code and the open body stream of one response; readBody reads the stream to its end and
 * closes it.
 */
public class HttpResponse2 {
    private final int code;
    private final InputStream body;

    public HttpResponse2(int code, InputStream body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccessful() {
        // Any 2xx code counts as success; 3xx codes do not.
        return code >= 200 && code < 300;
    }

    public String readBody() throws IOException {
        // With no body stream this returns null rather than an empty string.
        if (body == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = body.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoded only after all bytes are read, so a character split across two 1024-byte
            // reads stays whole.
            return out.toString("UTF-8");
        } finally {
            // Closed even when reading fails, so the body can be read only once.
            body.close();
        }
    }
}
