/*
 * Loads the guard list for the current room and marks where offline guards begin. The constructor
 * subscribes to the shared RoomViewModel, so each new room value resets the counts and fetches
 * that room. It also subscribes to GuardViewModel, whose beans go to the view and can ask for a
 * reload. Each fetch passes its result through OfflineDividerMapper off the main thread, then
 * hands the list and the online count back on the main thread.
 */
package com.selterel.lzroom.tab.guard

import android.arch.lifecycle.LifecycleRegistry
import com.selterel.livearch.presenter.MvpListPresenter
import com.selterel.livearch.router.NavigateRouter
import com.selterel.livearch.rx.IoMainTransformer
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.livecore.data.bean.RoomAllGuardBean
import com.selterel.livecore.data.bean.UserRoomGuardBean
import com.selterel.livecore.domain.model.RoomModel
import com.selterel.livecore.domain.usecase.guard.GuardListUseCase
import com.selterel.livecore.domain.usecase.req.RoomGuardListReq
import com.selterel.livecore.live.room.RoomViewModel
import com.selterel.utils.log.Logger2
import io.reactivex.functions.Function

/**
 * Description：主播守护排行榜列表presenter
 */
class GuardListPresenter(lifecycle: LifecycleRegistry?, view: GuardView?) :
        MvpListPresenter<RoomAllGuardBean.GuardUserInfo, GuardView>(lifecycle, view) {

    private var useCase: GuardListUseCase = GuardListUseCase()
    private var roomViewModel: RoomViewModel? = null
    

    init {
        roomViewModel = ViewModelHelper.getViewModel(view?.context, RoomViewModel::class.java)

        // Each emitted room replaces the list, and the counts drop to 0/0 first so the previous
        // room's totals are not shown while the new room loads.
        roomViewModel?.observe(view?.context, ResultCallback { roomModel: RoomModel? ->
            Logger2.debug(" sub loadData")
            roomModel?.let {
                view?.updateCounts(0, 0)
                loadPage(roomModel.roomId)
            }
        })

        ViewModelHelper.getViewModel(view?.context, GuardViewModel::class.java)?.observe(view?.context, ResultCallback { bean: UserRoomGuardBean? ->
            view?.showUserGuard(bean)
            // A bean whose reload flag is true also refetches the current room's list.
            if (bean?.reload ?: false) loadCurrentRoomGuards()
        })
    }

    
    fun loadCurrentRoomGuards() {
        Logger2.debug("loadData")
        // Uses the latest room value; if no room has been emitted yet, nothing is loaded.
        val roomModel = roomViewModel?.liveData?.value
        Logger2.debug("roomModel$roomModel")
        roomModel?.let {
            Logger2.debug("roomModel${it.roomId}")
            loadPage(it.roomId)
        }
    }

    fun loadPage(roomId: Int) {
        // A room id of 0 shows an empty list without sending a request. Otherwise only page 1,
        // with up to 200 guards, is fetched.
        if (roomId == 0) {
            onDataLoaded(true, emptyList())
        } else {
            addDisposable(useCase.fetch(RoomGuardListReq().apply {
                this.roomId = roomId
                this.pageIndex = 1
                this.pageSize = 200
            }, null)
                    .map(OfflineDividerMapper)
                    .compose(IoMainTransformer())
                    .subscribe({ data ->
                        if (isViewReady()) {
                            this@GuardListPresenter.onDataLoaded(true, data.first)
                            // Leaves the divider entry out of the total when one was inserted.
                            // Example: with 5 guards where the fourth is offline, the list has 6
                            // entries and the count is 3; 3 < 6, so this gives 5 and the call is
                            // updateCounts(3, 5). With nobody offline the count equals the size,
                            // and nothing is taken away.
                            val unOnline = if (data.second < data.first.size) data.first.size - 1 else data.first.size
                            view?.updateCounts(data.second, unOnline)
                        }
                    }, { throwable: Throwable? ->
                        throwable?.printStackTrace()
                        Logger2.debug("guardlist error" + throwable?.message)
                        onError(throwable, true)
                    }))
        }
    }


    /**
     * Counts only the online guards ahead of the first offline one. It inserts a blank
     * GuardUserInfo flagged isOfflineDivider at that first offline index; for online, online,
     * offline the divider lands at index 2. With nobody offline, or with an empty list, it returns
     * the input list with the count.
     */
    private object OfflineDividerMapper : Function<List<RoomAllGuardBean.GuardUserInfo>, Pair<List<RoomAllGuardBean.GuardUserInfo>, Int>> {

        override fun apply(t: List<RoomAllGuardBean.GuardUserInfo>): Pair<List<RoomAllGuardBean.GuardUserInfo>, Int> {
            Logger2.debug("get offline start")
            var count = 0
            var offlineIndex = -1
            //找到第一个离线用户的位置，并统计其前面的在线人数
            for ((index, guardUserInfo) in t.withIndex()) {
                if (guardUserInfo.isOnline) {
                    count += 1
                } else {
                    offlineIndex = index
                    break
                }
            }
            Logger2.debug("offlineINdex$offlineIndex")
            return if (offlineIndex >= 0) {
                val divider = RoomAllGuardBean.GuardUserInfo().apply { isOfflineDivider = true }
                mutableListOf<RoomAllGuardBean.GuardUserInfo>().apply {
                    addAll(t)
                    add(offlineIndex, divider)
                }.also {
                    Logger2.debug("get offline finish")
                } to count
            } else {
                Logger2.debug("get offline finish")
                t to count

            }
        }


    }

    fun openUserSpace(userId: String) {
        if (isViewReady()) {
            roomViewModel?.liveData?.value?.let {
                var roomId = it.roomId
                // Navigation happens only when the room model's isFromRoom is set. When it is
                // true, the card opens with room id 0 instead of the real id.
                roomViewModel?.liveData?.value?.isFromRoom?.let { isFromRoom ->
                    if (isFromRoom) {
                        roomId = 0
                    }
                    NavigateRouter.gotoCardInRoom(view?.context, roomId.toString(), userId)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
