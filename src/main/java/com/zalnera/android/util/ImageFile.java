/*
 * Keeps an on-disk image cache in DirectoryManager's image directory, with one file per URL named
 * by the URL-encoded URL. createLocalFile makes sure the directory exists and trims the cache down
 * to IMAGE_MAX_COUNT entries. It then requires 10 MiB free, creates an empty file and returns its
 * path. getPathFromLocal returns the path of an existing entry. Both stamp the file's modification
 * time, so lastModified serves as the last-use order that trimming relies on.
 */
package com.zalnera.android.util;

import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;

public class ImageFile {

    public static final int IMAGE_MAX_COUNT = 500; // 缓存上限大小

    private static void trimImageCache() {
        File cacheDir = new File(DirectoryManager.getImageDir());
        File[] files = cacheDir.listFiles();
        // Nothing is trimmed until the directory holds more than IMAGE_MAX_COUNT entries;
        // listFiles gives null when the directory is missing.
        if (files == null || files.length == 0 || files.length <= IMAGE_MAX_COUNT) {
            return;
        }

        // After sorting oldest first, the first sum entries are the least recently touched, e.g.
        // 503 entries delete indices 0 to 2; directories among them are skipped rather than
        // replaced by later files.
        int sum = files.length - IMAGE_MAX_COUNT;
        Arrays.sort(files, new FileLastModifSort());
        for (int i = 0; i < sum; i++) {
            if (files[i].isFile()) {
                files[i].delete();
            }
        }
    }

    private static class FileLastModifSort implements Comparator<File> {

        @Override
        public int compare(File  lhs, File  rhs) {
            // Works from the sign of the long difference instead of casting it to int, which could
            // overflow and flip the order.
            long diff = lhs.lastModified() - rhs.lastModified();
            if (diff > 0) {
                return 1;
            }
            if (diff == 0) {
                return 0;
            }
            return -1;
        }

        @SuppressWarnings("unused")
        public boolean equals(Object obj) {
            return true;
        }
    }

    public static String createLocalFile(String requestURL) {
        // check the path can be access
        File dir = new File(DirectoryManager.getImageDir());

        // Returns null when the directory neither exists nor can be created, so callers must
        // handle null.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtils.verbose("sd not exist");
            return null;
        }

        trimImageCache();

        // create .nomedia  file
        File noMedia = new File(dir, ".nomedia");
        if (!noMedia.exists()) {
            noMedia.mkdirs();
        }

        // check the local path size
        long availableSize = getAvailableSize(DirectoryManager.getImageDir());
        // Requires at least 10 * 1024 * 1024 = 10,485,760 available bytes.
        if (availableSize < 10 * 1024 * 1024) {// <10M
            LogUtils.verbose("");
            return null;
        }

        File cacheFile = new File(getFileNameByUrl(requestURL));
        try {
            // A creation failure is only logged, and the path is still returned.
            cacheFile.createNewFile();
        } catch (IOException e) {
            LogUtils.error(requestURL, e);
        }

        // Stamping the current time marks this entry newest, so trimImageCache deletes it last.
        cacheFile.setLastModified(System.currentTimeMillis());
        return cacheFile.getPath();
    }

    /**
     * @param path : 需要获取文件存储空间大小的盘符
     * @return 以byte为为单位
     */
    public static long getAvailableSize(String path) {
        StatFs fs = new StatFs(path);
        long blockSize = fs.getBlockSize();
        long availableBlocks = fs.getAvailableBlocks();
        fs.getFreeBlocks();
        // Bytes available to the app are available blocks times block size, e.g. 1000 blocks of
        // 4096 bytes give 4,096,000.
        return availableBlocks * blockSize;
    }

    public static String getFileNameByUrl(String url) {
        String urlFileName;
        try {
            // URL encoding turns characters such as '/' and ':' into %XX escapes, so the whole URL
            // becomes one file name inside the image directory.
            urlFileName = new File(DirectoryManager.getImageDir(), URLEncoder.encode(url, "UTF-8"))
                    .getAbsolutePath();
        } catch (UnsupportedEncodingException e1) {
            // Reached only if UTF-8 is unsupported; this falls back to the platform default
            // encoding.
            urlFileName = new File(DirectoryManager.getImageDir(), URLEncoder.encode(url))
                    .getAbsolutePath();
        }
        return urlFileName;
    }

    public static String getPathFromLocal(String requestUrl) {
        File dir = new File(DirectoryManager.getImageDir());
        if (!dir.exists()) {
            return null;
        }

        String cachedFileName = getFileNameByUrl(requestUrl);
        File file = new File(cachedFileName);
        if (file.exists()) {
            // A hit refreshes the modification time so that this file survives the next trim.
            file.setLastModified(System.currentTimeMillis());
            return cachedFileName;
        }
        return null;
    }

    /**
     * @param path : 需要获取文件存储空间大小的盘符
     * @return 以byte为为单位
     */
    public static long getTotalSize(String path) {
        StatFs fs = new StatFs(path);
        long blockCount = fs.getBlockCount();
        long blockSize = fs.getBlockSize();
        // Total capacity in bytes is block count times block size.
        return blockCount * blockSize;
    }

}
