/*
 * Image view that can draw a filled dot near its top-right corner, shown or hidden through
 * PointListener callbacks or setShowPoint. Radius, color and offsets come from styled XML
 * attributes at construction. The dot is painted in onDraw over the normal image, and each
 * visibility change calls invalidate to repaint.
 */
package com.selterel.tga.clean.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selterel.tga.R;
import com.selterel.tga.clean.view.pointview.PointListener;
import com.selterel.utils.log.Logger2;

public class PointImageView extends ImageView implements PointListener {

    private boolean showPoint;

    private int pointRight;
    private int pointTop;
    private int pointColor;

    private int pointRadius;
    private Paint paint;

    public PointImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PointImageView);
        // Defaults are a 3 px radius, opaque red, and no extra offset from the right or top edge.
        pointRadius = a.getDimensionPixelSize(R.styleable.PointImageView_point_radius, 3);
        pointColor = a.getColor(R.styleable.PointImageView_point_color, 0xFFFF0000);
        pointRight = a.getDimensionPixelSize(R.styleable.PointImageView_point_right, 0);
        pointTop = a.getDimensionPixelSize(R.styleable.PointImageView_point_top, 0);
        Drawable image = a.getDrawable(R.styleable.PointImageView_src);
        // Recycled only after every attribute, including the drawable, has been read.
        a.recycle();
        paint = new Paint();
        if (image != null) {
            setImageDrawable(image);
            Logger2.log("PointImageView drawable" + image);
        }
    }

    @Override
    public void onPointChanged(boolean sp) {
        this.showPoint = sp;
        invalidate();
    }

    public Paint getPaint() {
        return paint;
    }

    public int getPointColor() {
        return pointColor;
    }

    public int getPointRadius() {
        return pointRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showPoint) {
            paint.setColor(pointColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            // The dot's centre sits two radii in from the right padding edge; for example, width
            // 100, zero padding and offset, and radius 3 give x = 94, so the circle spans 91 to
            // 97.
            int x = getWidth() - getPaddingRight() - pointRight - pointRadius * 2;
            // With zero padding and offset and radius 3, y = 6, so the circle's top is 3 px below
            // the view's top.
            int y = getPaddingTop() + pointTop + pointRadius * 2; // 画在右上角
            canvas.drawCircle(x, y, pointRadius, paint);
        }
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    /**
     * Takes effect on the next draw only, since unlike setShowPoint it does not call invalidate.
     */
    public void setPointColor(int red) {
        this.pointColor = red;
    }

    public void setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
        invalidate();
    }

}
