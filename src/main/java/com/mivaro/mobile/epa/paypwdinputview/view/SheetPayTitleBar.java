/*
 * Builds a horizontal, vertically centred bar in code from three TextViews: a left button, a title
 * that centres its text, and a right button. Both buttons report through click, which forwards
 * their position to the TitleBarInterface only while clicks are enabled and a listener is set.
 */
package com.mivaro.mobile.epa.paypwdinputview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the password sheet: a close button on the left (position 0), the title, and a
 * "forgot password" button on the right (position 1).
 */
public class SheetPayTitleBar extends LinearLayout {

    /** Told which button was tapped: 0 left, 1 right. */
    public interface TitleBarInterface {
        void onTitleBarClickListener(int position);
    }

    private final TextView left;
    private final TextView title;
    private final TextView right;
    private TitleBarInterface listener;
    private boolean clickable = true;

    public SheetPayTitleBar(Context context) {
        this(context, null);
    }

    public SheetPayTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new TextView(context);
        left.setText("\u00d7");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        right = new TextView(context);
        right.setText("\u5fd8\u8bb0\u5bc6\u7801");
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the title all the space between the two wrap-content
        // buttons.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click(0);
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click(1);
            }
        });
    }

    private void click(int position) {
        // Taps made while the status is false, or before a listener is set, are dropped rather
        // than queued.
        if (clickable && listener != null) {
            listener.onTitleBarClickListener(position);
        }
    }

    /** Sets the title text. */
    public void setTitleText(int resId) {
        // Takes a string resource id, not text.
        title.setText(resId);
    }

    public void setTitleBarInterface(TitleBarInterface listener) {
        this.listener = listener;
    }

    public void setTitleBarClickStatus(boolean clickable) {
        // Clicks start enabled; false makes both buttons ignore taps until it is set true again.
        this.clickable = clickable;
    }
}
