package com.selviren.liveroom.utils;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.util.SparseArray;

/**
 * Memory caches of decoded bitmaps, one per cache type, each holding up to an eighth of the
 * heap's bytes.
 */
public class BitmapHelper {
    private static final BitmapHelper INSTANCE = new BitmapHelper();
    /**
     * One LRU cache per type, made when that type first gets a bitmap; evictions in one type never
     * touch another.
     */
    private final SparseArray<LruCache<String, Bitmap>> mCaches = new SparseArray<>();

    public static BitmapHelper getInstance() {
        return INSTANCE;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public synchronized Bitmap getBitmapFromMemCache(String key) {
        for (int i = 0; i < mCaches.size(); i++) {
            // SparseArray iterates in ascending type order, so for a key cached under several
            // types the lowest type holding a live bitmap wins.
            Bitmap bitmap = mCaches.valueAt(i).get(key);
            // A recycled bitmap left in a cache is skipped here, not removed.
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        return null;
    }

    public synchronized void addToMemoryCacheByType(int type, String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        LruCache<String, Bitmap> cache = mCaches.get(type);
        if (cache == null) {
            // The limit applies per type, not in total: a 64 MB heap gives each type up to 8 MB.
            cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String k, Bitmap value) {
                    // Counts bytes, to match the byte limit above.
                    return value.getByteCount();
                }
            };
            mCaches.put(type, cache);
        }
        cache.put(key, bitmap);
    }
}
