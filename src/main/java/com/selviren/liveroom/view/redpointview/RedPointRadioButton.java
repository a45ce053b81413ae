/*
 * A radio button that can paint a filled dot near its top-right corner, above the control's own
 * drawing. Each size change recomputes the anchor from the width and radius, and the offset and
 * radius setters move or resize the dot from there. The dot is drawn only while visibility is on,
 * and it starts hidden.
 */
package com.selviren.liveroom.view.redpointview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.selterel.tga.R;

public class RedPointRadioButton  extends AppCompatRadioButton implements IRedPointView {
    boolean redPointVisible = false;


    /**
     * Base center of the dot, before the offset. It is derived in onSizeChanged from the radius
     * current then.
     */
    private float left;
    private float top;

    private Paint redPointPaint;
    private int colorRes = R.color.red_point_default_color;
    private float density;

    /**
     * Pixel offset and radius. The dp setters scale by the density cached in init.
     */
    float x = 0, y = 0;
    float radius = 10;

    public RedPointRadioButton(Context context) {
        super(context);
        init();
    }

    public RedPointRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedPointRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Density is cached here for the dp setters. The paint color starts from the default
     * color resource.
     */
    private void init(){
        redPointPaint = new Paint();
        redPointPaint.setAntiAlias(true);
        redPointPaint.setStyle(Paint.Style.FILL);
        redPointPaint.setColor(getResources().getColor(colorRes));
        density = getResources().getDisplayMetrics().density;
    }



    @Override
    public boolean isRedPointVisible() {
        return redPointVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the radio button so the dot overlays it. With width 120 and radius 10 the
        // center is (100, 10), and x and y shift it from there.
        if(redPointVisible) {
            canvas.drawCircle(left + x, top + y, radius, redPointPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        left = w - radius * 2;
        top = radius;
    }


    @Override
    public void setColor( @ColorRes int colorRes) {
        // Stores the id, applies its color to the paint and redraws.
        this.colorRes = colorRes;
        redPointPaint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    @Override
    public void setPosition(float x,float y) {
        // No redraw is requested here or in setRadius, so the change takes effect at the next
        // draw. A new radius keeps the old anchor until the size changes again.
        this.x=x;
        this.y=y;
    }

    @Override
    public void setPositionInDp(int x, int y) {
        // For example, 5 dp at density 3 becomes 15 px.
        setPosition(x * density, y * density);
    }


    @Override
    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public void setRadiusInDp(int radius) {
        setRadius(radius * density);
    }

    @Override
    public void setRedPointVisible(boolean redPointVisible) {
        this.redPointVisible = redPointVisible;
        invalidate();
    }
}
