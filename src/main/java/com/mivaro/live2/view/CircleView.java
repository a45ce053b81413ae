/*
 * Draws a circular progress mark: a full background disc, then a filled pie wedge covering percent
 * of a full turn, both inset by borderWidth. onMeasure stores the spec sizes that onDraw uses for
 * centre and bounds. setPercent and setBorderWidth store their value and call invalidate, so the
 * next draw picks it up.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidphone.sport.R;

public class CircleView extends View {

    private Paint paint;

    private int viewWidth;

    private int viewHeight;

    /**
     * Fraction of a full turn; 1.0 draws the whole circle and 0.25 a 90° wedge.
     */
    private float percent = 1.0f;

    /**
     * Pixel inset on every side; width 100 with inset 7 gives a disc radius of (100 − 14) / 2 =
     * 43.
     */
    private int borderWidth = 7;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private boolean showShadow;

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CircleViewStyle);
        // Shadow stays on unless the XML sets isShowShadow to false.
        showShadow = typedArray.getBoolean(R.styleable.CircleViewStyle_isShowShadow, true);
        typedArray.recycle();

        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_fed900));
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.common_e8));
        // The radius is taken from width only, so a non-square view gets a circle sized by its
        // width.
        canvas.drawCircle(viewWidth / 2.0f, viewHeight / 2.0f, (viewWidth - (borderWidth * 2)) / 2.0f, paint);
        paint.setColor(getResources().getColor(R.color.color_fed900));
        if (showShadow) {
            // Shadow layers on shapes need software rendering, so the layer type is switched
            // before setShadowLayer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
            paint.setShadowLayer(6.0f, 0.0f, 3.0f, getResources().getColor(R.color.color_70bbbbbb));
        }

        float degree = 360 * percent;
        // The wedge starts at −90°, the top of the circle, and a negative sweep runs
        // counter-clockwise. useCenter true closes it into a pie slice.
        canvas.drawArc(new RectF(borderWidth, borderWidth, viewWidth - borderWidth, viewHeight - borderWidth),
                -90, 0 - degree, true, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken whatever the mode, so wrap_content receives the parent's full
        // offered size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = width;
        viewHeight = height;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    /**
     * 更新画布
     */
    public void setPercent(float nowProgress) {
        percent = nowProgress;
        invalidate();
    }
}
