package com.zalnera.androidphone.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that remembers how far the finger moved vertically in the last touch (negative when
 * it moved up), so that a pull past the list's end can be told from a plain scroll.
 */
public class TouchListview extends ListView {
    private float downY;
    private int dy;

    public TouchListview(Context context) {
        super(context);
    }

    public TouchListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The masked action keeps pointer bits out of the comparison.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dy = 0;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The distance is from the down point, not from the last move. Down at y=400 and
                // now at y=250 gives -150.
                dy = (int) (ev.getY() - downY);
                break;
            // Other actions, such as cancel, leave dy as it was last set.
            default:
                break;
        }
        // The ListView still handles every event, so scrolling works as usual.
        return super.onTouchEvent(ev);
    }

    public int getDy() {
        return dy;
    }
}
