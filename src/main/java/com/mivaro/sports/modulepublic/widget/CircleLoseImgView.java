/*
 * Draws the circular avatar, then paints a filled circle in a color resource centered left of the
 * view, so only its right edge reaches into the view. The constructor chain ends in the
 * three-argument form, which stores the context before init reads it.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.utils.ScreenUtils;

public class CircleLoseImgView extends CircleImageView {
    private int offset;
    private Context context;
    public CircleLoseImgView(Context context) {
        this(context, null);
    }

    public CircleLoseImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoseImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    private Paint paint2;


    /**
     * Being private, this does not replace the superclass's init; both run, the superclass's one
     * first.
     */
    private void init() {
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setAntiAlias(true);
        paint2.setColor(getResources().getColor(R.color.question_green));
        // How far, in pixels, the extra circle reaches into the view: 5 dp.
        offset=ScreenUtils.dp2px(context,5.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center x is offset minus half the width, and the radius is half the height. For a
        // square 100 px view with an offset of 15 px, the circle spans x from -85 to 15.
        canvas.drawCircle(-getMeasuredWidth()/2+offset,getMeasuredHeight()/2,getMeasuredHeight()/2,paint2);

    }
}
