package com.mivaro.sastatistics.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

final class FileUtils2 {

    /**
     * 文件内容的 MD5（小写十六进制）；读取失败时为空串
     */
    static String getFileMd5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The stream is closed in finally, so a read error does not leave the file open; the
            // error still reaches the catch below.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) digest.update(buf, 0, n);
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            // Each byte gives two lowercase hex digits, so the result is always 32 characters
            // long; byte 0x0a becomes "0a".
            for (byte b : digest.digest()) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as a missing file, gives "" instead of throwing.
            return "";
        }
    }
}
