/*
 * Content body that streams a file's raw bytes. The public constructor passes
 * "application/octet-stream" through a chain of private constructors to the one that checks the
 * file, records its name and leaves charset null. writeTo copies the file in 4096-byte chunks and
 * flushes the output. The length is read from the file each time it is asked for.
 */
package com.mivaro.statistics.http.content;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileContentBody extends AbstractContentBody {
    private final File file;
    private final String charset;
    private final String fileName;

    public FileContentBody(File file) {
        // The char and byte overloads differ only in signature and all end in the two-argument
        // constructor.
        this(file, "application/octet-stream", '\0');
    }

    @Override
    public final void writeTo(OutputStream out) throws IOException {
        // A null stream is rejected before the file is opened.
        if (out == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        } else {
            // A missing file raises FileNotFoundException here, before anything is written.
            InputStream in = new FileInputStream(this.file);

            try {
                byte[] tmp = new byte[4096];

                int l;
                // read returns -1 at end of file; a short read writes only its l bytes.
                while ((l = in.read(tmp)) != -1) {
                    out.write(tmp, 0, l);
                }

                out.flush();
            } finally {
                // The input is closed even when a write fails; the output stream is left open for
                // the caller.
                in.close();
            }

        }
    }

    @Override
    public final String getFileName() {
        return this.fileName;
    }

    @Override
    public final String getCharset() {
        return this.charset;
    }

    @Override
    public final String getTransferEncoding() {
        return "binary";
    }

    @Override
    public final long getContentLength() {
        // File.length returns 0 when the file does not exist.
        return this.file.length();
    }

    private FileContentBody(File file, String mimeType, char unused) {
        this(file, mimeType, (byte) 0);
    }

    private FileContentBody(File file, String mimeType, byte unused) {
        this(file, mimeType);
    }

    private FileContentBody(File file, String mimeType) {
        // The superclass checks the MIME type before the file is checked for null.
        super(mimeType);
        if (file == null) {
            throw new IllegalArgumentException("File may not be null");
        } else {
            this.file = file;
            this.fileName = file.getName();
            this.charset = null;
        }
    }
}
