package com.selterel.livecore.utils;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Base of the room's tab pagers: each page is a fragment kept by its item id.
 */
public abstract class ExFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * FragmentPagerAdapter keeps each page in the FragmentManager under its item id, which by
     * default is the position.
     */
    public ExFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
