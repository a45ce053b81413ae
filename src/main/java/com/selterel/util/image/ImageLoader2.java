package com.selterel.util.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads the live rooms' images through Fresco: into a view, or as a bitmap handed to a callback.
 * Images loaded under a key (a screen's id) leave the memory cache when that key is cleared.
 */
public class ImageLoader2 {

    /**
     * Screen key to the uris loaded under it; SparseArray is not thread-safe, so every access
     * holds its lock.
     */
    private static final android.util.SparseArray<Set<Uri>> keyedUris = new android.util.SparseArray<>();

    /** Receives a fetched bitmap; it may be called off the main thread. */
    public abstract static class BitmapCallback {
        private int retries;
        private final String url;

        /** retries: how often a failed fetch is tried again before onFailureImpl. */
        public BitmapCallback(int retries, String url) {
            this.retries = retries;
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        protected abstract void onSafeResultImpl(Bitmap bitmap);

        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        }
    }

    /** Receives the result of {@link #load(boolean, String, LoadCallback)}. */
    public interface LoadCallback {
        void onLoadSuccess(Bitmap bitmap);

        void onLoadFailed();
    }

    private static ImageRequest request(Uri uri, ResizeOptions options) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (options != null) {
            builder.setResizeOptions(options);
        }
        return builder.build();
    }

    private static Uri parse(String url) {
        return Uri.parse(url == null ? "" : url);
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        loadImage(view, url, -1, null);
    }

    public static void loadImage(SimpleDraweeView view, String url, ResizeOptions options) {
        loadImage(view, url, -1, options);
    }

    /** placeholderRes: the image shown while loading and on failure, -1 or 0 for none. */
    public static void loadImage(SimpleDraweeView view, String url, int placeholderRes, ResizeOptions options) {
        if (view == null) {
            return;
        }
        // Only a positive id is set, so -1 and 0 leave the view's current placeholder and failure
        // images in place.
        if (placeholderRes > 0) {
            view.getHierarchy().setPlaceholderImage(placeholderRes);
            view.getHierarchy().setFailureImage(placeholderRes);
        }
        // An empty url clears the view rather than keeping its previous image.
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request(parse(url), options))
                .setAutoPlayAnimations(true)
                .build();
        view.setController(controller);
    }

    /** Loads the image under the key, so that clearCache(key) drops it; autoPlay plays an animated image. */
    public static void loadImage(SimpleDraweeView view, String url, int key, boolean autoPlay) {
        loadImage(view, url, key, autoPlay, null);
    }

    public static void loadImage(SimpleDraweeView view, String url, int key, boolean autoPlay, ResizeOptions options) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        // The uri is recorded before loading, so clearCache(key) can evict it even while the load
        // is still running.
        Uri uri = parse(url);
        synchronized (keyedUris) {
            Set<Uri> uris = keyedUris.get(key);
            if (uris == null) {
                uris = new HashSet<>();
                keyedUris.put(key, uris);
            }
            uris.add(uri);
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request(uri, options))
                .setAutoPlayAnimations(autoPlay)
                .build());
    }

    /** Fetches the decoded image and hands a bitmap to the callback, trying again as often as it asks. */
    public static void fetchBitmap(final String url, final ResizeOptions options, final BitmapCallback callback) {
        if (TextUtils.isEmpty(url) || callback == null) {
            return;
        }
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request(parse(url), options), null);
        // CallerThreadExecutor runs the callbacks on whatever thread delivers the result, so
        // onSafeResultImpl may run off the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                try {
                    callback.onSafeResultImpl(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                // The retry count lives in the callback and drops on each failure: retries 2
                // allows up to three fetches before onFailureImpl.
                if (callback.retries-- > 0) {
                    fetchBitmap(url, options, callback);
                } else {
                    callback.onFailureImpl(source);
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /** Fetches the image, cut to a circle when isCircle. */
    public static void load(final boolean isCircle, String url, final LoadCallback callback) {
        // Zero retries: one failed fetch reports onLoadFailed.
        fetchBitmap(url, null, new BitmapCallback(0, url) {
            @Override
            protected void onSafeResultImpl(Bitmap bitmap) {
                if (callback == null) {
                    return;
                }
                // The bitmap handed to onNewResultImpl is only valid during that call, so a copy
                // is what reaches the callback; a null bitmap counts as a failure.
                Bitmap copy = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
                if (copy != null && isCircle) {
                    copy = com.selterel.utils.common.BitmapUtil2.getRoundBitmap(copy, 0);
                }
                if (copy != null) {
                    callback.onLoadSuccess(copy);
                } else {
                    callback.onLoadFailed();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }
        });
    }

    /** Drops the images loaded under the key from the memory cache. */
    public static void clearCache(int key) {
        Set<Uri> uris;
        // The set is taken out under the lock and evicted outside it, so loads for other keys are
        // not held up by the eviction.
        synchronized (keyedUris) {
            uris = keyedUris.get(key);
            keyedUris.remove(key);
        }
        // getImagePipeline needs Fresco to be initialized; before that there is nothing cached to
        // drop.
        if (uris != null && Fresco.hasBeenInitialized()) {
            for (Uri uri : uris) {
                Fresco.getImagePipeline().evictFromMemoryCache(uri);
            }
        }
    }

    /** Drops every image from the memory caches. */
    public static void clearCache() {
        synchronized (keyedUris) {
            keyedUris.clear();
        }
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}
