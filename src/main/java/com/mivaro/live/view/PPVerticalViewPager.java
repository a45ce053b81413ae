/*
 * Turns the horizontal ViewPager into one that pages with vertical swipes. Touch events are
 * rescaled with their axes swapped before the parent's gesture handling sees them.
 * DefaultTransformer cancels the built-in sideways page offset, moves pages vertically instead and
 * fades them as they leave.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PPVerticalViewPager extends ViewPager {
    public PPVerticalViewPager(Context context) {
        this(context, null);
    }

    public PPVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installing the transformer here gives every instance a vertical layout; without it,
        // pages would still sit side by side while responding to vertical drags.
        setPageTransformer(false, new DefaultTransformer());
    }

    // 交换触摸事件的x、y坐标，使水平滑动的ViewPager按垂直方向响应
    private MotionEvent convertEvent(MotionEvent event) {
        float width= getWidth();
        float height = getHeight();
        // Swaps the axes while scaling each to the other dimension: in a 1080x1920 view, a touch
        // at (100, 1920) becomes (1080, about 177.8), so dragging down reads as dragging right.
        // The event is changed in place and returned.
        event.setLocation(event.getY() / height * width,event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final boolean result  = super.onInterceptTouchEvent(convertEvent(ev));
        // Swapping a second time restores the original coordinates because the scale factors
        // cancel, so children still receive the real touch position once interception is decided.
        convertEvent(ev);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(convertEvent(ev));
    }

    public static class DefaultTransformer implements PageTransformer {
        /**
         * Apply a property transformation to the given page.
         *
         * @param page     Apply the transformation to this page
         * @param position Position of page relative to the current front-and-center
         */
        @Override
        public void transformPage(View page, float position) {
            float alpha = 0;
            // Alpha is 1 - |position| for positions in (-1, 1] and 0 elsewhere. At position 0.25
            // the page is 0.75 opaque and, through the translations below, sits a quarter of its
            // height lower with no sideways offset.
            if (0 <= position && position <= 1) {
                alpha = 1 - position;
            } else if (-1 < position && position < 0) {
                alpha = position + 1;
            }
            page.setAlpha(alpha);
            page.setTranslationX(page.getWidth() * -position);
            float yPosition = position * page.getHeight();
            page.setTranslationY(yPosition);
        }
    }
}
