/*
 * Draws a round progress indicator: a filled disc of circleRadius centred in the view, a centred
 * text label, and a ring made of a full background circle plus a coloured arc that starts at the
 * top and grows clockwise with progress. XML attributes are read once in the constructor, and the
 * paints are built from them. setProgress and setText only store the value and request a redraw,
 * so callers can drive the ring from a timer and use the label as data, as ComboView does with its
 * number buttons.
 */
package com.selterel.livecore.gift.sendwindow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selterel.livecore.R;

public class CircleProgressBar extends View {
    private float ringWidth;
    private float textSize;
    private float circleRadius;
    /**
     * The arc sweeps progress / maxProgress of a full turn, so with 100 a progress of 50 sweeps
     * 180 degrees and 25 sweeps 90.
     */
    private int maxProgress = 100;
    private int progress;

    private int ringColor;
    private int ringBgColor;
    private int bgColor;
    private int textColor;

    private Paint ringPaint;
    private Paint bgPaint;
    private Paint textPaint;

    private RectF arcRect;
    /**
     * Measured again on every draw, so new text from setText is centred correctly; textHeight is
     * fixed once when the paints are built.
     */
    private float textWidth;
    private float textHeight;
    private String text = "";


    /**
     * Attributes must be read before initPaints, because the paints take ringWidth, bgColor,
     * textColor and textSize from them.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    private void initPaints() {
        // No colour is set on the ring paint here: onDraw sets ringBgColor, then ringColor, before
        // each of its two arcs.
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        // A round cap gives the progress arc rounded ends instead of square ones.
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(ringWidth);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);
        bgPaint.setDither(true);
        bgPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Ascent is negative in font metrics, so its absolute value plus descent gives the full
        // line height used to place the text baseline in onDraw.
        textHeight = (Math.abs(fontMetrics.ascent) + fontMetrics.descent);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Dimension defaults apply when an attribute is absent from the XML and are raw pixel
        // values, not dp.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressbar, 0, 0);
        circleRadius = ta.getDimension(R.styleable.CircleProgressbar_circleRadius, 80);
        ringWidth = ta.getDimension(R.styleable.CircleProgressbar_ringWidth, 10);
        ringColor = ta.getColor(R.styleable.CircleProgressbar_ringColor, 16711680);
        ringBgColor = ta.getColor(R.styleable.CircleProgressbar_ringBgColor, 16777215);
        bgColor = ta.getColor(R.styleable.CircleProgressbar_bgColor, 16777215);
        progress = ta.getColor(R.styleable.CircleProgressbar_comboProgress, 0);
        textColor = ta.getColor(R.styleable.CircleProgressbar_textColor, 16777215);
        textSize = ta.getDimension(R.styleable.CircleProgressbar_textSize, -1);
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
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, bgPaint);
        textWidth = textPaint.measureText(text, 0, text.length());
        // The baseline sits a quarter of the line height below the centre so the glyphs look
        // vertically centred; for a textHeight of 40 the baseline is 10 px below the middle.
        canvas.drawText(text, getWidth() / 2 - textWidth / 2, getHeight() / 2 + textHeight / 4, textPaint);

        // A negative progress skips the ring and leaves only the disc and the text.
        if (progress >= 0) {
            arcRect = new RectF(
                    (getWidth() / 2 - circleRadius),
                    (getHeight() / 2 - circleRadius),
                    (getWidth() / 2 + circleRadius),
                    (getHeight() / 2 + circleRadius)
            );
            ringPaint.setColor(ringBgColor);
            // A full 360-degree background ring is drawn first so the progress arc can be painted
            // over it.
            canvas.drawArc(arcRect
                    , 0
                    , 360
                    , false //not filled in the center
                    , ringPaint);

            ringPaint.setColor(ringColor);
            // -90 degrees is the 12 o'clock position, and positive sweeps run clockwise.
            canvas.drawArc(arcRect
                    , -90
                    , ((float) progress / maxProgress * 360) //angle, 360 means a full circle
                    , false //not filled in the center
                    , ringPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Room for the circle plus ring width on the sides; for example, radius 80 and ring width
        // 10 give 80*2 + 10*3 = 190 px.
        int desiredSize = (int) (circleRadius * 2 + ringWidth * 3);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // Only AT_MOST dimensions are replaced by desiredSize; when neither side is AT_MOST, the
        // size chosen by super.onMeasure stays.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            width = desiredSize;
            height = desiredSize;
            setMeasuredDimension(width, height);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = desiredSize;
            height = heightSize;
            setMeasuredDimension(width, height);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            width = widthSize;
            height = desiredSize;
            setMeasuredDimension(width, height);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate rather than invalidate, because ComboView raises progress from a timer
        // running on an io scheduler thread.
        postInvalidate();
    }

    public void setText(String text) {
        this.text = text;
        // Redraw so the new label is measured and centred on the next onDraw.
        postInvalidate();
    }
}
