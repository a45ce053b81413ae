/*
 * Lazily loads one font from the app's assets and gives the same Typeface to every caller through
 * a single shared instance.
 */
package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 获取dincondensedc字体的类
 *
 */
public class TypefaceManager {
    private static TypefaceManager instance;
    private Typeface typeface;

    public static synchronized TypefaceManager getInstance() {
        if (instance == null) {
            instance = new TypefaceManager();
        }
        return instance;
    }

    public Typeface getTypeface(Context context) {
        if (typeface != null) {
            return typeface;
        }
        // The context matters only on the first call; after that the cached font is returned.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/dincondensedc.ttf");
        return typeface;
    }
}
