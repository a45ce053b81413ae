/*
 * Always returns null; a null result stays uncached, so every lookup calls it again.
 */
package com.selterel.tga.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class NullDrawableProvider implements DrawableProvider {

	@Override
	public Drawable createDrawable(Context context, int drawableResId) {
		return null;
	}
}
