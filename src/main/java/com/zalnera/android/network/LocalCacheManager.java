/*
 * Keeps strings as files under one cache directory, naming each file after the decimal hashCode of
 * its query string. For example, the query "a" maps to the file "97". saveLocalString writes the
 * file and relies on the directory already existing. getLocalString creates that directory when it
 * is missing, then reads the file back through readCacheFile. Queries with the same hashCode share
 * one file, and a later save overwrites an earlier one.
 */
package com.zalnera.android.network;

import android.text.TextUtils;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 本地缓存管理
 *
 */
public class LocalCacheManager {
    private static final String FOREVER_DIR = DirectoryManager.ROOT_DIR + ".local/.forever/";

    /**
     * Returns null for a missing or unreadable file and on any read error, so callers only ever
     * see full content or null.
     */
    private static String readCacheFile(File f) {
        if (f == null || !f.exists() || !f.canRead()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileInputStream in = null;
        BufferedInputStream tis = null;
        try {
            in = new FileInputStream(f);
            byte[] buffer = new byte[512];
            int read;
            tis = new BufferedInputStream(in);
            // Reads 512 bytes at a time into memory, then decodes the whole file with the
            // platform's default charset; this matches getBytes() in saveLocalString.
            while ((read = tis.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString();
        } catch (Exception e) {
            LogUtils.error("open cache file " + e);
        } finally {
            try {
                // tis is created only after in, so testing in first still reaches tis whenever it
                // exists.
                if (in != null) {
                    in.close();
                    if (tis != null) {
                        tis.close();
                    }
                }
            } catch (Exception e) {
                LogUtils.error("close cache file " + e);
            }
        }
        return null;
    }

    /**
     * 获取本地字符串
     *
     * @return 本地缓存的字符串，不存在时返回null
     */

    public static String getLocalString(String query) {
        String result = null;
        if (!TextUtils.isEmpty(query)) {
            String fileName = String.valueOf(query.hashCode());
            File dir = new File(FOREVER_DIR);
            // mkdir makes only the last directory level, so this returns null when the parent path
            // is missing.
            if (dir.exists() || dir.mkdir()) {
                File f = new File(FOREVER_DIR, fileName);
                if (f.exists()) {
                    try {
                        result = readCacheFile(f);
                    } catch (Exception e) {
                        LogUtils.error("open cache file " + e);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 缓存本地字符串
     */
    public static void saveLocalString(String query, String cacheString) {
        // A null or empty query or value writes nothing, so an empty string is never cached.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(cacheString)) {
            return;
        }
        String fileName = String.valueOf(query.hashCode());
        FileOutputStream out = null;
        try {
            File f = new File(FOREVER_DIR, fileName);
            // The file is opened in overwrite mode, so each save replaces any earlier content for
            // that hash.
            out = new FileOutputStream(f);
            out.write(cacheString.getBytes());
        } catch (Exception e) {
            LogUtils.error("save cache file " + e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                LogUtils.error("save cache file close " + e);
            }
        }
    }

}
