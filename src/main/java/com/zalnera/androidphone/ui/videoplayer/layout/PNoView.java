/*
 * Renders its text as white glyphs with a black outline by drawing the TextView text again through
 * its own text paint: first bold and stroked 5 px wide in black, then plain white on top.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class PNoView extends TextView {
    
    /**
     * getPaint returns the paint TextView draws its text with, so changing it here changes what
     * super.onDraw renders.
     */
    private Paint mPaint = getPaint();
    
    public PNoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if(null == mPaint)
            return;

        //border
        setTextColor(Color.BLACK);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(5);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setFakeBoldText(true);
        super.onDraw(canvas);
        
        //inner
        setTextColor(Color.WHITE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setFakeBoldText(false);
        super.onDraw(canvas);
    }

}
