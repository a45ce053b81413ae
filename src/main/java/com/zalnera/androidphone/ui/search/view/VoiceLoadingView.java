package com.zalnera.androidphone.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner that the voice search shows while a spoken keyword is being recognised.
 */
public class VoiceLoadingView extends ProgressBar {

    public VoiceLoadingView(Context context) {
        super(context);
    }

    public VoiceLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The spinner is indeterminate because recognition reports no progress. This class never hides
     * it again.
     */
    public void startLoading() {
        setIndeterminate(true);
        setVisibility(VISIBLE);
    }
}
