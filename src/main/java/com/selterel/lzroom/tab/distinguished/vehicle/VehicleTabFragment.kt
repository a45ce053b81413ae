/*
 * Hosts the vehicle list as a child fragment beneath an OpenGuardBar relabelled as a buy-vehicle
 * bar. initView styles the bar, hides it below SDK LimitConfig.limit and installs the list
 * fragment. It also gives the list a scroll listener that hides the bar's sub info on fast
 * downward scrolls in portrait and shows it again once the list is back at its top. lazyLoad is
 * forwarded to the list, and tapping the bar opens the vehicle mall.
 */
package com.selterel.lzroom.tab.distinguished.vehicle

import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import com.selterel.livearch.utils.WindowUtils
import com.selterel.livearch.fragment.BaseFragment
import com.selterel.livearch.router.NavigateRouter
import com.selterel.livecore.domain.error.LimitConfig
import com.selterel.lzroom.R
import com.selterel.lzroom.tab.guard.openguard.OpenGuardBar
import com.selterel.utils.common.ScreenUtil2

class VehicleTabFragment : BaseFragment() {

    private var listFragment : VehicleListFragment? = null

    //开通守护Bar
    private var guardBar: OpenGuardBar? = null

    fun getGuardBar(): OpenGuardBar? {

        return guardBar
    }

    override fun initView(view: View?) {

        super.initView(view)

        this.guardBar = view?.let { it.findViewById(R.id.openGuardBar) as OpenGuardBar }

        // The guard bar is reused here with a vehicle icon and purchase text.
        guardBar?.apply {

            imgIcon ?.setImageResource(R.drawable.ic_game_buy_zj)

            tvOpenGuard ?.text = "购买座驾"
        }

        // In landscape the bar is centred and its top aligned with the list container. The cast
        // requires the bar's parent to be a RelativeLayout.
        if (WindowUtils.isLandscape(context)) {

            val layoutParams = guardBar?.layoutParams as RelativeLayout.LayoutParams

            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.vehiclelist)
            guardBar?.layoutParams = layoutParams
        }

        // Below the limit the bar is removed from layout, not merely made invisible.
        if (Build.VERSION.SDK_INT < LimitConfig.limit) {

            guardBar?.visibility = View.GONE

        } else {

            guardBar?.visibility = View.VISIBLE
        }

        listFragment = VehicleListFragment()

        // commitAllowingStateLoss lets the transaction go through even after state is saved; the
        // change can then be lost on restore.
        childFragmentManager.beginTransaction()
                .replace(R.id.vehiclelist, listFragment)
                .commitAllowingStateLoss()

        // Committed transactions run asynchronously, so the list fragment's initView runs after
        // this call and still picks up the listener.
        listFragment?.setScrollListener(object: RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {

                super.onScrolled(recyclerView, dx, dy)

                if (!WindowUtils.isLandscape(context)
                      && recyclerView != null
                      && recyclerView.childCount != 0) {

                    // dy is the change for one scroll event. Example: at density 3 the threshold
                    // is 30px, so a 31px step down hides the sub info and a 20px step does
                    // nothing.
                    if (dy > ScreenUtil2.dip2px(activity, 10f)) {

                        getGuardBar() ?.setSubInfoHidden(true)

                    } else if (dy < 0) {

                        val lm = recyclerView.layoutManager

                        // Passes for the list's GridLayoutManager, which is a LinearLayoutManager
                        // subclass.
                        if (lm is LinearLayoutManager

                                && lm.findFirstVisibleItemPosition() == 0) {

                            // childCount was checked to be non-zero above, so the first child
                            // exists.
                            val firstVisibleChildView = recyclerView.getChildAt(0)!!

                            // The top reaching paddingTop means the list is scrolled fully back to
                            // its start.
                            if (firstVisibleChildView.top >= recyclerView.paddingTop) {

                                getGuardBar() ?.setSubInfoHidden(false)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun lazyLoad(currentVisible: Boolean) {

        super.lazyLoad(currentVisible)

        // listFragment is null until initView runs, so an earlier call only reaches the base.
        listFragment ?.lazyLoad(currentVisible)
    }

    override fun initListeners() {

        super.initListeners()

        guardBar?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                NavigateRouter.gotoVehicleMall(activity)
            }
        })
    }

    override fun getLayoutId(): Int {

        return R.layout.fragment_vehicle_tab
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
