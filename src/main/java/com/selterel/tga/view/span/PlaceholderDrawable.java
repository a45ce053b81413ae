/*
 * Drawable that stands in for another and can swap it at run time. Drawing, state and size calls
 * go to the current inner drawable, and setDrawable replaces it and invalidates itself so whatever
 * callback is set redraws.
 */
package com.selterel.tga.view.span;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.selterel.utils.log.Logger2;

public class PlaceholderDrawable extends Drawable {
    /**
     * Every method dereferences it, so it must be non-null.
     */
    private Drawable drawable;

    public PlaceholderDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setDrawable(Drawable drawable) {
        // Setting the same instance again skips the invalidate.
        if (this.drawable != drawable) {
            this.drawable = drawable;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Logs the inner intrinsic size through Logger2 on every draw.
        Logger2.log("currentSize" + drawable.getIntrinsicWidth() + "," + drawable.getIntrinsicHeight());
        // The inner drawable draws at its own bounds; this wrapper's bounds are not passed down.
        drawable.draw(canvas);
    }

    @Override
    public Drawable getCurrent() {
        return drawable;
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public boolean isStateful() {
        return drawable.isStateful();
    }

    @Override
    public Drawable mutate() {
        // Mutates the inner drawable but returns the wrapper, so callers keep drawing through it.
        drawable.mutate();
        return this;
    }

    @Override
    protected boolean onLevelChange(int level) {
        // The result tells whether the inner drawable changed.
        return drawable.setLevel(level);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return drawable.setState(state);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        drawable.setColorFilter(cf);
    }

    @Override
    public void setDither(boolean dither) {
        drawable.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        drawable.setFilterBitmap(filter);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Updates the wrapper's own visibility first, then reports whether the inner drawable's
        // visibility changed.
        super.setVisible(visible, restart);
        return drawable.setVisible(visible, restart);
    }
}
