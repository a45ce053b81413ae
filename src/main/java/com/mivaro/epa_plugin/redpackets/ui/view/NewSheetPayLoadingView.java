package com.mivaro.epa_plugin.redpackets.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Spinner shown over the red packet password sheet while the password is checked.
 */
public class NewSheetPayLoadingView extends FrameLayout {
    public NewSheetPayLoadingView(Context context) {
        // Instances built in code get no attributes.
        this(context, null);
    }

    /**
     * Holds only a centred, wrap-content spinner; callers show or hide this whole view.
     */
    public NewSheetPayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
