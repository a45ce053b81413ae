package com.mivaro.sports.modulepublic.utils;

import android.support.v4.view.ViewPager;

/**
 * Gives a pager the fixed-duration page scroller.
 */
public class ViewPagerUtils {

    public static void setup(ViewPager viewPager) {
        if (viewPager != null) {
            ViewPagerScrollerUtils.replaceScroller(viewPager);
        }
    }

    /**
     * Same as setup; a null pager is ignored by both.
     */
    public static void init(ViewPager viewPager) {
        setup(viewPager);
    }
}
