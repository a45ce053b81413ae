/*
 * Shows the room's guard list as a four-column grid and passes presenter results on to a host
 * through callbacks. The host must set the scroll listener, the count and guard-bean callbacks and
 * the move-by-init flag before this fragment builds its view, because initView and initData each
 * read those fields once. GuardListPresenter loads the list on first listener setup, on later lazy
 * visits and on pull-to-refresh. It reports totals through updateCounts and the viewer's own guard
 * state through showUserGuard, and this fragment forwards both unchanged.
 */
package com.selterel.lzroom.tab.guard

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.selterel.coreviews.adapter.base.BaseRecyclerAdapter
import com.selterel.livearch.fragment.MvpListFragment
import com.selterel.livearch.presenter.MvpListPresenter
import com.selterel.livearch.presenter.Presenter
import com.selterel.livecore.data.bean.RoomAllGuardBean
import com.selterel.livecore.data.bean.UserRoomGuardBean
import com.selterel.lzroom.R
import com.selterel.utils.common.ScreenUtil2

/**
 * Description：主播守护排行榜列表
 */
class GuardListFragment : MvpListFragment<RoomAllGuardBean.GuardUserInfo, MvpListPresenter<RoomAllGuardBean.GuardUserInfo, GuardView>>(), GuardView {

    private var guardAdapter: GuardListAdapter? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Receives the two numbers the presenter passes to updateCounts, in the same order.
     */
    private var countChangeCallback: ((Int, Int) -> Unit)? = null
    private var guardBeanCallback: ((UserRoomGuardBean) -> Unit)? = null
    /**
     * Read only in initData, so a value set after that point never reaches the refresh layout.
     */
    private var enableMoveByInit = false

    override fun updateCounts(allCount: Int, onlineCount: Int) {
        countChangeCallback?.invoke(allCount, onlineCount)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        refreshLayout?.setEnableMoveByInit(enableMoveByInit)
    }

    fun setScrollListener(scrollListener: RecyclerView.OnScrollListener?) {
        this.scrollListener = scrollListener
    }

    override fun initView(view: View?) {
        super.initView(view)
        val screenInstance = ScreenUtil2.getInstance()
        val margin10 = screenInstance.dip2px(5f)
        // The sides get half of 5dp each, the top 56dp and the bottom 20dp. With clipping off,
        // rows scroll into the padded area instead of being cut at its edge.
        recyclerView.setPadding(margin10 / 2, screenInstance.dip2px(56f), margin10 / 2, screenInstance.dip2px(20f))
        recyclerView.setClipToPadding(false)
        // Adds whichever listener setScrollListener stored before this ran.
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.setBackgroundResource(R.color.null_color)
    }

    override fun onItemClick(view: View?, position: Int) {
        super.onItemClick(view, position)
        val guardUserInfo = adapter.getItem(position)
        val userId = guardUserInfo?.userId.toString()
        (presenter as GuardListPresenter).openUserSpace(userId)
    }

    override fun showUserGuard(guardBean: UserRoomGuardBean?) {
        // Forwards the bean only when it is non-null and a callback has been set; otherwise the
        // bean is dropped.
        guardBean?.takeIf { guardBeanCallback != null }?.let {
            guardBeanCallback!!.invoke(it)
        }

    }

    fun setGuardBeanCallback(guardBeanCallback: ((UserRoomGuardBean) -> Unit)?) {
        this.guardBeanCallback = guardBeanCallback
    }

    fun setCountChangeCallback(countChangeCallback: ((Int, Int) -> Unit)?) {
        this.countChangeCallback = countChangeCallback
    }

    override fun lazyLoad(isFirstVisit: Boolean) {
        super.lazyLoad(isFirstVisit)
        // The first visit is already covered by initListeners, so only later visits reload.
        if (!isFirstVisit) {
            (presenter as GuardListPresenter).loadCurrentRoomGuards()
        }
    }

    override fun initListeners() {
        super.initListeners()
        (presenter as GuardListPresenter).loadCurrentRoomGuards()
    }

    override fun createPresenter(): Presenter? {
        return initList()
    }

    fun setEnableMoveByInit(enableMoveByInit: Boolean) {
        this.enableMoveByInit = enableMoveByInit
    }

    override fun providePresenter(): MvpListPresenter<RoomAllGuardBean.GuardUserInfo, GuardView>? {
        return initList()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Four columns. GridLayoutManager is a LinearLayoutManager, so the host's top-of-list
        // check in its scroll listener still applies.
        return GridLayoutManager(activity, 4)
    }

    override fun createAdapter(): BaseRecyclerAdapter<RoomAllGuardBean.GuardUserInfo> {
        guardAdapter = GuardListAdapter(context!!, layoutManager)
        return guardAdapter!!
    }

    /**
     * Both createPresenter and providePresenter call this, and each call builds a new presenter
     * bound to this fragment's lifecycle and view.
     */
    protected fun initList(): GuardListPresenter {
        return GuardListPresenter(lifecycle, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh() {
        super.onRefresh()
        (presenter as GuardListPresenter).loadCurrentRoomGuards()
    }

}
