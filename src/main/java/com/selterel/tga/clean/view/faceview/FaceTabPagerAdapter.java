/*
 * Serves a fixed list of ready-made views to a ViewPager, using each view itself as its page key.
 */
package com.selterel.tga.clean.view.faceview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FaceTabPagerAdapter extends PagerAdapter {

    private List<View> views;

    public FaceTabPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (views != null && views.size() > 0) {
            View view = views.get(position);
            container.addView(view);
        }
        // Returns the same view that was added, so the identity check in isViewFromObject matches
        // it. With a null or empty list, nothing is added and null is returned.
        return views != null && views.size() > 0 ? views.get(position) : null;
    }

}
