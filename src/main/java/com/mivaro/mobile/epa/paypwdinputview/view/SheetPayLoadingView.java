package com.mivaro.mobile.epa.paypwdinputview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Spinner shown over the password sheet while the password is checked.
 */
public class SheetPayLoadingView extends FrameLayout {
    public SheetPayLoadingView(Context context) {
        this(context, null);
    }

    public SheetPayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The only child is a default indeterminate spinner, centred in this view.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
