/*
 * A TextView that draws its left compound drawable and its text as one block centred horizontally,
 * by shifting the canvas before the normal drawing.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 居中的drawableLeft
 *
 */

public class DrawableCenterTextView extends AppCompatTextView {


    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Textview居中显示drawableLeft
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable dra_left = drawables[0];
            if (dra_left != null) {
                float textwidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = dra_left.getIntrinsicWidth();
                float bodyWidth = textwidth + drawableWidth + drawablePadding;
                // Shifts by half the space left after text, icon and gap; with width 300, text
                // 100, icon 24 and gap 8 the block is 132 wide and moves 84 px right. Only a left
                // drawable triggers the shift.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
