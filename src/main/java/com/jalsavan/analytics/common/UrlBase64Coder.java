package com.jalsavan.analytics.common;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class UrlBase64Coder {

    public static byte[] compress(String src) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(bos);
        gos.write(src.getBytes("UTF-8"));
        // Closing before toByteArray writes the gzip trailer; bytes read before close would not
        // form a complete stream.
        gos.close();
        return bos.toByteArray();
    }

    /**
     * URL 安全的 Base64，不换行
     */
    public static String encoded(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
