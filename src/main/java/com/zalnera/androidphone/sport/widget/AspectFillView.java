package com.zalnera.androidphone.sport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The player's container: as wide as its parent and 16:9 high, unless the parent fixes its
 * height (full screen), which it then fills.
 */
public class AspectFillView extends FrameLayout {

    public AspectFillView(Context context) {
        super(context);
    }

    public AspectFillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height that is AT_MOST or UNSPECIFIED is replaced by exactly width * 9 / 16, using
        // integer division: 1080 wide gives 607 high.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(width * 9 / 16, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
