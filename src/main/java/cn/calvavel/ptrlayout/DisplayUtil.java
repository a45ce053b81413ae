package cn.calvavel.ptrlayout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Sizes in dp, and bitmaps decoded no bigger than they are shown.
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, giving 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Decodes the resource, sampled down by powers of two while it stays at least height x width.
     */
    public static Bitmap decodeBitmap(Resources res, int resId, int height, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sample = 1;
        // Example: an 800-high, 1000-wide resource asked for height 200 and width 300 gets sample
        // 2, because 1000 / 4 = 250 is below 300.
        while (options.outHeight / (sample * 2) >= height && options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
