/*
 * Draws a speech bubble: a pill body with semicircular ends, filled with a diagonal gradient
 * between two color resources, and a small pointer hanging from the bottom edge near the right
 * end. The bottom cornerSize pixels are left for the pointer, so the body is measured height minus
 * cornerSize tall.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.comment.util.DisplayUtil2;

/**
 * 机器人自动回复气泡
 */

public class RobotTipView extends View {

    private int cornerSize;
    private Paint paint;
    private int arrowWidth;

    public RobotTipView(Context context) {
        this(context, null);
    }

    public RobotTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RobotTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        arrowWidth = DisplayUtil2.dpToPx(context, 15);
        cornerSize = DisplayUtil2.dpToPx(context, 8);
    }

    private void drawBubble(Path path, Canvas canvas) {
        // The gradient runs from the top-left to the bottom-right corner and is rebuilt on each
        // draw, so it follows size changes.
        LinearGradient linearGradient = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(),
                getResources().getColor(R.color.color_tip_start),
                getResources().getColor(R.color.color_tip_end),
                Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);

        path.reset();
        // Starts where the left semicircle meets the top edge; the end radius is half the body
        // height. With measured height 48 and cornerSize 8, the body is 40 tall and the radius 20.
        path.moveTo((getMeasuredHeight() - cornerSize) / 2, 0);
        path.lineTo(getMeasuredWidth() - (getMeasuredHeight() - cornerSize) / 2, 0);
        path.arcTo(new RectF(getMeasuredWidth() - (getMeasuredHeight() - cornerSize), 0, getMeasuredWidth(),
                        getMeasuredHeight() - cornerSize),
                -90, 180);

        // Pointer: from 16 px left of the end arc, down to full height 12 px from it, then back up
        // arrowWidth further left. With width 200, radius 20 and arrowWidth 15, it goes (164,40),
        // (168,48), (153,40). The 16 and 12 are raw pixels, unlike the dp-based widths.
        path.lineTo(getMeasuredWidth() - (getMeasuredHeight() - cornerSize) / 2 - 16, getMeasuredHeight() - cornerSize);
        path.lineTo(getMeasuredWidth() - (getMeasuredHeight() - cornerSize) / 2 - 12, getMeasuredHeight());
        path.lineTo(getMeasuredWidth() - (getMeasuredHeight() - cornerSize) / 2 - 12 - arrowWidth, getMeasuredHeight() - cornerSize);
        path.lineTo((getMeasuredHeight() - cornerSize) / 2, getMeasuredHeight() - cornerSize);

        // Left semicircle from bottom back to top; close joins it to the start point.
        path.arcTo(new RectF(0, 0, getMeasuredHeight() - cornerSize, getMeasuredHeight() - cornerSize), 90, 180);
        path.close();

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        drawBubble(path, canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
