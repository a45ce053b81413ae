/*
 * Pager adapter over a list of ready-made views, where each page's key object is the view itself.
 * Adding and removing views are skipped when the list is empty.
 */
package com.mivaro.sports.chat.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PorpAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<View>();

    public PorpAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by identity, which holds because instantiateItem returns the view it
        // added.
        return (view == o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With an empty list, removal is skipped; with items, the view at that position is
        // removed.
        if (views.size() > 0) {
            container.removeView(views.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        if (views.size() > 0) {
            viewGroup.addView(views.get(position));
            return views.get(position);
        } else {
            // An empty list yields a null page object instead of an index error.
            return null;
        }
    }
}
