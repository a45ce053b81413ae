/*
 * Subclasses RecyclerView only to keep its ancestors from intercepting touches, so the list keeps
 * each gesture even inside another scrolling container.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomerRecyclerView extends RecyclerView {

    public CustomerRecyclerView(Context context) {
        super(context);
    }

    public CustomerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Requested before super on every event, so it holds for each move of the gesture; the
        // default ViewGroup passes the request up to its own parent.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
