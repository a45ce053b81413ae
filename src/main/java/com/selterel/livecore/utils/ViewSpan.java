package com.selterel.livecore.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Shows a view (a grade or medal badge) in text: the view is laid out at the given size and drawn
 * once into a bitmap, which the span then shows like a DrawableSpan.
 */
public class ViewSpan extends DrawableSpan {

    public ViewSpan(View view, int width, int height) {
        // The view is drawn once, here. Later changes to the view don't show in the span. The same
        // size is used for the bitmap and for the span's bounds.
        super(render(view, width, height), width, height);
    }

    private static Drawable render(View view, int width, int height) {
        Bitmap bitmap = ViewBitmapUtils.getBitmapFromView(view, width, height);
        // The view's resources give the drawable the screen density, so the bitmap is not scaled
        // again.
        return new BitmapDrawable(view.getResources(), bitmap);
    }
}
