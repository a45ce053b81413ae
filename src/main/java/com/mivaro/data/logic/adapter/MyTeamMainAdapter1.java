/*
 * Array-backed pager adapter. The page count is the array length, each page is the fragment at
 * that index, and FragmentPagerAdapter keeps the fragments it creates in the manager.
 */
package com.mivaro.data.logic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyTeamMainAdapter1 extends FragmentPagerAdapter {
    private final Fragment[] fragments;

    public MyTeamMainAdapter1(FragmentManager fm,Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }
}
