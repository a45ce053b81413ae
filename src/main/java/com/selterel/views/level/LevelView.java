package com.selterel.views.level;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The level badge under the name the tga pages use; the badge is the core views' LevelView.
 */
public class LevelView extends com.selterel.coreviews.level.LevelView {

    /**
     * Constructors only; the badge's look and behaviour come entirely from the core LevelView.
     */
    public LevelView(Context context) {
        super(context);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
