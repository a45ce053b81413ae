package com.selterel.imageload.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * The image loader behind the imageload actions, on Fresco: sets it up, binds images into drawee
 * views, fetches bitmaps and manages the caches.
 */
public class ImageLoaderConfig {

    /**
     * Receives a fetched bitmap. The cache type and id tell the caller which request it answers.
     */
    public abstract static class BitmapCallback extends BaseBitmapDataSubscriber {
        protected final int cacheType;
        protected final String id;

        public BitmapCallback(int cacheType, String id) {
            this.cacheType = cacheType;
            this.id = id;
        }

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            // The bitmap belongs to Fresco and is only guaranteed valid during this call; copy it
            // to use it later.
            onBitmapLoaded(bitmap);
        }

        protected abstract void onBitmapLoaded(Bitmap bitmap);

        @Override
        protected abstract void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource);
    }

    public static void init(Context context) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
    }

    private static ImageRequest request(Uri uri, ResizeOptions resizeOptions) {
        return ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(resizeOptions).build();
    }

    private static void show(SimpleDraweeView image, ImageRequest request, boolean retry, boolean autoPlay) {
        // Passing the view's current controller lets Fresco reuse it instead of building a new one
        // for every load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(image.getController())
                .setTapToRetryEnabled(retry)
                .setAutoPlayAnimations(autoPlay)
                .build();
        image.setController(controller);
    }

    public static void loadResImage(SimpleDraweeView image, int resId, ResizeOptions resizeOptions) {
        show(image, request(UriUtil.getUriForResourceId(resId), resizeOptions), false, false);
    }

    public static void loadLocalImage(SimpleDraweeView image, ResizeOptions resizeOptions, String path) {
        show(image, request(Uri.fromFile(new File(path)), resizeOptions), false, false);
    }

    /**
     * @param bgColor colour laid behind the image while it loads; 0 keeps the view's own
     */
    public static void loadOriginImage(SimpleDraweeView image, String url, int bgColor, boolean retry,
                                       ResizeOptions resizeOptions, boolean autoPlay) {
        // The background is set on the view's hierarchy, so it stays for later loads into the same
        // view.
        if (bgColor != 0) {
            GenericDraweeHierarchy hierarchy = image.getHierarchy();
            hierarchy.setBackgroundImage(new android.graphics.drawable.ColorDrawable(bgColor));
        }
        show(image, request(Uri.parse(url), resizeOptions), retry, autoPlay);
    }

    private static void fetch(Uri uri, ResizeOptions resizeOptions, BitmapCallback callback) {
        // CallerThreadExecutor runs the callback on whichever thread finishes the request, which
        // may be a background thread. Callbacks must not touch views directly.
        Fresco.getImagePipeline().fetchDecodedImage(request(uri, resizeOptions), null)
                .subscribe(callback, CallerThreadExecutor.getInstance());
    }

    public static void loadResource(int resId, ResizeOptions resizeOptions, BitmapCallback callback) {
        fetch(UriUtil.getUriForResourceId(resId), resizeOptions, callback);
    }

    public static void loadUrl(String url, ResizeOptions resizeOptions, BitmapCallback callback) {
        fetch(Uri.parse(url), resizeOptions, callback);
    }

    public static void cleanUrl(String url) {
        // Drops the url's image from both the memory and the disk caches.
        Fresco.getImagePipeline().evictFromCache(Uri.parse(url));
    }

    public static void cleanMemory() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    public static void cleanDisk() {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    public static void cleanAll() {
        Fresco.getImagePipeline().clearCaches();
    }

    /**
     * Bytes held by the main disk cache.
     */
    public static long getCacheSize(Context context) {
        // Only the main disk cache is counted; Fresco's small-image cache is not.
        return Fresco.getImagePipelineFactory().getMainFileCache().getSize();
    }

    /**
     * Whether the decoded image of the url is in the memory cache.
     */
    public static boolean isBitmapExist(String url) {
        ImagePipeline pipeline = Fresco.getImagePipeline();
        // An image held only on disk answers false.
        return pipeline.isInBitmapMemoryCache(Uri.parse(url));
    }
}
