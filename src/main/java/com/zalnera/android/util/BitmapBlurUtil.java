package com.zalnera.android.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.zalnera.imageloader.ImageLoadListener;
import com.zalnera.imageloader.ImageLoader;
import com.zalnera.imageloader.process.BlurProcessor;

/**
 * Loads a picture and hands a blurred copy of it to the callback (nothing when it can't be loaded).
 */
public class BitmapBlurUtil {

    public interface BlurCallback {
        void getBlurBitmap(Bitmap bitmap);
    }

    /**
     * The callback is never called when loading fails or when the loaded bitmap is null.
     */
    public static void BitmapBlur(Context context, String url, final BlurCallback callback) {
        ImageLoader.loadImage(context, url, new ImageLoadListener() {
            @Override
            public void onLoadingComplete(String imageUri, Bitmap bitmap) {
                if (bitmap == null || callback == null) {
                    return;
                }
                // A mutable ARGB_8888 copy is blurred in place, so the bitmap the loader handed
                // over stays as it was.
                Bitmap blurred = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                new BlurProcessor().process(blurred);
                callback.getBlurBitmap(blurred);
            }

            @Override
            public void onLoadingFail(String imageUri) {
            }
        });
    }
}
