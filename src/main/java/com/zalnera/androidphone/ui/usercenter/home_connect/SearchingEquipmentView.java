/*
 * Draws a filled circle with two white outlined triangles, a cap pointing up above a triangle
 * pointing down, as a busy indicator. onDraw alternates between two frames and posts its own
 * redraw 600 ms later, so the animation keeps going on its own without outside calls. In the
 * second frame the cap sits 2 dp further left and the lower triangle 2 dp further right than in
 * the first. All points are fixed dp offsets from the top left, and onMeasure uses the minimum
 * suggested size under wrap_content and the given size otherwise.
 */
package com.zalnera.androidphone.ui.usercenter.home_connect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.android.util.DisplayUtil;

/**
 * 模拟刷新View
 */

public class SearchingEquipmentView extends View {
    private Paint strokePaint;
    private Paint fillPaint;
    private Path topPath;
    private Path bottomPath;
    private Path topPath2;
    private Path bottomPath2;
    /**
     * Picks the frame: false draws the first pair of paths, and it is flipped after every draw.
     */
    boolean firstPath = false;
    private Context context;

    public SearchingEquipmentView(Context context) {
        this(context, null);
    }

    public SearchingEquipmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#005474"));

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The 3 dp stroke width is converted to pixels once, when the paints are set up.
        strokePaint.setStrokeWidth(DisplayUtil.dip2px(context, 3));

        // 上面帽子
        topPath = new Path();
        // 下面三角形
        bottomPath = new Path();

        // Second pair of paths, used only for the alternate frame.
        topPath2 = new Path();
        bottomPath2 = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 先画圆
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, fillPaint);

        // Paths are cleared every frame because moveTo and lineTo append to what is already there.
        topPath.reset();
        bottomPath.reset();
        topPath2.reset();
        bottomPath2.reset();

        if (!firstPath) {
            // 画上面帽子
            topPath.moveTo(DisplayUtil.dip2px(context, 23.5), DisplayUtil.dip2px(context, 9));
            // Three points with no close(), so only two sides are stroked; here the side from (35,
            // 19.8) back to the apex at (23.5, 9) is left open.
            topPath.lineTo(DisplayUtil.dip2px(context, 12), DisplayUtil.dip2px(context, 19.8));
            topPath.lineTo(DisplayUtil.dip2px(context, 35), DisplayUtil.dip2px(context, 19.8));
            canvas.drawPath(topPath, strokePaint);

            // 画下面三角形
            bottomPath.moveTo(DisplayUtil.dip2px(context, 9), DisplayUtil.dip2px(context, 26.5));
            bottomPath.lineTo(DisplayUtil.dip2px(context, 32), DisplayUtil.dip2px(context, 26.5));
            bottomPath.lineTo(DisplayUtil.dip2px(context, 21.5), DisplayUtil.dip2px(context, 36));
            canvas.drawPath(bottomPath, strokePaint);
        } else {
            // 画上面帽子
            topPath2.moveTo(DisplayUtil.dip2px(context, 21.5), DisplayUtil.dip2px(context, 9));
            topPath2.lineTo(DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 19.8));
            topPath2.lineTo(DisplayUtil.dip2px(context, 33), DisplayUtil.dip2px(context, 19.8));
            canvas.drawPath(topPath2, strokePaint);

            // 画下面三角形
            bottomPath2.moveTo(DisplayUtil.dip2px(context, 11), DisplayUtil.dip2px(context, 26.5));
            bottomPath2.lineTo(DisplayUtil.dip2px(context, 34), DisplayUtil.dip2px(context, 26.5));
            bottomPath2.lineTo(DisplayUtil.dip2px(context, 23.5), DisplayUtil.dip2px(context, 36));
            canvas.drawPath(bottomPath2, strokePaint);
        }

        firstPath = !firstPath;
        // Posting the next redraw from inside onDraw keeps the two frames swapping every 600 ms
        // for as long as the view keeps being drawn.
        this.postInvalidateDelayed(600);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        // AT_MOST (wrap_content) takes the larger of minWidth and the background's minimum;
        // EXACTLY and UNSPECIFIED take the spec size as it is.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = getSuggestedMinimumWidth();
        } else {
            width = widthSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = getSuggestedMinimumHeight();
        } else {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }
}
