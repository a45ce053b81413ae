/*
 * Fetches the current user's guard info for a room. Before handing the result on, it records the
 * guard type and the year-guard flag in the shared DataCache memory cache under
 * "user_guard_state". fetch sends only the request's total value, and createObserver does the
 * cache write and then calls the callback.
 */
package com.selterel.livecore.domain.usecase.guard

import com.selterel.livearch.rx.DefaultResultObserver
import com.selterel.livearch.presenter3.BasePresenter2
import com.selterel.livecore.data.bean.UserRoomGuardBean
import com.selterel.livecore.domain.entity.UserGuardTypeEntity
import com.selterel.livecore.domain.repository.GuardService
import com.selterel.livecore.domain.usecase.callback.UserRoomGuardCallback
import com.selterel.livecore.domain.usecase.req.TotalRequest
import com.selterel.tga.data.DataCache
import io.reactivex.Observable

/**
 * 获取用户在直播间的守护信息
 */
class UserRoomGuardUseCase2 : BasePresenter2<GuardService, TotalRequest, UserRoomGuardCallback, UserRoomGuardBean>() {
    override fun fetch(reqParameter: TotalRequest?, callback: UserRoomGuardCallback?): Observable<UserRoomGuardBean> {
        // The request's total value is the only argument passed to the model; a null request sends
        // 0.
        return model.getUserRoomGuard(reqParameter?.total ?: 0)
    }

    override fun createObserver(params: TotalRequest?, callback: UserRoomGuardCallback?): DefaultResultObserver<UserRoomGuardBean> {
        return object : DefaultResultObserver<UserRoomGuardBean>() {
            override fun onNext(bean: UserRoomGuardBean?) {
                super.onNext(bean)
                // The cache is written before the callback runs, so code the callback triggers can
                // read the new state. A null bean stores guard type 0 and isYearGuard false.
                DataCache.instance().memoryCache.put("user_guard_state",
                        UserGuardTypeEntity(
                                guardType = bean?.type ?: 0,
                                isYearGuard = bean?.isYearGuard ?: false))
                callback?.onUserRoomGuard(bean)
            }

            /**
             * This path writes nothing to the cache, so any state already stored under that key
             * stays. The callback may get a null Throwable.
             */
            override fun onError(e: Throwable?) {
                super.onError(e)
                callback?.onError(e)
            }
        }
    }
}
