package com.zalnera.androidphone.layout.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The scroller a DragContentView sits in: while an item is dragged it stops taking the touch
 * events, so the drag moves the item and not the page.
 */
public class DragScrollerView extends ScrollView {
    private boolean interceptEvent = true;

    public DragScrollerView(Context context) {
        super(context);
    }

    public DragScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** false while an item is dragged: the scroller leaves the events to the content. */
    public void setInterceptEvent(boolean intercept) {
        interceptEvent = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits: while false, ScrollView never sees the event, so it cannot claim
        // the gesture and the child keeps getting it.
        return interceptEvent && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so the page does not scroll.
        return interceptEvent && super.onTouchEvent(ev);
    }
}
