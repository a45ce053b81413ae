package com.mivaro.mobile.epa.primaryrealname.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * Photos picked for upload: shrinking, decoding for preview, and the key the upload is stored under.
 */
public class PrnImageHelper {
    private static final int MAX_SIDE = 1280;

    /** Writes a JPEG copy scaled to at most 1280 px a side; returns the copy. */
    public static File compressImage(File file) throws FileNotFoundException {
        Bitmap bitmap = decode(file, MAX_SIDE);
        if (bitmap == null) {
            throw new FileNotFoundException(file.getPath());
        }
        // The copy sits beside the original, and an earlier copy with the same name is
        // overwritten.
        File out = new File(file.getParentFile(), "compressed_" + file.getName());
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
                // closing a written file
            }
        }
        return out;
    }

    /** Preview bitmap sized to the screen width. */
    public static Bitmap decodeBitmap(Context context, File file) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // A zero width falls back to 1280.
        return decode(file, width > 0 ? width : MAX_SIDE);
    }

    /** Storage key of the file: MD5 of its path and size, as hex. */
    public static String getFileKey(File file) {
        try {
            // The key follows the path and length, so new content of the same length under the
            // same path keeps the old key.
            byte[] digest = MessageDigest.getInstance("MD5").digest((file.getAbsolutePath() + ":" + file.length()).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Falls back to the File's hash when MD5 or UTF-8 is unavailable, so a key is always
            // returned.
            return String.valueOf(file.hashCode());
        }
    }

    private static Bitmap decode(File file, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int sample = 1;
        // Doubles the sample until the longer side fits. With a 4000x3000 photo and maxSide 1280,
        // 4000/2=2000 is too large and 4000/4=1000 fits, so sample is 4 and the bitmap is
        // 1000x750. When the bounds cannot be read the sizes are -1, so the sample stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
