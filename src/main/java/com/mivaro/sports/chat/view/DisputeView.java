/*
 * Draws a horizontal bar split into a red left part and a blue right part by a slanted white
 * stripe, showing how a contest divides between two sides. The constructor reads shape and colors
 * from the DisputeViewAttr styleable. onMeasure fixes the size, the slant offset and the divider
 * position. onDraw then paints red, blue and the white stripe in that order with one shared Paint.
 * setProgress moves the divider at once or through a one-second ValueAnimator, and keeps the
 * chosen ratio in progress so a later measure or animation can start from it.
 */
package com.mivaro.sports.chat.view;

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

import com.mivaro.sports.chat.R;

/**
 *  双方争议状态VIEW
 */

public class DisputeView extends View {
    /**
     * Size from the last onMeasure; every path and gradient is built from these, so nothing is
     * drawn in the right place before the first measure.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * X of the top of the stripe's left edge in pixels; the red part ends here and the blue part
     * begins whiteWidth further right.
     */
    private float dividerX;
    /**
     * Horizontal distance the divider leans over the full height: the bottom of each edge sits
     * this far left of its top.
     */
    private float slantOffset;
    /**
     * Last clamped ratio passed to setProgress, 0.5 until one is given; it is the start value of
     * the next animation and rebuilds dividerX when that was set while the width was still 0.
     */
    private float progress = 0.5f;
    /**
     * Once true, onMeasure no longer resets the divider to the middle.
     */
    private boolean positionSet = false;


    /**外观属性**/
    private int angle;          //分界线斜率角度
    private int whiteWidth;     //界线宽度
    private int fillet;         //矩形弧角半径

    private int shadowWidth;
    private int shadowInterval;

    private int redStartColor;
    private int redEndColor;
    private int redShadowStartColor;
    private int redShadowEndColor;

    private int blueStartColor;
    private int blueEndColor;
    private int blueShadowStartColor;
    private int blueShadowEndColor;

    private Paint paint;

    public DisputeView(Context context) {
        this(context,null);
    }

    public DisputeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisputeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes missing from the XML fall back to the defaults below, such as 45 degrees and
        // solid red and blue.
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.DisputeViewAttr);

        angle = attributeArray.getInt(R.styleable.DisputeViewAttr_angle,45);
        whiteWidth = attributeArray.getDimensionPixelSize(R.styleable.DisputeViewAttr_whiteWidth,20);
        fillet = attributeArray.getInt(R.styleable.DisputeViewAttr_fillet,10);

        // fillet is read as a plain integer and treated as dp here, while whiteWidth and the
        // shadow sizes come back from getDimensionPixelSize already in pixels; example: 10 at
        // density 3 becomes 30 px.
        fillet = dpToPx(fillet);

        shadowWidth = attributeArray.getDimensionPixelSize(R.styleable.DisputeViewAttr_shadowWidth,20);
        shadowInterval = attributeArray.getDimensionPixelSize(R.styleable.DisputeViewAttr_shadowInterval,20);

        redStartColor = attributeArray.getColor(R.styleable.DisputeViewAttr_redStartColor,Color.RED);
        redEndColor = attributeArray.getColor(R.styleable.DisputeViewAttr_redEndColor,Color.RED);
        redShadowStartColor = attributeArray.getColor(R.styleable.DisputeViewAttr_redShadowStartColor,Color.RED);
        redShadowEndColor = attributeArray.getColor(R.styleable.DisputeViewAttr_redShadowEndColor,Color.RED);

        blueStartColor = attributeArray.getColor(R.styleable.DisputeViewAttr_blueStartColor,Color.BLUE);
        blueEndColor = attributeArray.getColor(R.styleable.DisputeViewAttr_blueEndColor,Color.BLUE);
        blueShadowStartColor = attributeArray.getColor(R.styleable.DisputeViewAttr_blueShadowStartColor,Color.BLUE);
        blueShadowEndColor = attributeArray.getColor(R.styleable.DisputeViewAttr_blueShadowEndColor,Color.BLUE);

        // Recycling must come after the last read, because the array can't be used afterwards.
        attributeArray.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Builds the red shape with rounded left corners and a slanted right edge running from
     * (dividerX, 0) down to (dividerX - slantOffset, viewHeight), then fills it with a gradient
     * from the top-left corner to the bottom of the divider. The path is reset first because
     * onDraw reuses one Path for all three shapes.
     */
    private void drawRedPart(Path path, Canvas canvas) {
        LinearGradient linearGradient = new LinearGradient(0,0,dividerX,viewHeight,redStartColor,redEndColor, Shader.TileMode.CLAMP);
        path.reset();
        path.moveTo(0,fillet);                  //左上圆角矩形
        // quadTo with the corner point as control point gives an approximate round corner of
        // radius fillet.
        path.quadTo(0,0,fillet,0);
        path.lineTo(dividerX,0);
        path.lineTo(dividerX - slantOffset,viewHeight);
        path.lineTo(fillet,viewHeight);
        path.quadTo(0,viewHeight,0,viewHeight - fillet);
        path.lineTo(0,fillet);

        path.close();
        // While a shader is set it takes the place of the paint's color, so the gradient colors
        // decide the fill.
        paint.setShader(linearGradient);
        canvas.drawPath(path,paint);
        canvas.drawCircle(2,2,1,paint);
    }

    /**
     * The blue shape starts whiteWidth to the right of the red edge and runs parallel to it, so
     * exactly the stripe width lies between the two parts; its right corners are rounded the same
     * way as the red left corners, and close() draws the last slanted edge back to the start.
     */
    private void drawBluePart(Path path, Canvas canvas) {
        path.reset();
        path.moveTo(dividerX + whiteWidth,0);
        path.lineTo(viewWidth - fillet,0);
        path.quadTo(viewWidth,0,viewWidth,fillet);
        path.lineTo(viewWidth,viewHeight - fillet);
        path.quadTo(viewWidth,viewHeight,viewWidth - fillet,viewHeight);
        path.lineTo(dividerX + whiteWidth - slantOffset,viewHeight);
        path.close();

        // The gradient starts at the bottom of the blue part's slanted edge and ends at the
        // bottom-right corner.
        LinearGradient linearGradient = new LinearGradient(dividerX  + whiteWidth - slantOffset,0,
                viewWidth,viewHeight,blueStartColor,blueEndColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawPath(path,paint);
    }

    private void setPaintColor(int colorId){
        paint.setColor(getContext().getResources().getColor(colorId));
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; example: 15 dp at density 1.5
     * gives 22.5 + 0.5, which is 23 px.
     */
    public int dpToPx(int paramValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (paramValue * scale + 0.5f);
    }

    /**
     * 比例设置进度(0.0 ~ 1.0)
     */
    public void setProgress(float rate,boolean isAnimator) {
        // Marks the divider as placed by the caller, so onMeasure stops centering it.
        positionSet = true;

        // Keeps the ratio between 0.03 and 0.97 so neither side shrinks to nothing; example: 0
        // becomes 0.03 and 1.2 becomes 0.97.
        if(rate <= 0.03){
            rate = 0.03f;
        }

        if(rate >= 0.97){
            rate = 0.97f;
        }

        // Without animation the divider jumps to the ratio of the current width. Before the first
        // measure viewWidth is 0, so dividerX becomes 0 and onMeasure later rebuilds it from
        // progress.
        if(!isAnimator){
            dividerX = viewWidth * rate;
            invalidate();
        }else{
            // Animates from the previously stored ratio to the new one over 1000 ms, turning each
            // frame's value into a pixel position and redrawing.
            ValueAnimator animator = ValueAnimator.ofFloat(progress,rate);
            animator.setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = ((Float)animation.getAnimatedValue()).floatValue();
                    dividerX = value * viewWidth;
                    invalidate();
                }
            });
            animator.start();
        }

        // Stored right away rather than when the animation ends, so the next call starts from this
        // target.
        progress = rate;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // One Path serves all three shapes; each step resets it before drawing.
        final Path path = new Path();
        drawRedPart(path,canvas);
        drawBluePart(path,canvas);

        //white
        path.reset();
        // The white stripe is the parallelogram between the red and blue edges. The shader has to
        // be cleared, or the blue gradient left on the paint would hide the white color.
        path.moveTo(dividerX,0);
        path.lineTo(dividerX + whiteWidth,0);
        path.lineTo(dividerX + whiteWidth - slantOffset,viewHeight);
        path.lineTo(dividerX - slantOffset,viewHeight);
        path.close();

        setPaintColor(R.color.white);
        paint.setShader(null);
        canvas.drawPath(path,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rawWidth = MeasureSpec.getSize(widthMeasureSpec);
        int wmode = MeasureSpec.getMode(widthMeasureSpec);

        int rawHeight = MeasureSpec.getSize(heightMeasureSpec);
        int hmode = MeasureSpec.getMode(heightMeasureSpec);

        // Both sizes start from the spec's size, whatever its mode.
        viewWidth = rawWidth;
        viewHeight = rawHeight;

        if(wmode == MeasureSpec.AT_MOST){
            viewWidth = rawWidth;
        }

        // When the height is only bounded, as with wrap_content, a fixed 20 dp is used instead of
        // the available space.
        if(hmode == MeasureSpec.AT_MOST){
            viewHeight = dpToPx(20);
        }

        // This is integer arithmetic: (90 - angle) * 2 / 90 truncates, so angles 1 to 45 give 1
        // and an offset equal to the full height, while 46 to 90 give 0 and a vertical divider.
        slantOffset =  viewHeight * (((90 - angle) * 2) / 90);

        // Until setProgress is called the divider is centered; integer division drops the half
        // pixel on odd widths.
        if(!positionSet) {
            dividerX = viewWidth / 2;
        }

        //修正有xml 外界设置的进度
        if(dividerX == 0){
            // Example: setProgress(0.3f, false) before the first measure left dividerX at 0; with
            // a width of 600 it becomes 180 here.
            dividerX = progress * viewWidth;
        }

        // Caps the corner radius at half the height so the top and bottom curves don't overlap;
        // example: with height 40, fillet 30 exceeds 21 and becomes 20, while fillet 21 is kept.
        if(fillet > (viewHeight / 2 + 1)){
            fillet = viewHeight / 2;
        }

        setMeasuredDimension(viewWidth,viewHeight);
    }
}
