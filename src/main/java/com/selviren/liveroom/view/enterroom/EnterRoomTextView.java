/*
 * Single-line text view that can scroll its content left when the text is wider than a fixed 170dp
 * window. Each setText puts the text back at its unscrolled start. startTextAnim then slides it
 * just far enough to reveal the end.
 */
package com.selviren.liveroom.view.enterroom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.selviren.liveroom.base.utils.Util;

public class EnterRoomTextView extends TextView {

    public EnterRoomTextView(Context context) {
        this(context, null);
    }

    public EnterRoomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterRoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width argument passed on is the view's previously measured width, not the width spec
        // supplied by the parent.
        super.onMeasure(getMeasuredWidth(), heightMeasureSpec);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // startTextAnim leaves the view shifted left, so new text would start part-scrolled
        // without this reset.
        setTranslationX(0);
    }

    /**
     * 启动文字滚动
     */
    public void startTextAnim() {
        int animWidth = (int) getPaint().measureText(getText().toString());
        int boundWidth = Util.dp2px(getContext(), 170);
        // The overflow is measured in pixels: at density 2, a 400px text against a 340px bound
        // gives 60, so the text moves from 0 to -60 over 1500ms. Text that fits gives zero or
        // less, and no animation runs.
        int startDis = animWidth - boundWidth;
        if (startDis > 0) {
            ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -startDis);
            enterAnimator.setDuration(1500);
            enterAnimator.setInterpolator(new LinearInterpolator());
            enterAnimator.start();
        }
    }
}
