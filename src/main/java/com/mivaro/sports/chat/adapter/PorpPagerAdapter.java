/*
 * Pager adapter over a list of ready-made views with a parallel list of titles, using each view as
 * its own page key. Unlike PorpAdapter, it has no empty-list guards.
 */
package com.mivaro.sports.chat.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PorpPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<View>();
    private List<String> titles = new ArrayList<String>();

    public PorpPagerAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity match works because instantiateItem returns the very view it added.
        return (view == o);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position; this matches the page object because both refer to the same view.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        viewGroup.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed like views, so the title list needs an entry for every view position
        // or this throws.
        return titles.get(position);
    }

    ;
}
