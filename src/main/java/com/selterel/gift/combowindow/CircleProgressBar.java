/*
 * Circular progress view: a filled disc with centred text, framed by a ring whose coloured arc
 * shows comboProgress out of maxProgress. Sizes and colours come from the CircleProgressbar
 * styleable attributes at construction, and the paints are built from them once. setProgress,
 * setMaxProgress, setText and setCustomView each store a value and request a redraw through
 * postInvalidate, which can be called from any thread.
 */
package com.selterel.gift.combowindow;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selterel.tga.R;

public class CircleProgressBar extends View{

    private float circleRadius;
    private float ringWidth;
    private int ringColor;
    private int ringBgColor;
    private int bgColor;
    private int comboProgress;
    private int maxProgress = 100;

    private Paint ringPaint;
    private Paint bgPaint;
    private Paint textPaint;
    private RectF arcRect;
    private float textWidth;
    private float textHeight;
    private String text = "";
    private boolean customView;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initPaints, which takes the stroke width, colours and
        // text size from these fields.
        readAttributes(context, attrs);

        initPaints();
    }

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(ringWidth);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);
        ringPaint.setDither(true);
        ringPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(ringColor);
        // Text size is three quarters of the radius: a radius of 80 gives a size of 60.
        textPaint.setTextSize(circleRadius / 4 * 3);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Full glyph height; onDraw lowers the baseline by a quarter of it so the text sits near
        // the vertical centre.
        textHeight = Math.abs(fm.ascent) + fm.descent;

    }

    private void readAttributes(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.CircleProgressbar, 0, 0);

        // The defaults of 80 and 10 are pixel values, used when the layout leaves these attributes
        // out.
        circleRadius = typedArray.getDimension(R.styleable.CircleProgressbar_circleRadius, 80);
        ringWidth = typedArray.getDimension(R.styleable.CircleProgressbar_ringWidth, 10);
        ringColor = typedArray.getColor(R.styleable.CircleProgressbar_ringColor, 0xFF0000);
        ringBgColor = typedArray.getColor(R.styleable.CircleProgressbar_ringBgColor, 0xFFFFFF);
        bgColor = typedArray.getColor(R.styleable.CircleProgressbar_bgColor, 0xFFFFFF);
        comboProgress = typedArray.getColor(R.styleable.CircleProgressbar_comboProgress, 0);

    }


    @Override
    public boolean callOnClick() {
        return super.callOnClick();
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (customView) {
            return;
        }
        // The disc radius is the ring radius plus a third of the ring width, so the disc fills
        // under the stroke's inner half and part of its outer half.
        canvas.drawCircle(getWidth() / 2,getHeight() / 2, circleRadius + ringWidth / 3 , bgPaint);
        textWidth = textPaint.measureText(text, 0, text.length());
        canvas.drawText(text, getWidth() / 2 - textWidth / 2, getHeight() / 2 + textHeight/4, textPaint);
        // A negative progress skips the ring entirely; zero still draws the background track.
        if (comboProgress >= 0){
            arcRect = new RectF(getWidth() / 2 - circleRadius, getHeight() / 2 - circleRadius,
                    getWidth() / 2 + circleRadius, getHeight() / 2 + circleRadius);
            ringPaint.setColor(ringBgColor);
            // The full ringBgColor circle is the track. The progress arc is drawn over it from 12
            // o'clock (-90°), sweeping clockwise; for example, 25 of 100 sweeps 90°.
            canvas.drawArc(arcRect, 0, 360, false, ringPaint);
            ringPaint.setColor(ringColor);
            canvas.drawArc(arcRect, -90, 360 * ((float)comboProgress / (float)maxProgress), false, ringPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The preferred size is the diameter plus three ring widths: radius 80 and width 10 give
        // 190.
        int desiredW = (int) (circleRadius * 2 + ringWidth * 3);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only an AT_MOST side takes the preferred size, while the other side keeps its spec size.
        // When neither side is AT_MOST, the size set by super.onMeasure stands.
        if (widthModel == MeasureSpec.AT_MOST && heightModel == MeasureSpec.AT_MOST){
            setMeasuredDimension(desiredW, desiredW);
        }else if (widthModel == MeasureSpec.AT_MOST){
            setMeasuredDimension(desiredW, heightSize);
        }else if (heightModel == MeasureSpec.AT_MOST){
            setMeasuredDimension(widthSize, desiredW);
        }
    }

    public void setProgress(int progress) {
        this.comboProgress = progress;
        postInvalidate();
    }

    /**
     * A custom circle (such as the add button) shows only its background: no disc, ring or text.
     */
    public void setCustomView(boolean customView) {
        this.customView = customView;
        postInvalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        postInvalidate();
    }

    public void setText(String combos) {
        this.text = combos;
        postInvalidate();
    }
}
