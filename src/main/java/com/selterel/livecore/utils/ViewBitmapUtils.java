package com.selterel.livecore.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view that is not on screen into a bitmap.
 */
public class ViewBitmapUtils {

    /**
     * The view is measured at the size it wants.
     */
    public static Bitmap getBitmapFromView(View view) {
        // An UNSPECIFIED pass lets the view report the size it wants. That size is then measured
        // again exactly below.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return getBitmapFromView(view, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static Bitmap getBitmapFromView(View view, int width, int height) {
        // createBitmap throws on a zero or negative size, so each side is at least 1 pixel.
        width = Math.max(width, 1);
        height = Math.max(height, 1);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Layout places the children before drawing. Without it they would draw at zero size.
        view.layout(0, 0, width, height);
        // ARGB_8888 keeps the view's transparent parts transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
