package com.mivaro.live.net;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts form fields and one file as multipart/form-data (the feedback log upload).
 */
public class MultipartUploader {
    /**
     * Fixed boundary. It must not occur in any field value or in the file, or the server splits
     * the body there.
     */
    private static final String BOUNDARY = "----MultipartUploaderBoundary";
    /**
     * Multipart lines end in CRLF.
     */
    private static final String LINE_END = "\r\n";

    /** A file to send: its name in the form, the file, the form field and its content type. */
    public static class FilePart {
        final String fileName;
        final File file;
        final String fieldName;
        final String contentType;

        public FilePart(String fileName, File file, String fieldName, String contentType) {
            this.fileName = fileName;
            this.file = file;
            this.fieldName = fieldName;
            this.contentType = contentType;
        }
    }

    /** Returns the server's response code; throws when the connection fails. */
    public static int upload(String path, Map<String, String> fields, FilePart part) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        // Only connecting is limited, to 6 seconds.
        conn.setConnectTimeout(6000);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        try {
            if (fields != null) {
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    out.writeBytes("--" + BOUNDARY + LINE_END);
                    // A blank line (two CRLFs) ends the part's headers; the value follows.
                    out.writeBytes("Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + LINE_END + LINE_END);
                    // Values are written as UTF-8. writeBytes keeps only each char's low byte, so
                    // it serves only the ASCII headers.
                    out.write(String.valueOf(field.getValue()).getBytes("UTF-8"));
                    out.writeBytes(LINE_END);
                }
            }
            out.writeBytes("--" + BOUNDARY + LINE_END);
            out.writeBytes("Content-Disposition: form-data; name=\"" + part.fieldName + "\"; filename=\"" + part.fileName + "\"" + LINE_END);
            out.writeBytes("Content-Type: " + part.contentType + LINE_END + LINE_END);
            InputStream in = new FileInputStream(part.file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
            }
            // A CRLF ends the file data. The boundary with two trailing dashes closes the whole
            // body.
            out.writeBytes(LINE_END + "--" + BOUNDARY + "--" + LINE_END);
            out.flush();
            // Reading the response code sends the request and waits for the server's answer.
            return conn.getResponseCode();
        } finally {
            // Runs also when writing throws, so the stream and connection are always released.
            out.close();
            conn.disconnect();
        }
    }
}
