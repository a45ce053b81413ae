/*
 * ImageView that dims itself while pressed by switching its image alpha between 100 and 255 on
 * each drawable-state change. setDontShowAlphaState(true) turns the effect off.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class TouchEffectImageView extends ImageView {
    private boolean dontShowAlphaState;

    public TouchEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // When the effect is turned off, the alpha keeps its last value, so turning it off during
        // a press leaves the image dimmed.
        if (!dontShowAlphaState) {
            if (isPressed()) {
                // setAlpha(int) sets the image alpha on a 0 to 255 scale, so 100 is about 39%
                // opacity; it affects the drawable, not the background.
                setAlpha(100);
            } else {
                setAlpha(255);
            }
        }
    }

    /**
     * 是否显示 图片没 pressed ，pressed 不同的状态
     *
     * @param dontShowAlphaState
     */
    public void setDontShowAlphaState(boolean dontShowAlphaState) {
        this.dontShowAlphaState = dontShowAlphaState;
    }
}
