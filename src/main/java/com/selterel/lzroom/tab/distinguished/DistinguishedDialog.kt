/*
 * Shows a dialog holding two swipeable tabs, a guard list and a vehicle list, each backed by a
 * page fragment from createFragments. initView looks up the views, attaches the pager adapter and
 * then binds the tab strip to the pager. afterViewCreated makes the close icon dismiss the dialog.
 */
package com.selterel.lzroom.tab.distinguished

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import cn.calvavel.customtablayout.SimplePagerTabLayout
import com.selterel.livearch.fragment.dialog.BaseDialogFragment
import com.selterel.lzroom.R
import com.selterel.lzroom.tab.distinguished.vehicle.VehicleTabFragment
import com.selterel.lzroom.tab.guard.GuardTabFragment

class DistinguishedDialog : BaseDialogFragment() {

    private var tabLayout : SimplePagerTabLayout? = null

    private var viewPager : ViewPager? = null

    private var closeIcon : ImageView? = null

    /**
     * The order must match the adapter's title array: position 0 is the guard page and position 1
     * is the vehicle page.
     */
    private fun createFragments() : MutableList<Fragment>? {
        return mutableListOf<Fragment>().apply {
            add(GuardTabFragment())
            add(VehicleTabFragment())
        }
    }

    override fun getLayoutId(): Int {

        return R.layout.dialog_distinguished
    }

    override fun initView(view: View?) {

        super.initView(view)

        // If view is null, all three fields stay null and every later safe call on them does
        // nothing.
        tabLayout = view?.let { it.findViewById(R.id.tab_layout) as SimplePagerTabLayout }
        viewPager = view?.let { it.findViewById(R.id.vp) as ViewPager }
        closeIcon = view?.let { it.findViewById(R.id.iv_close) as ImageView }

        // childFragmentManager nests the page fragments under this dialog rather than under the
        // activity.
        viewPager ?.adapter = DistinguishedPagerAdapter(childFragmentManager,
                createFragments())
        tabLayout?.setViewPager(viewPager)
    }

    override fun afterViewCreated() {

        super.afterViewCreated()

        // Relies on initView having already assigned closeIcon; if it is still null, no listener
        // is attached.
        closeIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
