/*
 * A TextView that always reports itself as focused. TextView runs its marquee scrolling only for a
 * focused or selected view, so this keeps the marquee going without real focus.
 */
package com.zalnera.androidphone.sport.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 跑马灯动画
 */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //这个是跑马灯轮播的关键属性
    @Override
    public boolean isFocused() {
        return true;
    }
}
