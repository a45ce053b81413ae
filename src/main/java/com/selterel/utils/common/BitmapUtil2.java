package com.selterel.utils.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.support.v4.util.LruCache;
import android.view.View;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Bitmaps of the live rooms: a memory cache whose entries belong to a group (a screen's key, or
 * a level such as 2 or 3) that {@link #clearCache(int)} drops at once, and the decoding, scaling
 * and drawing helpers.
 */
public class BitmapUtil2 {

    /** The cache key of a view's default image. */
    public static final String DEFAULT_KEY = "default_key";

    private static final BitmapUtil2 INSTANCE = new BitmapUtil2();

    private static final class Entry {
        final int group;
        final Bitmap bitmap;

        Entry(int group, Bitmap bitmap) {
            this.group = group;
            this.bitmap = bitmap;
        }
    }

    /**
     * The limit is in bytes (sizeOf counts bitmap bytes): an eighth of the heap, e.g. 32 MB of a
     * 256 MB heap.
     */
    private final LruCache<String, Entry> cache = new LruCache<String, Entry>(
            (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Entry value) {
            return value.bitmap.getByteCount();
        }
    };

    public static BitmapUtil2 getInstance() {
        return INSTANCE;
    }

    /** The cached bitmap, null when there is none or it was recycled. */
    public Bitmap getBitmap(String key) {
        // Null keys are ignored on get and on put.
        if (key == null) {
            return null;
        }
        Entry entry = cache.get(key);
        // A bitmap recycled elsewhere stays in the cache but is never returned.
        if (entry == null || entry.bitmap.isRecycled()) {
            return null;
        }
        return entry.bitmap;
    }

    /**
     * Entries put without a group go to group 0.
     */
    public void putBitmap(int group, String key, Bitmap bitmap) {
        if (key != null && bitmap != null && !bitmap.isRecycled()) {
            cache.put(key, new Entry(group, bitmap));
        }
    }

    public void putBitmap(String key, Bitmap bitmap) {
        putBitmap(0, key, bitmap);
    }

    /** Drops the bitmaps put in the group. */
    public void clearCache(int group) {
        // Iterates a copy of the entries, so removing from the cache does not disturb the loop.
        for (Map.Entry<String, Entry> e : new ArrayList<>(cache.snapshot().entrySet())) {
            if (e.getValue().group == group) {
                cache.remove(e.getKey());
            }
        }
    }

    /** Drops the bitmap from the cache and frees it. */
    public static void recycle(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Every key that holds this bitmap is removed before it is recycled, so getBitmap cannot
        // return it later.
        for (Map.Entry<String, Entry> e : new ArrayList<>(INSTANCE.cache.snapshot().entrySet())) {
            if (e.getValue().bitmap == bitmap) {
                INSTANCE.cache.remove(e.getKey());
            }
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Non-positive sizes give null rather than reaching createScaledBitmap.
        if (bitmap == null || bitmap.isRecycled() || width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The centred square of the bitmap, as an avatar shows it. */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Cuts the centre: a 400x300 bitmap gives the 300x300 square starting at x 50.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    /** The view drawn at its own measured size, null when it has none. */
    public static Bitmap viewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        // Measured with no limit, so the view takes its natural size.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // Laid out at that size, since an unlaid view draws nothing.
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The image file decoded no larger than needed for the size asked for. */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved image still covers the request: 4000x3000 asked at
        // 1000x700 gives 4, decoding 1000x750. Unreadable files leave the bounds at -1 and the
        // sample at 1.
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** The bitmap passed through JPEG at the given quality (0 to 100). */
    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG drops the alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Decoding the compressed bytes gives a new bitmap; the input is left as it is.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    /** The bitmap with corners of the given radius; a radius of 0 or less gives a circle. */
    public static Bitmap getRoundBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(out);
        // The circle has the shorter side as its diameter; outside it the new ARGB_8888 bitmap
        // stays transparent.
        if (radius <= 0) {
            canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        }
        return out;
    }

    /** Fetches and decodes the image at once through the image pipeline (call it off the main thread); null when it fails. */
    public static Bitmap loadBitmap(String uri, int width, int height) {
        if (uri == null) {
            return null;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest request = builder.build();
        DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        CloseableReference<CloseableImage> ref = null;
        try {
            // Blocks until the pipeline finishes, hence the rule to call it off the main thread.
            ref = DataSources.waitForFinalResult(source);
            if (ref != null && ref.get() instanceof CloseableBitmap) {
                Bitmap bitmap = ((CloseableBitmap) ref.get()).getUnderlyingBitmap();
                // The underlying bitmap belongs to the pipeline and may be freed once ref is
                // closed in finally, so a copy is returned.
                return bitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
            return null;
        } catch (Throwable t) {
            return null;
        } finally {
            // Both the reference and the data source are closed on every path, so the pipeline can
            // release the image.
            CloseableReference.closeSafely(ref);
            source.close();
        }
    }
}
