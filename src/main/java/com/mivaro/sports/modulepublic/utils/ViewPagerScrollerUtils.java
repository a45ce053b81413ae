/*
 * Replaces the ViewPager's private mScroller field by reflection with a FixedDurationScroller that
 * uses an accelerate interpolator, then sets its duration to 0.
 */
package com.mivaro.sports.modulepublic.utils;

import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateInterpolator;

import java.lang.reflect.Field;

/**
 * 通过反射替换ViewPager的Scroller，并把切换动画时长设为0
 */
public class ViewPagerScrollerUtils {

    public static void replaceScroller(ViewPager viewPager) {
        // If the field lookup or assignment fails, the exception is printed and the pager keeps
        // its existing scroller.
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedDurationScroller scrollert = new FixedDurationScroller(viewPager.getContext(), new AccelerateInterpolator());
            scroller.set(viewPager, scrollert);
            scrollert.setDuration(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
