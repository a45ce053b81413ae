/*
 * Tracks and clears the combined size of five cache directories: the ad, VAST ad, image and old
 * VAST ad directories plus the HTTP client's cache directory. One lazily created instance keeps
 * the last computed total in cacheSize. updateCacheSizeAsync refreshes it through ThreadPool,
 * calculateCacheSize refreshes it on the caller's thread, and clearCache refreshes it after
 * deleting. getCacheSize only reads the stored value, so it gives 0.0 until one of those has run.
 */
package com.zalnera.androidphone.utils;

import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.FileUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.io.File;

public class CacheManager {

    private double cacheSize;

    /**
     * The holder class defers construction until the first getInstance() call, and JVM class
     * initialization creates it once even across threads.
     */
    private static class SingletonHolder {
        private static CacheManager instance = new CacheManager();
    }

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Hands the summing to ThreadPool.add, so cacheSize only changes when that task runs; callers
     * reading getCacheSize right after may still see the old total.
     */
    public void updateCacheSizeAsync() {
        ThreadPool.add(new Runnable() {

            @Override
            public void run() {
                cacheSize = FileUtil.getDirSize(new File(DirectoryManager.AD_DIR))
                        + FileUtil.getDirSize(new File(DirectoryManager.VAST_AD_DIR))
                        + FileUtil.getDirSize(new File(DirectoryManager.IMAGE_DIR))
                        + FileUtil.getDirSize(new File(DirectoryManager.OLD_VAST_AD_DIR))
                        + FileUtil.getDirSize(new File(OkHttpWrapperClient.CACHE_DICTIONARY));
            }
        });
    }

    public double calculateCacheSize() {
        cacheSize = FileUtil.getDirSize(new File(DirectoryManager.AD_DIR))
                + FileUtil.getDirSize(new File(DirectoryManager.VAST_AD_DIR))
                + FileUtil.getDirSize(new File(DirectoryManager.IMAGE_DIR))
                + FileUtil.getDirSize(new File(DirectoryManager.OLD_VAST_AD_DIR))
                + FileUtil.getDirSize(new File(OkHttpWrapperClient.CACHE_DICTIONARY));
        return cacheSize;
    }

    public boolean clearCache() {
        try {
            FileUtil.deleteAllFiles(new File(DirectoryManager.AD_DIR));
            FileUtil.deleteAllFiles(new File(DirectoryManager.VAST_AD_DIR));
            FileUtil.deleteAllFiles(new File(DirectoryManager.OLD_VAST_AD_DIR));
            FileUtil.deleteAllFiles(new File(DirectoryManager.IMAGE_DIR));
            FileUtil.deleteAllFiles(new File(OkHttpWrapperClient.CACHE_DICTIONARY));
        } catch (Exception e) {
            LogUtils.error("" + e);
            return false;
        } finally {
            // Runs in finally, so cacheSize is recomputed whether the deletions completed or
            // threw; after a failure it counts whatever files were left.
            calculateCacheSize();
        }
        return true;
    }

    public double getCacheSize() {
        return cacheSize;
    }
}
