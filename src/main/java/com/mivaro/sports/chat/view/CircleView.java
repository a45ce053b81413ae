package com.mivaro.sports.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.sports.chat.R;

/**
 * Pie-style indicator. A grey disc is drawn, and a yellow sector of percent × 360 degrees starts
 * at twelve o'clock and runs counterclockwise. For example, 0.25 covers the top-left quarter.
 */
public class CircleView extends View {
    private float percent = 1;
    private int borderWidth = 7;
    private boolean showShadow;
    private Paint paint;
    private int viewWidth, viewHeight;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.CircleViewStyle);
        showShadow = typeArray.getBoolean(R.styleable.CircleViewStyle_isShowShadow, true);
        typeArray.recycle();
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();//创建一个画笔对象
        paint.setColor(getResources().getColor(R.color.color_fed900));//设置画笔的颜色
        paint.setAntiAlias(true);//设置画笔为抗锯齿
        paint.setDither(true);//设置画笔为防抖动
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制背景
        paint.setColor(getResources().getColor(R.color.common_e8));
        // The radius comes from the width alone. With a width of 100 and a border of 7 the radius
        // is 43. In a non-square view the sector's bounds differ from this circle.
        canvas.drawCircle(viewWidth / 2.0F, viewHeight / 2.0F, (viewWidth - borderWidth * 2) / 2.0F, paint);
        //绘制扇形
        paint.setColor(getResources().getColor(R.color.color_fed900));
        if (showShadow) {
            // The shadow needs a software layer. The shadow stays on the shared paint, so after
            // the first frame the grey disc is drawn with it too.
            setLayerType(LAYER_TYPE_SOFTWARE, paint);
            paint.setShadowLayer(6, 0, 3, getResources().getColor(R.color.color_70bbbbbb));
        }
        float angle = 360 * percent;
        // A sweep of 360 degrees or more (percent ≥ 1) draws a full disc. A negative percent
        // sweeps clockwise instead.
        canvas.drawArc(new RectF(borderWidth, borderWidth, viewWidth - borderWidth, viewHeight - borderWidth), -90, 0 - angle, true, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken regardless of mode, so wrap_content fills the space the parent
        // offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    /**
     * 设置占比
     * @param percent
     */
    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }
}
