/*
 * Serves a fixed list of page fragments to a ViewPager and looks up each page title by position in
 * a two-entry array.
 */
package com.selterel.lzroom.tab.distinguished

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class DistinguishedPagerAdapter(fragmentManager: FragmentManager,
                                private val fragments : List<Fragment>?) :
        FragmentPagerAdapter(fragmentManager) {

    private val titles = arrayOf("守护区", "座驾区")

    override fun getCount(): Int {

        // A null fragment list gives zero pages.
        return fragments?.count() ?: 0
    }

    override fun getItem(position: Int): Fragment? {

        return fragments?.get(position)
    }

    override fun getPageTitle(position: Int): CharSequence {

        // Title positions follow the fragment order from createFragments: 0 is the guard page and
        // 1 is the vehicle page.
        return titles[position]
    }
}
