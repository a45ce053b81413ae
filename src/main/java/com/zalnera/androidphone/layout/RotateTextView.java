/*
 * A TextView drawn rotated about its centre by a fixed number of degrees, read once from styled
 * attribute index 0 with 0 as default. Measurement, layout and touch areas stay unrotated.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class RotateTextView extends TextView {

    private final int rotation;

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a =
                context.obtainStyledAttributes(attrs,
                        R.styleable.RotateTextView);
        rotation = a.getInt(0, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        float cy = getHeight() * 0.5f;
        float cx = getWidth() * 0.5f;
        // save and restore keep the rotation from affecting anything drawn after the text.
        canvas.rotate(rotation, cx, cy);
        super.onDraw(canvas);
        canvas.restore();
    }

}
