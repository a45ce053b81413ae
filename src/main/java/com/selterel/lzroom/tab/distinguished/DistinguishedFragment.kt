/*
 * Shows the same two-tab guard and vehicle pager as DistinguishedDialog, embedded as an ordinary
 * fragment. initData reads the fragment's own view property instead of taking a view parameter,
 * attaches the adapter and then binds the tab strip.
 */
package com.selterel.lzroom.tab.distinguished

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import cn.calvavel.customtablayout.SimplePagerTabLayout
import com.selterel.livearch.fragment.BaseFragment
import com.selterel.lzroom.R
import com.selterel.lzroom.tab.distinguished.vehicle.VehicleTabFragment
import com.selterel.lzroom.tab.guard.GuardTabFragment

class DistinguishedFragment : BaseFragment() {

    private var tabLayout : SimplePagerTabLayout? = null

    private var viewPager : ViewPager? = null

    private fun createFragments() : MutableList<Fragment>? {
        return mutableListOf<Fragment>().apply {
            add(GuardTabFragment())
            add(VehicleTabFragment())
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        super.initData(savedInstanceState)

        // If initData runs while view is still null, neither field is set and the pager is never
        // given an adapter.
        tabLayout = view?.let { it.findViewById(R.id.tab_layout) as SimplePagerTabLayout }
        viewPager = view?.let { it.findViewById(R.id.vp) as ViewPager }

        // The page fragments belong to this fragment's childFragmentManager, so they live inside
        // it rather than in the activity.
        viewPager ?.adapter = DistinguishedPagerAdapter(childFragmentManager,
                createFragments())
        tabLayout?.setViewPager(viewPager)
    }

    override fun getLayoutId(): Int {

        return R.layout.fragment_distinguished_layout
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
