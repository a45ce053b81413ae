/*
 * Pager adapter that serves fragments and titles from two lists passed in at construction, both
 * indexed by page position. The count comes from the fragment list, so the title list needs at
 * least as many entries, in the same order.
 */
package com.selterel.tga.clean.contributelist.fullscreencontribute;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import javax.inject.Inject;

public class ContributeListPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;


    @Inject
    public ContributeListPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // Read from the shared list on each call.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
