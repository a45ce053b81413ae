/*
 * Pager adapter that serves a fixed list of fragments with a matching list of tab titles.
 * FragmentStatePagerAdapter may destroy off-screen fragments and keep only their saved state.
 */
package com.mivaro.data.logic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class DataTeamFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    protected DataTeamFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the same position as fragments, but getCount only looks at the fragment list,
        // so the titles list must be at least as long as it.
        return titles.get(position);
    }
}
