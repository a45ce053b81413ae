/*
 * RelativeLayout that pins its height to the first positive height found in its layout params and
 * measures its children against that exact height on every later pass.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FixHeightRelativeLayout extends RelativeLayout {
    private int fixedHeight;

    public FixHeightRelativeLayout(Context context) {
        super(context);
    }

    public FixHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is cached once. MATCH_PARENT and WRAP_CONTENT are negative, so they are
        // skipped, and later params changes are not picked up after a positive height is stored.
        if (fixedHeight <= 0){
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null){
                if (params.height > 0){
                    fixedHeight = params.height;
                }
            }
        }
        if (fixedHeight > 0){
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
