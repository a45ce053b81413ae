/*
 * Pages through a fixed list of prebuilt RecyclerViews. instantiateItem adds the view at a
 * position to the ViewPager and returns that view as the page key, destroyItem removes it, and
 * isViewFromObject matches views by identity.
 */
package com.mivaro.sports.comment.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EmotionPagerAdapter extends PagerAdapter {

    private List<RecyclerView> pages;

    public EmotionPagerAdapter(List<RecyclerView> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager)container).addView(pages.get(position));
        // Returning the view itself as the key is what makes the identity check in
        // isViewFromObject work.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }
}
