// Stand-in for the sliding-button captcha view (com.example.slidingdraglayout), which no registry serves: only the members this program calls.
package com.example.slidingdraglayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A track with a button that the user drags from the left end to the right end. Reaching the end
 * reports the drag's track (points "x,y,ms" joined by ';', time from the touch down) and holds the
 * button there until reset.
 */
public class SlidingButtonLayout extends FrameLayout {

    public interface OnFinishDragListener {
        void onFinishDrag(String data);
    }

    private final TextView button;
    private OnFinishDragListener listener;
    private boolean dragEnabled;
    private boolean finished;
    private float downX;
    private long downTime;
    private final StringBuilder track = new StringBuilder();

    public SlidingButtonLayout(Context context) {
        this(context, null);
    }

    public SlidingButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE0E0E0);
        setMinimumHeight((int) (40 * getResources().getDisplayMetrics().density));
        button = new TextView(context);
        button.setText(">>");
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFF1E88E5);
        addView(button, new LayoutParams(getMinimumHeight() * 3 / 2, LayoutParams.MATCH_PARENT));
        button.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return drag(event);
            }
        });
    }

    public void setDragFlag(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setOnFinshDragListener(OnFinishDragListener listener) {
        this.listener = listener;
    }

    /** Puts the button back at the start, ready for a new drag. */
    public void reset() {
        finished = false;
        track.setLength(0);
        button.setTranslationX(0);
    }

    private boolean drag(MotionEvent event) {
        if (!dragEnabled || finished) {
            return false;
        }
        float end = getWidth() - button.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downTime = event.getEventTime();
                track.setLength(0);
                addPoint(event, 0);
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = Math.max(0, Math.min(end, event.getRawX() - downX));
                button.setTranslationX(x);
                addPoint(event, x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (end > 0 && button.getTranslationX() >= end) {
                    finished = true;
                    if (listener != null) {
                        listener.onFinishDrag(track.toString());
                    }
                } else {
                    reset();
                }
                return true;
            default:
                return false;
        }
    }

    private void addPoint(MotionEvent event, float x) {
        if (track.length() > 0) {
            track.append(';');
        }
        track.append((int) x).append(',').append((int) event.getY()).append(',').append(event.getEventTime() - downTime);
    }
}
