/*
 * Draws a brightness indicator: a centred circle icon with up to eight bar icons placed 45° apart
 * around it, their count following the 0–100 level set through setLightProgress. onLayout computes
 * the centre and drawable bounds that onDraw depends on, so nothing is positioned before the first
 * layout.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidphone.R;

public class BrightnessView extends View {

    private Drawable barDrawable;
    private Drawable circleDrawable;
    private int centerX;
    private int centerY;

    //亮度
    private int lightLevel;

    public BrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);

        barDrawable = context.getResources().getDrawable(R.drawable.brightness_baritem);
        circleDrawable = context.getResources().getDrawable(R.drawable.circle_light);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        circleDrawable.draw(canvas);

        if (lightLevel != 0) {
            for (int i = 0; i < 8; i++) {
                // Bars 0 through level×8/100 are drawn, using integer division, so level 50 shows
                // five bars, level 1 shows one, level 100 all eight, and level 0 none.
                if (i > lightLevel * 8 / 100)
                    return;

                canvas.save();
                canvas.rotate(360 / 8 * i, centerX, centerY);

                barDrawable.draw(canvas);

                canvas.restore();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            // The bar sits at the top centre, hanging down from y 0; rotating the canvas about the
            // centre carries each copy around the circle.
            barDrawable.setBounds(centerX - barDrawable.getIntrinsicWidth() / 2, 
                    0, 
                    centerX + barDrawable.getIntrinsicWidth() / 2, 
                    barDrawable.getIntrinsicHeight());
            circleDrawable.setBounds(centerX - circleDrawable.getIntrinsicWidth() / 2, 
                    centerY - circleDrawable.getIntrinsicHeight() / 2,
                    centerX + circleDrawable.getIntrinsicWidth() / 2,
                    centerY + circleDrawable.getIntrinsicHeight() / 2);
        }
    }

    public void setLightProgress(int progress) {
        // Values above 100 keep the previous level but still trigger a redraw.
        if (progress <= 0)
            lightLevel = 0;
        else if (progress <= 100)
            lightLevel = progress;

        this.invalidate();
    }
}
