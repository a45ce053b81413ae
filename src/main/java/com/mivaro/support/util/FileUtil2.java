package com.mivaro.support.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures to files and tells the media scanner about them.
 */
public class FileUtil2 {

    public static boolean saveBytes(byte[] bytes, String path) {
        if (bytes == null || path == null) {
            return false;
        }
        // Any file already at path is overwritten. Both this and saveBitmap return false on null
        // input or I/O failure.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Always JPEG at full quality, so transparency is lost. The result is compress's own
            // success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static void scanMediaFile(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        // Asks the media scanner to index the file so gallery apps list it; nothing checks that
        // the file exists.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
