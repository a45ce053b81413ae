package cn.calvavel.customtablayout;

import android.support.v4.view.ViewPager;

/**
 * A tab strip that follows a ViewPager's pages.
 */
public interface PagerTabLayout extends ViewPager.OnPageChangeListener {

    /**
     * Binds the strip to the pager whose page changes it then follows.
     */
    void setViewPager(ViewPager viewPager);

    void setCurrentItem(int index);
}
