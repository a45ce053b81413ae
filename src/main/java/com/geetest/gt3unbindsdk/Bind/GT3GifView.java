package com.geetest.gt3unbindsdk.Bind;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the wait animation; an animatable drawable is started when set.
 */
public class GT3GifView extends ImageView {

    public GT3GifView(Context context) {
        super(context);
    }

    public GT3GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // The constructors do not set the scale type; the owner must call init.
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setGifResource(int resId) {
        setImageResource(resId);
        Drawable drawable = getDrawable();
        // A drawable that is not Animatable is shown still.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
