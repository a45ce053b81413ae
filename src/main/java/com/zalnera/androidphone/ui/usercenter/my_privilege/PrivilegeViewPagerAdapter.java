/*
 * Feeds the holder's fragment list to the ViewPager, so the page count is the list size. Page
 * titles come from a fixed three-entry array that is indexed by position, separately from the
 * list.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PrivilegeViewPagerAdapter extends FragmentPagerAdapter {
    private static final String[] titles = { "VIP购买", "我的P币", "联通套餐" };
    final private List<Fragment> fragments;

    public PrivilegeViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    @Override
    public CharSequence getPageTitle(int position) {
        // No bounds check; the activity passes its intent extra here, so key 1 gives the second
        // entry.
        return titles[position];
    }
}
