/*
 * Draws a horizontal bar split into a red-gradient left part and a blue-gradient right part, with
 * a slanted white band of whiteWidth between them at dividerX. onMeasure fixes the size, the slant
 * offset, the corner radius and, if needed, the divider. setProgress moves the divider from a
 * ratio, directly or by a ValueAnimator, and calls invalidate. onDraw then builds the three closed
 * outlines in turn with one shared Path and Paint.
 */
package com.mivaro.live2.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidphone.sport.R;

public class DisputeView extends View {

    private int angle; // 顶点与左右边形成的角度
    private int whiteWidth;
    private float slantOffset; //顶点与底边 横坐标的偏移量
    private int shadowWidth; //阴影的宽度
    private int shadowInterval; //阴影在分隔线的两边的距离
    private int filletRadius; //顶点处的圆角半径

    private int redStartColor;
    private int redEndColor;
    private int redShadowStartColor;
    private int redShadowEndColor;
    private int blueStartColor;
    private int blueEndColor;
    private int blueShadowStartColor;
    private int blueShadowEndColor;


    private float dividerX; //白线的横坐标
    private Paint paint;
    private float progress = 0.5f; //默认为0.5, 分成两等份
    private boolean progressSet = false; //用于判断用户是否设置过progress

    private int viewWidth;
    private int viewHeight;

    public DisputeView(Context context) {
        this(context, null);
    }

    public DisputeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisputeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DisputeViewAttr);
        // Defaults: angle 45, whiteWidth and the two shadow sizes 20px, fillet 10 read as a plain
        // int and converted from dp on the next line.
        angle = ta.getInt(R.styleable.DisputeViewAttr_angle, 45);
        whiteWidth = ta.getDimensionPixelSize(R.styleable.DisputeViewAttr_whiteWidth, 20);
        filletRadius = ta.getInt(R.styleable.DisputeViewAttr_fillet, 10);
        filletRadius = dpToPx(filletRadius);
        shadowWidth = ta.getDimensionPixelSize(R.styleable.DisputeViewAttr_shadowWidth, 20);
        shadowInterval = ta.getDimensionPixelSize(R.styleable.DisputeViewAttr_shadowInterval, 20);

        redStartColor = ta.getColor(R.styleable.DisputeViewAttr_redStartColor, Color.RED);
        redEndColor = ta.getColor(R.styleable.DisputeViewAttr_redEndColor, Color.RED);
        redShadowStartColor = ta.getColor(R.styleable.DisputeViewAttr_redShadowStartColor, Color.RED);
        redShadowEndColor = ta.getColor(R.styleable.DisputeViewAttr_redShadowEndColor, Color.RED);

        blueStartColor = ta.getColor(R.styleable.DisputeViewAttr_blueStartColor, Color.BLUE);
        blueEndColor = ta.getColor(R.styleable.DisputeViewAttr_blueEndColor, Color.BLUE);
        blueShadowStartColor = ta.getColor(R.styleable.DisputeViewAttr_blueShadowStartColor, Color.BLUE);
        blueShadowEndColor = ta.getColor(R.styleable.DisputeViewAttr_blueShadowEndColor, Color.BLUE);

        ta.recycle();


        initPaint();

    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 画红色区域
     *
     * @param tempPath
     */
    private void drawRedPart(Path tempPath, Canvas canvas) {

        //渐变色填充
        LinearGradient shader = new LinearGradient(0, 0, dividerX, viewHeight, redStartColor, redEndColor, Shader.TileMode.CLAMP);

        //红色
        tempPath.reset();
        //第一个圆角
        tempPath.moveTo(0f, filletRadius);
        // Each corner is a quadratic curve whose control point is the sharp corner itself, so the
        // curve starts and ends filletRadius pixels from it; the outline then runs along the top
        // to dividerX and slants down to dividerX - slantOffset.
        tempPath.quadTo(
                0f, 0f,
                filletRadius, 0f
        );
        //画顶部的线
        tempPath.lineTo(dividerX, 0f);
        //画斜线
        tempPath.lineTo(dividerX - slantOffset, viewHeight);
        //画底部的线
        tempPath.lineTo(filletRadius, viewHeight);
        //第二个圆角
        tempPath.quadTo(
                0, viewHeight,
                0, viewHeight - filletRadius);

        //左边到第一个圆角的线
        tempPath.lineTo(0, filletRadius);

        tempPath.close(); //闭合曲线
        // The red gradient spans from the top-left corner to (dividerX, viewHeight), so it
        // stretches and shrinks with the divider.
        paint.setShader(shader);
        canvas.drawPath(tempPath, paint);

        canvas.drawCircle(2f, 2f, 1, paint);
    }

    /**
     * 画蓝色区域
     *
     * @param tempPath
     */
    private void drawBluePart(Path tempPath, Canvas canvas) {
        // Same Path as the red part, reset so the red outline is not drawn again; the blue outline
        // starts whiteWidth right of the divider to leave room for the white band.
        tempPath.reset();
        //蓝色
        tempPath.moveTo(dividerX + whiteWidth, 0f);
        tempPath.lineTo(viewWidth - filletRadius, 0f);
        //第一个圆角
        tempPath.quadTo(
                viewWidth, 0f,
                viewWidth, filletRadius
        );
        //右边到第二个圆角的线
        tempPath.lineTo(viewWidth, viewHeight - filletRadius);
        //第二个圆角
        tempPath.quadTo(
                viewWidth, viewHeight,
                viewWidth - filletRadius, viewHeight
        );
        //底部到斜线
        tempPath.lineTo(dividerX + whiteWidth - slantOffset, viewHeight);
        tempPath.close(); //闭合曲线

        // The gradient starts at the bottom end of the slant, the leftmost point of the blue
        // outline, and ends at the bottom-right corner.
        LinearGradient shader = new LinearGradient(dividerX + whiteWidth - slantOffset, 0, viewWidth, viewHeight, blueStartColor, blueEndColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawPath(tempPath, paint);
    }

    private void setPaintColor(int colorId) {
        paint.setColor(getContext().getResources().getColor(colorId));
    }

    //dp转px
    public int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) ((dp) * density + 0.5f);
    }

    /**
     * 设置两个队伍的比例
     *
     * @param progress  pk进度 取值:0.03~0.97 大于0.97和小于0.03按0.97和0.03算
     * @param isAnimate true:动画
     */
    public void setProgress(float progress, boolean isAnimate) {
        progressSet = true;

        //限制在0.03~0.97之间
        progress = progress <= 0.03 ? 0.03f : progress;
        // Clamp example: 1.2 becomes 0.97 and 0 becomes 0.03, so each side keeps at least 3% of
        // the width.
        progress = progress >= 0.97 ? 0.97f : progress;

        if (!isAnimate) { //不要动画直接设置
            // Before the first measure viewWidth is 0, so dividerX becomes 0 here and onMeasure
            // later recomputes it from the stored progress.
            dividerX = viewWidth * progress;
            invalidate();
        } else {
            // Animates from the last stored progress, not from the current divider position, to
            // the clamped target over 1000 ms, redrawing on each frame.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.progress, progress);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (Float) animation.getAnimatedValue();
                    dividerX = progress * viewWidth;
                    invalidate();
                }
            });
            valueAnimator.start();
        }

        // Stored right away rather than when the animation ends, so a later call animates from
        // this target.
        this.progress = progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path tempPath = new Path();

        drawRedPart(tempPath, canvas);
        drawBluePart(tempPath, canvas);

        //白色线
        tempPath.reset();
        tempPath.moveTo(dividerX, 0f);
        tempPath.lineTo(dividerX + whiteWidth, 0f);
        tempPath.lineTo(dividerX + whiteWidth - slantOffset, viewHeight);
        tempPath.lineTo(dividerX - slantOffset, viewHeight);
        tempPath.close(); //闭合曲线
        setPaintColor(R.color.white);
        // The shader left by the blue part would otherwise override the plain white color, so it
        // is cleared after the color is set.
        paint.setShader(null); //取消渐变
        canvas.drawPath(tempPath, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Width always takes the spec size; height does too, except for AT_MOST (such as
        // wrap_content), where it becomes 20dp.
        viewWidth = widthSize;
        viewHeight = heightSize;
        if (widthMode == MeasureSpec.AT_MOST) {
            viewWidth = widthSize;
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            viewHeight = dpToPx(20);
        }

        // The factor uses integer math: angles 1 to 45 give 1 (2 * 45 / 90 = 1), so the slant
        // shifts by the full height; angles 46 to 90 give 0, an upright band.
        slantOffset = viewHeight * (2 * (90 - angle) / 90); //计算顶点与底边横坐标的偏移量
        if (!progressSet) { //用户没设置 progress 图中间开始
            dividerX = viewWidth / 2;
        }
        // Catches a progress set before measuring, when setProgress computed dividerX from a zero
        // width.
        if (dividerX == 0) {
            dividerX = progress * viewWidth; //尚未得到分隔线位置时按 progress 计算
        }
        // Keeps the corner curves from crossing: with height 40, a 60px radius is cut to 20, while
        // the +1 lets a radius of 21 pass unchanged.
        if (filletRadius > (viewHeight / 2 + 1)) {
            filletRadius = viewHeight / 2;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }



}
