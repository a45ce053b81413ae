/*
 * Hosts the guard list as a child fragment below an OpenGuardBar that shows guard totals and an
 * open-or-renew button. initView creates the list fragment and sets its scroll listener and
 * callbacks right after scheduling the transaction. Because the commit runs later, these are in
 * place before the child builds its view. Counts and the viewer's guard bean come back through
 * those callbacks and update the bar. In portrait, scrolling hides or restores the bar's sub-info
 * line, and clicking the bar reports an event and opens the guard purchase page.
 */
package com.selterel.lzroom.tab.guard

import android.graphics.Color
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.selterel.livearch.fragment.BaseFragment
import com.selterel.livearch.router.NavigateRouter
import com.selterel.livearch.utils.WindowUtils
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.livecore.data.bean.UserRoomGuardBean
import com.selterel.livecore.domain.error.LimitConfig
import com.selterel.livecore.live.room.RoomViewModel
import com.selterel.livecore.report.GuardEventTracker
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.R
import com.selterel.lzroom.tab.guard.openguard.OpenGuardBar
import com.selterel.utils.common.ScreenUtil2

/**
 * Description：守护排行榜
 */
open class GuardTabFragment : BaseFragment() {

    lateinit var listFragment: GuardListFragment
    lateinit var openGuardBar: OpenGuardBar

    override fun initView(view: View?) {
        super.initView(view)
        openGuardBar = view!!.findViewById(R.id.openGuardBar) as OpenGuardBar
        openGuardBar.imgIcon.setImageResource(R.drawable.img_gold_year_83)
        // Below LimitConfig.limit the bar starts hidden, but updateCount and the guard-bean
        // callback both set it visible later, whatever the SDK level.
        if (Build.VERSION.SDK_INT < LimitConfig.limit) {
            openGuardBar.setVisibility(View.GONE)
        } else {
            openGuardBar.setVisibility(View.VISIBLE)
        }
        if (WindowUtils.isLandscape(context)) {
            // In landscape the bar is centered and aligned with the top of the vehiclelist view.
            val layoutParams = openGuardBar.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.vehiclelist)
            openGuardBar.layoutParams = layoutParams
        }

        listFragment = GuardListFragment()
        childFragmentManager.beginTransaction().replace(R.id.guardlist, listFragment).commitAllowingStateLoss()
        listFragment.setScrollListener(object : RecyclerView.OnScrollListener() {
            @RequiresApi
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only portrait reacts. A downward step of more than 10dp hides the sub info, and
                // smaller downward steps change nothing.
                if (!WindowUtils.isLandscape(context)) {
                    recyclerView!!.let {
                        if (it.childCount == 0) {
                            return
                        }
                        if (dy > ScreenUtil2.dip2px(activity, 10f)) {
                            openGuardBar.setSubInfoHidden(true)
                        } else if (dy < 0) {
                            val layoutManager = recyclerView.layoutManager
                            //判断是否已滚动到顶部
                            if (layoutManager is LinearLayoutManager) {
                                val cPosition = layoutManager.findFirstVisibleItemPosition()
                                if (cPosition == 0) {
                                    val firstChild = recyclerView.getChildAt(0)!!
                                    if (firstChild.top >= it.paddingTop) {
                                        openGuardBar.setSubInfoHidden(false)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        listFragment.setCountChangeCallback { allCount, onlineCount ->
            updateCount(allCount, onlineCount)
        }

        listFragment.setGuardBeanCallback { guardBean ->
            openGuardBar.setVisibility(View.VISIBLE)
            applyGuardBean(guardBean)
        }
    }

    /**
     * A null bean and a non-guard bean both get "开通守护" with the sub info shown. A current guard
     * gets "守护续费" with the sub info hidden.
     */
    private fun applyGuardBean(guardBean: UserRoomGuardBean?) {
        if (guardBean == null) {
            openGuardBar.setSubInfoHidden(false)
            openGuardBar.tvOpenGuard.setText("开通守护")
        } else if (guardBean.isGuard) {
            openGuardBar.tvOpenGuard.setText("守护续费")
            openGuardBar.setSubInfoHidden(true)
        } else {
            openGuardBar.tvOpenGuard.setText("开通守护")
            openGuardBar.setSubInfoHidden(false)
        }

    }

    override fun lazyLoad(isFirstVisit: Boolean) {
        super.lazyLoad(isFirstVisit)
        // Passes the visit flag on, so the child list reloads on later visits to this tab.
        listFragment.lazyLoad(isFirstVisit)
    }

    override fun initListeners() {
        super.initListeners()
        openGuardBar.setOnClickListener {
            //打开购买守护
            val roomViewModel = ViewModelHelper.getViewModel(context, RoomViewModel::class.java)
            val roomModel = roomViewModel?.liveData?.value
            roomModel?.apply {
                // The event's second argument is 1 while the sub-info line is showing and 0
                // otherwise; without a room model, nothing is reported.
                if (view!!.findViewById<TextView>(R.id.tvGuardSubInfo).visibility == View.VISIBLE) {
                    GuardEventTracker.reportGuardHost(roomModel.roomId, 1)
                } else {
                    GuardEventTracker.reportGuardHost(roomModel.roomId, 0)
                }
            }
            val url = roomModel?.let { it.avatar } ?: ""
            // Navigation runs even when there is no room model, using default values for the
            // avatar and host id.
            NavigateRouter.gotoBuyGuard(context, url, roomModel?.hostId ?: 0)
        }
    }

    fun updateCount(allCount: Int, onlineCount: Int) {
        // Shows "allCount/onlineCount", with the first number in one colour and the slash and
        // second number in another; for 3 and 5 it reads "3/5".
        val fullText = SpanTextBuilder()
                .append(allCount.toString(), Color.parseColor("#d2ac74"))
                .append("/$onlineCount", Color.parseColor("#992d3c4e"))
                .build()
        openGuardBar.tvCount.text = fullText
        openGuardBar.setVisibility(View.VISIBLE)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_guard_tab
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
