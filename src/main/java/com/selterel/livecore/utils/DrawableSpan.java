package com.selterel.livecore.utils;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Shows a drawable in text, at its own size or at the given one, on the text's baseline.
 */
public class DrawableSpan extends DynamicDrawableSpan {

    private final Drawable drawable;

    public DrawableSpan(Drawable drawable) {
        // A null drawable gets size 0 × 0 here.
        this(drawable, drawable == null ? 0 : drawable.getIntrinsicWidth(),
                drawable == null ? 0 : drawable.getIntrinsicHeight());
    }

    public DrawableSpan(Drawable drawable, int width, int height) {
        // ALIGN_BASELINE puts the drawable's bottom on the text baseline.
        super(ALIGN_BASELINE);
        this.drawable = drawable;
        if (drawable != null) {
            // The bounds are set once here. The span takes its size from these bounds, so width
            // and height decide the space it uses in the line.
            drawable.setBounds(0, 0, width, height);
        }
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
