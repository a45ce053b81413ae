/*
 * A GridView that measures itself to the full height of all its rows, so it reports the whole
 * grid's height to its parent instead of a scrolling window onto it.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FilterGridView extends GridView {

    public FilterGridView(Context context) {
        super(context);
    }

    public FilterGridView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FilterGridView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    /**
     * The shift by 2 keeps the size clear of the two high bits that MeasureSpec uses for the mode,
     * giving the largest size AT_MOST can carry.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使GridView展开全部行
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
