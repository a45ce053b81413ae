package com.selviren.liveroom.module.live.pull.half;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given fragments in their order.
 */
public class SimpleFragPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is held, not copied.
     */
    private final List<? extends Fragment> mFragments;

    public SimpleFragPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when it has not made it yet and then reuses
        // the one the manager kept, so later list changes do not replace pages already made.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
