package com.mivaro.mobile.epa.NetworkKits.net.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Memory cache of decoded images for Volley's ImageLoader, one per name, sized to an eighth of the
 * memory the process may use.
 */
public class ImageLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    /**
     * One cache per name for the whole process, reached only through the synchronized lookup. Each
     * name gets its own eighth, so several names together can use more.
     */
    private static final Map<String, ImageLruCache> CACHES = new HashMap<>();

    private ImageLruCache(int maxKb) {
        super(maxKb);
    }

    public static synchronized ImageLruCache findOrCreateCache(Context context, String name) {
        ImageLruCache cache = CACHES.get(name);
        if (cache == null) {
            // Limit in KB. With 256 MB allowed: 268435456 / 1024 / 8 = 32768 KB, that is 32 MB.
            cache = new ImageLruCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
            CACHES.put(name, cache);
        }
        return cache;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Must use the same unit as the limit, KB. A bitmap under 1 KB counts as 0.
        return value.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
