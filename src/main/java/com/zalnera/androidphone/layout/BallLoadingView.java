package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading row at the head and foot of the live lists: a spinner while loading, a tip (and a
 * tap to retry) when loading failed or all is loaded.
 */
public class BallLoadingView extends LinearLayout implements LiveListView.IHeaderOrFooter {
    private final ProgressBar progress;
    private final TextView tip;

    public BallLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        tip = new TextView(context);
        tip.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTipText(String text, OnClickListener l) {
        tip.setText(text);
        // The whole row takes the listener, so a tap anywhere on it retries. A setState in the
        // loading state clears it.
        setOnClickListener(l);
    }

    @Override
    public void setState(boolean isSuccess, boolean isLoading) {
        progress.setVisibility(isLoading ? VISIBLE : GONE);
        tip.setVisibility(isLoading ? GONE : VISIBLE);
        // setOnClickListener(null) does not make the row unclickable, so clickability is turned
        // off explicitly. A later setTipText with a listener makes the row clickable again.
        if (isLoading) {
            setOnClickListener(null);
            setClickable(false);
        }
    }
}
