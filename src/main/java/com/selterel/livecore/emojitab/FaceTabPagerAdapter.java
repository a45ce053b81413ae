/*
 * Serves a fixed list of page views to a ViewPager, using each view itself as the page key.
 * instantiateItem adds the view to the container and returns it, which is why isViewFromObject
 * compares by identity. A null or empty list gives zero pages.
 */
package com.selterel.livecore.emojitab;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FaceTabPagerAdapter extends PagerAdapter {
    private List<View> pages;

    public FaceTabPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are left attached to the container rather than removed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (pages != null && pages.size() > 0) container.addView(pages.get(position));
        return pages != null && pages.size() > 0 ? pages.get(position) : null;
    }
}
