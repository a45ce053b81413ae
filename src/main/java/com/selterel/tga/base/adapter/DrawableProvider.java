/*
 * Creates a Drawable for a resource id when a holder has none cached.
 */
package com.selterel.tga.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface DrawableProvider {
    public Drawable createDrawable(Context context, int drawableResId);
}
