package com.selterel.basecomponent.imageloader;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.imageloader.AsyncImageView;

/**
 * The live rooms' image view: a Fresco drawee that the room image loader fills.
 */
public class LzImageView extends AsyncImageView {

    /**
     * The three constructors mirror the view's, so it can be built in code or inflated from XML,
     * with or without a style.
     */
    public LzImageView(Context context) {
        super(context);
    }

    public LzImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LzImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
