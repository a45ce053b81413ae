package com.zalnera.android.util;

import android.view.View;

/**
 * Small questions about views.
 */
public class ViewUtils {

    /** Whether the view is there and set visible. */
    public static boolean isVisible(View view) {
        // A null view counts as not visible; INVISIBLE and GONE both give false.
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
