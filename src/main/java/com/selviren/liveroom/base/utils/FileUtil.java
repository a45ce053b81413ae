/*
 * Manages where gift animation files live and how they are handled: zips are downloaded into one
 * folder and unpacked into another, both created on demand under the app's files folder. Callers
 * check a download with verifyZip, unpack it with unzipFile, and later call isAnimFileExist before
 * using an animation. Failures are logged through Logger2 and reported as false rather than
 * thrown.
 */
package com.selviren.liveroom.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.selterel.utils.log.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Files of the gift animations: the downloaded zips and the folders they unpack to, under the
 * app's external files folder (its internal one where there is none).
 */
public class FileUtil {

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File getBaseDir(Context context) {
        // Null when external storage is unavailable; the internal folder is used then.
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    private static String getDir(Context context, String name) {
        File dir = new File(getBaseDir(context), name);
        // Created on first use, so every path getter may touch the file system.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getAnimZipPath(Context context) {
        return getDir(context, "gift_anim_zip");
    }

    public static String getAnimUnZipPath(Context context) {
        return getDir(context, "gift_anim");
    }

    /**
     * @return whether the animation's folder is unpacked and not empty
     */
    public static boolean isAnimFileExist(Context context, String fileName) {
        // list returns null when the folder is missing or is not a directory, so both count as
        // absent, as does an empty folder.
        String[] files = new File(getAnimUnZipPath(context), fileName).list();
        return files != null && files.length > 0;
    }

    /**
     * @return whether the downloaded file is a zip with at least one entry
     */
    public static boolean verifyZip(String fileName, String zipPath) {
        // Opening throws an IOException for a file that is not a readable zip; try-with-resources
        // closes the file on every path.
        try (ZipFile zip = new ZipFile(zipPath)) {
            // A valid but empty zip also counts as a failure.
            return zip.size() > 0;
        } catch (IOException e) {
            Logger2.e("FileUtil", fileName + " is not a zip: " + e.getMessage());
            return false;
        }
    }

    /**
     * Unpacks every entry under the target folder.
     */
    public static boolean unzipFile(String zipPath, String targetDir) {
        File target = new File(targetDir);
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            // Canonical paths resolve ".." and links, so each entry's real location can be
            // compared with the target.
            String base = target.getCanonicalPath();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(target, entry.getName());
                String outPath = out.getCanonicalPath();
                // An entry such as "../x" resolves outside the target, and the whole unpacking
                // returns false.
                if (!outPath.equals(base) && !outPath.startsWith(base + File.separator)) {
                    throw new IOException("entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A zip may list files without their folders, so the parent folders are created
                // first.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // read returns -1 at the end of the entry, which ends the copy.
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Logger2.e("FileUtil", "unzip " + zipPath + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Writes the bitmap as PNG.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        // An existing file at the path is overwritten.
        try (OutputStream os = new FileOutputStream(path)) {
            // PNG ignores the quality value of 100; the result is whether compress succeeded.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            Logger2.e("FileUtil", "save " + path + ": " + e.getMessage());
            return false;
        }
    }
}
