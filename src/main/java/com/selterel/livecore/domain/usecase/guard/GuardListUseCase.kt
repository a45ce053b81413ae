/*
 * Loads one page of a room's guards through the GuardService model and keeps only entries that are
 * present and not expired. fetch fills in fallback arguments, unwraps the items and filters them,
 * and createObserver hands each result to the GuardCallback once the base observer has handled it.
 * The list that reaches the callback contains no null entries.
 */
package com.selterel.livecore.domain.usecase.guard

import com.selterel.livearch.rx.DefaultResultObserver
import com.selterel.livearch.presenter3.BasePresenter2
import com.selterel.livecore.data.bean.RoomAllGuardBean
import com.selterel.livecore.domain.repository.GuardService
import com.selterel.livecore.domain.usecase.callback.GuardCallback
import com.selterel.livecore.domain.usecase.req.RoomGuardListReq
import io.reactivex.Observable

/**
 * 获取直播间守护列表
 */
class GuardListUseCase : BasePresenter2<GuardService, RoomGuardListReq, GuardCallback, List<RoomAllGuardBean.GuardUserInfo>>() {
    override fun fetch(params: RoomGuardListReq?, callback: GuardCallback?): Observable<List<RoomAllGuardBean.GuardUserInfo>> {
        // A null request asks for room 0, page 1 and a page size of 200. A null items field makes
        // the first map throw, so the stream ends through onError and never reaches onNext. In the
        // filter, a page of three items with one null entry and one expired guard leaves one
        // guard.
        return model.getAllGuards(
                params?.roomId ?: 0,
                params?.pageIndex ?: 1,
                params?.pageSize ?: 200
        )
                .map { it.items!! }
                .map { it.filter { it != null && !it.isGuardExpire() } }
    }

    override fun createObserver(params: RoomGuardListReq?, callback: GuardCallback?): DefaultResultObserver<List<RoomAllGuardBean.GuardUserInfo>> {
        return object : DefaultResultObserver<List<RoomAllGuardBean.GuardUserInfo>>() {
            /**
             * The callback takes the list as nullable and forwards it unchanged, after the base
             * observer has seen it.
             */
            override fun onNext(guards: List<RoomAllGuardBean.GuardUserInfo>?) {
                super.onNext(guards)
                callback?.onGuardsLoaded(guards)
            }

            /**
             * The callback hears of the error only after the base observer has handled it.
             */
            override fun onError(e: Throwable) {
                super.onError(e)
                callback?.onError(e)
            }
        }
    }
}
