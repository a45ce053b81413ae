package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * PagerAdapter that reuses views removed in destroyItem, grouped by view type, instead of
 * inflating a new one each time.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler recycleBin;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(final ViewRecycler viewRecycler) {
        recycleBin = viewRecycler;
        // This is called from the constructor, before subclass fields are initialised, so an
        // override must return a constant.
        viewRecycler.setViewTypeCount(getViewTypeCount());
    }

    /**
     * @return The view for the given position; convertView is a recycled view of the same type, or null.
     */
    public abstract View getView(final int position, final View convertView, final ViewGroup container);

    /**
     * @return The number of view types created by {@link #getView}; 1 by default.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * @param position The position of the item within the adapter's data set.
     * @return The view type of the item; -1 means its view is not recycled.
     */
    public int getItemViewType(final int position) {
        return 0;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        final View view = (View) object;
        container.removeView(view);

        final int viewType = getItemViewType(position);
        // Views of type -1 are dropped instead of being kept for reuse.
        if (viewType != -1) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        final int viewType = getItemViewType(position);
        final View scrapView = viewType != -1 ? recycleBin.getScrapView(position, viewType) : null;
        final View view = getView(position, scrapView, container);
        container.addView(view);

        return view;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        // instantiateItem returns the view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Active views go to the recycler before the pager is told the data changed.
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

}
