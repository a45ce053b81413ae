/*
 * Gives a ViewPager a fixed list of already-built page views and titles. A page's view is added to
 * the container when it is needed and removed when it is destroyed. The view itself is the page
 * key, so isViewFromObject is an identity check.
 */
package com.mivaro.live2.logic.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LiveMatchDataViewPagerAdapter extends PagerAdapter {

    private List<View> pageViews;
    private List<String> pageTitles;

    public LiveMatchDataViewPagerAdapter(List<View> pageViews, List<String> pageTitles) {
        this.pageViews = pageViews;
        this.pageTitles = pageTitles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles are read with the same index as views, so pageTitles needs at least as many
        // entries as pageViews.
        return pageTitles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
