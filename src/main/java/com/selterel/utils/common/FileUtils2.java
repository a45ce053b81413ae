package com.selterel.utils.common;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

/**
 * Files of the live rooms: the cache folders the animations and downloads go to, reading and
 * writing them, and unpacking zip archives.
 */
public class FileUtils2 {

    /**
     * getExternalCacheDir is null when shared storage is not available, so the internal cache is
     * the fallback root.
     */
    private static File cacheRoot(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** The path of the folder sub (e.g. "/largeGift", or "" for the root) in the app's cache, made when missing. */
    public static String getCacheDir(Context context, String sub) {
        // A null sub maps to the cache root itself.
        File dir = new File(cacheRoot(context), sub == null ? "" : sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The path is returned whether or not mkdirs succeeded.
        return dir.getAbsolutePath();
    }

    public static String getCacheDir(Context context) {
        return getCacheDir(context, "");
    }

    /** The path of the named file in the app's cache. */
    public static String getFilePath(Context context, String name) {
        return new File(getCacheDir(context, ""), name).getAbsolutePath();
    }

    public static File createFile(Context context, String name) {
        return new File(getCacheDir(context, ""), name);
    }

    /** A new file, named by the time, for a photo the camera takes. */
    public static File createImageFile(Context context) {
        // The pictures folder is null without shared storage; then the photo goes to the cache
        // root.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getCacheDir(context, ""));
        }
        dir.mkdirs();
        // The millisecond stamp keeps names apart unless two files are made within the same
        // millisecond.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /** True when dir holds a file or folder named child. */
    public static boolean exists(File dir, String child) {
        return dir != null && child != null && new File(dir, child).exists();
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so only folders recurse. Children go first because
        // File.delete fails on a folder that isn't empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result covers only this entry. A child that could not be removed keeps the folder in
        // place and gives false.
        return file.delete();
    }

    /** The file's text (UTF-8), null when it can't be read. */
    public static String readText(String path) {
        if (!exists(path)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line ends, so a final newline is lost and \r\n comes back as \n.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }

    /** Free space of the app's storage in MB. */
    public static long getAvailableSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Integer division truncates, e.g. 1.9 MB free gives 1.
        return stat.getAvailableBytes() / (1024 * 1024);
    }

    /** Copies the stream into dir/name (dir made when missing) and closes it; null when that fails. */
    public static File writeStream(InputStream source, String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        // Declaring source as a resource closes the caller's stream on success and on failure.
        try (InputStream in = source; OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the body to the path; false when it can't. */
    public static boolean writeToFile(ResponseBody body, String path) {
        if (body == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            // The partial file is removed so a later exists check doesn't take it as complete.
            file.delete();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** True when path is a zip archive that opens. */
    public static boolean checkZip(String path, String name, String key) {
        if (!exists(path)) {
            return false;
        }
        try (ZipFile zip = new ZipFile(path)) {
            // A size is never negative, so this is true whenever the archive opens. Opening is the
            // whole check.
            return zip.size() >= 0;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean unzip(File zip, String destDir) {
        return zip != null && unzip(zip.getAbsolutePath(), destDir);
    }

    /** Unpacks the archive into destDir; entries that would land outside it are skipped. */
    public static boolean unzip(String zipPath, String destDir) {
        File dest = new File(destDir);
        dest.mkdirs();
        try (ZipFile zip = new ZipFile(zipPath)) {
            // The trailing separator keeps a sibling such as dest2 from passing the prefix check
            // for dest.
            String root = dest.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                // Entry names with .. or absolute paths that resolve outside dest are skipped
                // rather than written.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made here because an archive may list a file without, or before, its
                // folder entry.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    // An IOException on any entry returns false and leaves the entries already
                    // written on disk.
                    copy(in, os);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
