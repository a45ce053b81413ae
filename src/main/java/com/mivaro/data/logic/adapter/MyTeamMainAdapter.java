/*
 * Pager adapter over a list of fragments held by reference. Page count and pages come straight
 * from that list, and FragmentPagerAdapter keeps each fragment it creates attached to the manager.
 */
package com.mivaro.data.logic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyTeamMainAdapter  extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public MyTeamMainAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
