package com.zalnera.android.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the caches: their sizes, clearing them, and small text files.
 */
public class FileUtil {

    private FileUtil() {
    }

    /** The size in bytes of the file, or of all files under the folder; 0 when it doesn't exist. */
    public static long getDirSize(File dir) {
        // A null or missing file counts as size 0, not as an error.
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // listFiles gives null when the folder can't be read, and that folder then adds 0.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getDirSize(f);
            }
        }
        return size;
    }

    /** Deletes the files under the folder (the folder itself stays), or the file. */
    public static void deleteAllFiles(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        if (dir.isFile()) {
            dir.delete();
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // A subfolder is emptied before it is deleted, since File.delete fails on a folder
                // that still holds files. Failed deletes are ignored.
                deleteAllFiles(f);
                if (f.isDirectory()) {
                    f.delete();
                }
            }
        }
    }

    /** The extension of the path with its dot (".apk"), "" when it has none. */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // Only a dot after the last '/' counts: "/a/app.apk" gives ".apk", while "/v1.2/app" gives
        // "".
        return dot > path.lastIndexOf('/') ? path.substring(dot) : "";
    }

    /** Whether the uri names a file on this device (a path or file://). */
    public static boolean isLocalUri(String uri) {
        return uri != null && (uri.startsWith("/") || uri.startsWith("file://"));
    }

    /** Writes the text to the file, replacing it; false when it can't be written. */
    public static boolean saveFile(String filename, String content) {
        OutputStream out = null;
        try {
            File file = new File(filename);
            File dir = file.getParentFile();
            // Missing parent folders are created first. If that fails, the failure shows when the
            // stream opens.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            // null content writes an empty file. The text is stored as UTF-8.
            out.write((content == null ? "" : content).getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            LogUtils.error("save " + filename + ": " + e);
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                // nothing left to do
            }
        }
    }

    /** The file's text, null when it can't be read. */
    public static String getStringFromFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads until the end of the stream and decodes the bytes as UTF-8, the same encoding
            // saveFile writes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            // A null file, a missing file or a read error all give null.
            LogUtils.error("read " + file + ": " + e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                // nothing left to do
            }
        }
    }
}
