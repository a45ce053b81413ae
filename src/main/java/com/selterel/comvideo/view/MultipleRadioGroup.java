/*
 * A RadioGroup whose buttons may sit one level deep inside LinearLayout rows. addView attaches a
 * touch listener to each RadioButton found directly in an added LinearLayout. When the finger
 * lifts, that button is checked, uncheckOthers unchecks every other button at either level, and
 * the id is reported to the stored listener. Because setOnCheckedChangeListener never passes the
 * listener to the base class, the listener fires only from these touches and not from programmatic
 * check calls.
 */
package com.selterel.comvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 *  修改了系统RadioGroup层级嵌套的情况下，内部单选多选失效的bug
 *
 */

public class MultipleRadioGroup extends RadioGroup {
    private RadioGroup.OnCheckedChangeListener listener;
    public MultipleRadioGroup(Context context) {
        super(context);
    }

    public MultipleRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reaches only two levels: RadioButtons that are direct children, and RadioButtons inside
     * direct LinearLayout children. Buttons nested deeper are left unchanged.
     */
    private void uncheckOthers(RadioButton radio) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child instanceof LinearLayout) {
                int childCount = ((LinearLayout) child).getChildCount();
                for(int j = 0; j < childCount; j++) {
                    View layoutChild = ((LinearLayout) child).getChildAt(j);
                    if (layoutChild instanceof RadioButton
                            && layoutChild != radio) {
                        ((RadioButton) layoutChild).setChecked(false);
                    }
                }
            } else if (child instanceof RadioButton) {
                if (child != radio) {
                    ((RadioButton) child).setChecked(false);
                }
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only buttons already inside a row when the row is added get the listener. Buttons added
        // directly to the group get none and keep the base RadioGroup behavior.
        if (child instanceof LinearLayout) {
            int childCount = ((LinearLayout) child).getChildCount();
            for(int i = 0; i < childCount; i++) {
                View childView = ((LinearLayout) child).getChildAt(i);
                if (childView instanceof RadioButton) {
                    final RadioButton radioButton = (RadioButton) childView;
                    radioButton.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Only the finger lifting checks the button, so down, move and
                            // cancel events select nothing.
                            if (event.getAction() != MotionEvent.ACTION_UP) {
                                // Returning true consumes every event, so the button's own click
                                // handling never runs and checking happens only here.
                                return true;
                            }
                            radioButton.setChecked(true);
                            uncheckOthers(radioButton);
                            if (listener != null) {
                                listener.onCheckedChanged(MultipleRadioGroup.this, radioButton.getId());
                            }
                            return true;
                        }
                    });
                }
            }
        }
        super.addView(child, index, params);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
