/*
 * Makes an image look rounded: it draws the image, then paints white over the area outside a
 * rounded rectangle, then strokes the rounded outline in light grey. onLayout builds both paths to
 * the current size and onDraw only paints them, so drawing uses the shape from the last layout
 * pass. The corner radius comes from the radius1 attribute and defaults to 2 dp.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.utils.DensityUtil;

public class RoundImageView extends AppCompatImageView {
    private float radius;
    private Paint paint; // 画笔
    private int strokeWidth;
    private Path fillPath = new Path();
    private Path strokePath = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        int defRadius = DensityUtil.dp2px(getContext(), 2);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // getDimensionPixelSize rounds the attribute to whole pixels; the defRadius fallback is
        // already in pixels.
        radius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_radius1, defRadius);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

        // The stroke width is in pixels, not dp, so the outline is a 1 px line at every density.
        strokeWidth = 1;
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF(0, 0, this.getWidth(), this.getHeight());

        // Painted after super.onDraw, so the white fill covers the image corners.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawPath(fillPath, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#f2f2f2"));
        canvas.drawPath(strokePath, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        // The paths are rebuilt from scratch on every layout pass. The fill traces the rounded
        // outline, then the outer rectangle, so the region
        // between the two gets filled.
        fillPath.reset();
        strokePath.reset();
        // Each quadTo uses the true corner as its control point. With radius 4, the top-left curve
        // runs from (4,0) to (0,4) and bends toward (0,0).
        fillPath.moveTo(radius, 0);
        fillPath.quadTo(0, 0, 0, radius);
        fillPath.lineTo(0, height - radius);
        fillPath.quadTo(0, height, radius, height);
        fillPath.lineTo(width - radius, height);
        fillPath.quadTo(width, height, width, height - radius);
        fillPath.lineTo(width, radius);
        fillPath.quadTo(width, 0, width - radius, 0);
        fillPath.lineTo(width, 0);
        fillPath.lineTo(width, height);
        fillPath.lineTo(0, height);
        fillPath.lineTo(0, 0);
        fillPath.lineTo(radius, 0);
        // Same rounded outline as the fill, without the outer rectangle, so only the border line
        // is stroked.
        strokePath.moveTo(radius, 0);
        strokePath.quadTo(0, 0, 0, radius);
        strokePath.lineTo(0, height - radius);
        strokePath.quadTo(0, height, radius, height);
        strokePath.lineTo(width - radius, height);
        strokePath.quadTo(width, height, width, height - radius);
        strokePath.lineTo(width, radius);
        strokePath.quadTo(width, 0, width - radius, 0);
        strokePath.lineTo(radius, 0);
    }

}
