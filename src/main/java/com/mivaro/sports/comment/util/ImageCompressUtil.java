package com.mivaro.sports.comment.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture before upload: scaled to fit maxWidth x maxHeight, then saved as JPEG with
 * falling quality until it is at most maxKb; null when the file cannot be read or written.
 */
public class ImageCompressUtil {

    public static File compressImage(String path, int maxWidth, int maxHeight, int maxKb) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This pass reads only width and height, so a large photo is not loaded whole just to
        // learn its size.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // A file that does not decode as a picture has no size here and gives null.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The largest power of two that keeps both sides at least maxWidth and maxHeight:
        // 4000x3000 with 1000x750 gives 4, decoding 1000x750.
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality falls by 10 from 90 and stops at 10, so a picture still over maxKb is saved at
        // 10. Whole KB are compared, so 1023 bytes count as 0.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try {
            // Nothing here deletes the temp file; deleteFile is there for that.
            File file = File.createTempFile("upload", ".jpg");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                out.writeTo(fos);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
