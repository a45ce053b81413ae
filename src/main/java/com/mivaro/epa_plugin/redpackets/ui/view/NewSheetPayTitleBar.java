package com.mivaro.epa_plugin.redpackets.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the red packet password sheet: back on the left (0), the title, cancel on the
 * right (1).
 */
public class NewSheetPayTitleBar extends LinearLayout {

    public interface TitleBarInterface {
        /**
         * 0 for the left button, 1 for the right; no other value is sent.
         */
        void onTitleBarClick(int leftOrRight);
    }

    private final TextView title;
    private TitleBarInterface listener;
    /**
     * Clicks start enabled.
     */
    private boolean clickable = true;

    public NewSheetPayTitleBar(Context context) {
        this(context, null);
    }

    public NewSheetPayTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView left = new TextView(context);
        left.setText("<");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        TextView right = new TextView(context);
        right.setText("\u53d6\u6d88");
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the title fill the space between the two buttons.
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

    private void click(int which) {
        // While disabled, both buttons do nothing; with no listener, clicks are dropped.
        if (clickable && listener != null) {
            listener.onTitleBarClick(which);
        }
    }

    public void setTitleText(int resId) {
        title.setText(resId);
    }

    public void setTitleBarInterface(TitleBarInterface listener) {
        this.listener = listener;
    }

    /**
     * The password sheet turns clicks off during a check so it cannot be closed mid-check.
     */
    public void setTitleBarClickStatus(boolean clickable) {
        this.clickable = clickable;
    }
}
