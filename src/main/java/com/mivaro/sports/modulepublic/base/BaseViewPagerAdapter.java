/*
 * Serves a fixed list of BaseFragment pages to a ViewPager, titled by each fragment's getPageName.
 * A null or empty list is replaced by a new empty list; otherwise the caller's list itself is
 * kept.
 */
package com.mivaro.sports.modulepublic.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mivaro.sports.modulepublic.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 适用于ViewPager+Fragment的通用Adapter
 */

public class BaseViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public BaseViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        if (!ListUtils.isEmpty(fragmentList)) {
            fragments = fragmentList;
        } else {
            fragments = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie within 0 to getCount() - 1, or the list throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        //BaseFragment的位置总是视为已改变
        if (object instanceof BaseFragment) {
            // On notifyDataSetChanged the ViewPager then drops every BaseFragment page and fetches
            // it again through getItem.
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getPageName();
    }

}
