/*
 * Loads the vehicle list of a live room through the inherited GuardService model and turns each
 * raw list item into a RoomVehicleEntity. fetch builds the Observable chain that requests and
 * converts the data, and createObserver builds the observer that hands the converted list or the
 * error to the VehicleCallback. A missing request or a missing data field still yields a list, so
 * an empty room ends in onVehiclesLoaded with an empty list.
 */
package com.selterel.livecore.domain.usecase

import com.selterel.livearch.rx.DefaultResultObserver
import com.selterel.livearch.presenter3.BasePresenter2
import com.selterel.livecore.data.bean.RoomVehicleListBean
import com.selterel.livecore.domain.entity.RoomVehicleEntity
import com.selterel.livecore.domain.repository.GuardService
import com.selterel.livecore.domain.usecase.callback.VehicleCallback
import com.selterel.livecore.domain.usecase.req.RoomVehicleListReq
import io.reactivex.Observable

/**
 * 获取直播间座驾列表
 */
class RoomVehicleUseCase : BasePresenter2<GuardService, RoomVehicleListReq, VehicleCallback, List<RoomVehicleEntity>>() {
    override fun fetch(params: RoomVehicleListReq?, callback: VehicleCallback?): Observable<List<RoomVehicleEntity>> {
        // A null request sends room id 0. A null data field in the response becomes an empty list,
        // so the next map then returns an empty result and no error.
        return model.getVehicleList(params?.roomId ?: 0)
                .map { it.data ?: ArrayList<RoomVehicleListBean.DataBean>() }
                .map {
                    val datas = ArrayList<RoomVehicleEntity>()
                    for (vehicleItem in it) {
                        val entity = RoomVehicleEntity()
                        // An item without userInfo still produces an entity: stealthy and name
                        // become null, while grade and user id fall back to 0.
                        entity.stealthyEntity = vehicleItem.userInfo?.stealthy
                        entity.userGrade = vehicleItem.userInfo?.newGrade ?: 0
                        entity.userName = vehicleItem.userInfo?.username
                        // The vehicle URL comes straight from the item's webMallUrl, with no check
                        // for null or blank.
                        entity.vehicleUrl = vehicleItem.webMallUrl
                        entity.userId = vehicleItem.userInfo?.uid ?: 0
                        datas.add(entity)
                    }
                    datas
                }
    }

    override fun createObserver(params: RoomVehicleListReq?, callback: VehicleCallback?): DefaultResultObserver<List<RoomVehicleEntity>> {
        return object : DefaultResultObserver<List<RoomVehicleEntity>>() {
            /**
             * The base observer handles the value first and the callback is told afterwards; with
             * a null callback the list is dropped.
             */
            override fun onNext(data: List<RoomVehicleEntity>) {
                super.onNext(data)
                callback?.onVehiclesLoaded(data)
            }

            /**
             * Errors follow the same order as onNext: base handling first, then the callback,
             * which may get a null Throwable.
             */
            override fun onError(e: Throwable?) {
                super.onError(e)
                callback?.onError(e)
            }
        }
    }
}
