/*
 * Pager adapter that serves fragments and tab titles from two lists given at construction, both
 * indexed by the same page position.
 */
package com.selterel.lzroom.tab.parent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.selterel.livecore.utils.ExFragmentPagerAdapter;

import java.util.List;

public class LiveRoomPagerAdapter extends ExFragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public LiveRoomPagerAdapter(FragmentManager childFragmentManager, List<Fragment> tabFragments, List<String> titles) {
        super(childFragmentManager);
        // The lists are kept by reference, not copied.
        this.fragments = tabFragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages; titles must have at least as many entries as
        // fragments, since getPageTitle indexes it by the same position.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
