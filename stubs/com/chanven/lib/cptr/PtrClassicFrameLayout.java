// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry serves: only the members this program calls.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds no header here, unlike the real class.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
