/*
 * A ScrollView that reports each layout pass to an optional listener, passing on the same changed
 * flag and bounds it received.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewCheckY extends ScrollView {
    public interface LayoutListener {
        void onLayoutChanged(boolean changed, int l, int t, int r, int b);
    }

    private LayoutListener listener;

    public ScrollViewCheckY(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewCheckY(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewCheckY(Context context) {
        super(context);
    }

    public LayoutListener getListener() {
        return listener;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The listener runs after the ScrollView has laid out its child, so the child's size and
        // position are final when it is called.
        super.onLayout(changed, l, t, r, b);
        if (listener != null) {
            listener.onLayoutChanged(changed, l, t, r, b);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only delegates to ScrollView; the listener hears about size changes only through the
        // layout that follows.
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setListener(LayoutListener listener) {
        this.listener = listener;
    }
}
