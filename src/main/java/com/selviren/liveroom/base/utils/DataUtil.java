package com.selviren.liveroom.base.utils;

import android.util.Base64;

import com.selterel.base.utils.AESHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * The steps of the servers' answer envelope: Base64 text, AES-encrypted, gzip-compressed JSON.
 */
public class DataUtil {
    /**
     * The key the room servers encrypt their answers with; the host sets it before the first call.
     */
    public static String responseKey = "";

    public static byte[] getFromBase64(String text) {
        // Null passes straight through each step, so the three steps can be chained and a failure
        // at any one reaches the end as null.
        if (text == null) {
            return null;
        }
        return Base64.decode(text, Base64.DEFAULT);
    }

    /**
     * @return the plain bytes, or null when the data is not encrypted with the key
     */
    public static byte[] decrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        // The key is read at call time, so setting responseKey affects only answers decrypted
        // after that.
        return AESHelper.decrypt(data, responseKey);
    }

    /**
     * @return the unpacked bytes, or null when the data is not gzip data
     */
    public static byte[] decompressByZip(byte[] data) {
        if (data == null) {
            return null;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 only at the end of the data, so the loop copies the whole unpacked
            // stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // A truncated or non-gzip input lands here and gives null, like a failure in the other
            // steps.
            e.printStackTrace();
            return null;
        }
    }
}
