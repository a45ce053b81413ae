package com.zalnera.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Loads a url into a Bitmap through the Fresco pipeline and reports it on the main thread. The
 * listener gets its own copy, since callers keep the bitmap (as a background, a logo...) while
 * the pipeline's one goes back to its pool after the callback.
 */
public class ImageLoader {

    /**
     * Sets Fresco up on first use; a null context works only after it is set up.
     */
    public static void ensureInitialized(Context context) {
        if (!Fresco.hasBeenInitialized() && context != null) {
            Fresco.initialize(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static void loadImage(Context context, final String url, final ImageLoadListener listener) {
        ensureInitialized(context);
        String uri = ImageUrlUtil.resolveUrl(context, url);
        if (TextUtils.isEmpty(uri)) {
            if (listener != null) {
                listener.onLoadingFail(url);
            }
            return;
        }
        ImageRequest request = ImageRequest.fromUri(Uri.parse(uri));
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (listener != null) {
                    if (bitmap != null) {
                        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
                        listener.onLoadingComplete(url, bitmap.copy(config, false));
                    } else {
                        listener.onLoadingFail(url);
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    listener.onLoadingFail(url);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public static void loadBitmap(Context context, String url, ImageLoadListener listener) {
        loadImage(context, url, listener);
    }
}
