package com.selviren.liveroom.utils;

import android.graphics.Bitmap;

/**
 * Blurs a picture for a background: a quarter-size copy, blurred by three box passes each way.
 */
public class StackBlurUtil {
    private static final int RADIUS = 6;

    /**
     * @return a new, blurred bitmap; the given one is left as it is
     */
    public static Bitmap doStackBlur(Bitmap source) {
        // A quarter of each side cuts the work about 16-fold: 1000x800 becomes 250x200. The max(1)
        // keeps a side below 4 px from becoming 0.
        int w = Math.max(1, source.getWidth() / 4);
        int h = Math.max(1, source.getHeight() / 4);
        // Copied as mutable ARGB_8888, since setPixels needs a mutable bitmap and the channel math
        // below takes 8 bits per channel.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Three box passes together come close to a Gaussian blur.
        for (int pass = 0; pass < 3; pass++) {
            // The first pass runs along rows into tmp and the second along columns back into
            // pixels, so every round ends in pixels.
            boxBlur(pixels, tmp, w, h, 1, w);
            boxBlur(tmp, pixels, h, w, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its RADIUS neighbours on each side along one axis; step is the
     * distance between neighbours, lineStep between lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut at the edges and n counts only what is left, so edge pixels
                // average fewer neighbours; inside, up to 13 pixels are averaged.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int p = in[base + k * step];
                    // An unsigned shift, so alpha stays 0 to 255.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
