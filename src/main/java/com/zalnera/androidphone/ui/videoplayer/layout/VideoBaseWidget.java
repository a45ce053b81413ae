/*
 * Base class for player widgets inflated from XML. Subclasses look up their child views in
 * initViews, which runs once inflation finishes, and show makes the widget visible.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

abstract public class VideoBaseWidget extends LinearLayout {
    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null.
     */
    protected Context context;

    public VideoBaseWidget(Context context) {
        super(context);
    }

    public VideoBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    abstract protected void initViews();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}
