/*
 * Displays room vehicles in a three-column paged grid driven by a VehicleListPresenter. A scroll
 * listener passed in through setScrollListener before initView runs is attached to the recycler
 * once. Refresh, retry and lazyLoad with a false flag all call the presenter's refresh, and an
 * item tap opens a user card through the presenter.
 */
package com.selterel.lzroom.tab.distinguished.vehicle

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.selterel.coreviews.adapter.base.BaseRecyclerAdapter
import com.selterel.livearch.fragment.MvpListFragment
import com.selterel.livearch.presenter.MvpListPresenter
import com.selterel.livearch.presenter.Presenter
import com.selterel.livecore.domain.entity.RoomVehicleEntity
import com.selterel.lzroom.R
import com.selterel.utils.common.ScreenUtil2

class VehicleListFragment : MvpListFragment<RoomVehicleEntity, MvpListPresenter<RoomVehicleEntity, VehicleListView>>(), VehicleListView {

    /**
     * Read only in initView, so a listener set after that point never reaches the recycler.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    private var adapter2: VehicleListAdapter? = null

    fun setScrollListener(listener: RecyclerView.OnScrollListener?) {

        this.scrollListener = listener
    }

    override fun initView(view: View?) {

        super.initView(view)

        ScreenUtil2.getInstance().apply {

            // Half of 5dp goes on each side, with 56dp on top and 20dp at the bottom. Because
            // clipToPadding is false, items scroll through the padded areas instead of being cut
            // off at them.
            val padding = dip2px(5f)

            recyclerView.setPadding(padding / 2, dip2px(56f), padding / 2,
                    dip2px(20f))
            recyclerView.clipToPadding = false
        }

        recyclerView.addOnScrollListener(scrollListener)

        recyclerView.setBackgroundResource(R.color.null_color)
    }

    override fun onItemClick(view: View?, position: Int) {

        super.onItemClick(view, position)

        val entity = adapter.getItem(position)

        // A null entity makes uid the string "null", because toString on a null receiver returns
        // that text.
        val uid = entity?.userId.toString()

        // The hidden flag defaults to false when the entity or its stealthyEntity is missing.
        val hide = entity?.stealthyEntity?.isHide ?: false

        (presenter as VehicleListPresenter).showUserCard(uid, hide)
    }

    override fun lazyLoad(currentVisible: Boolean) {

        super.lazyLoad(currentVisible)

        // Reloads only when currentVisible is false; a true value does nothing here beyond the
        // base call.
        if (!currentVisible) {

            (presenter as VehicleListPresenter?)?.refresh()
        }
    }

    override fun onRetryClick(v: View?) {

        super.onRetryClick(v)

        (presenter as VehicleListPresenter?)?.refresh()
    }

    /**
     * Each call builds a new VehicleListPresenter through initList, and so does providePresenter.
     */
    override fun createPresenter(): Presenter? {

        return initList()
    }

    override fun providePresenter(): MvpListPresenter<RoomVehicleEntity, VehicleListView>? {

        return initList()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {

        // GridLayoutManager extends LinearLayoutManager, so the LinearLayoutManager check in
        // VehicleTabFragment's scroll listener passes for this grid.
        return GridLayoutManager(context, 3)
    }

    override fun createAdapter(): BaseRecyclerAdapter<RoomVehicleEntity> {

        // The concrete adapter is kept in adapter2 and also returned to the base class.
        adapter2 = VehicleListAdapter(activity, R.layout.item_room_vehicle, layoutManager)

        return adapter2!!
    }

    override fun onRefresh() {

        super.onRefresh()

        (presenter as VehicleListPresenter?)?.refresh()
    }

    protected fun initList(): VehicleListPresenter {

        return VehicleListPresenter(lifecycle, this)
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
