/*
 * Loads the room advert through RoomAdvertUseCase and submits each result, which transform wraps
 * as a RoomAdvertModel for observers. loadAdvert stores the room id that reload, exposure and
 * click handling reuse. Calling reload before loadAdvert requests room 0.
 */
package com.selterel.livecore.live.advert

import android.arch.lifecycle.MutableLiveData

import com.selterel.livearch.presenter3.BasePresenter2 as BaseUseCase
import com.selterel.livearch.viewmodel.MapViewModel
import com.selterel.livecore.domain.entity.RoomAdvertEntity
import com.selterel.livecore.domain.model.RoomAdvertModel
import com.selterel.livecore.domain.usecase.RoomAdvertUseCase
import com.selterel.livecore.domain.usecase.req.IndexRequest

class RoomAdvertViewModel : MapViewModel<RoomAdvertEntity, RoomAdvertModel>() {
    override fun getLiveData(): MutableLiveData<RoomAdvertModel> {
        return super.getLiveData()
    }
    var roomId = 0
        private set

    private var useCase = RoomAdvertUseCase()


    /**
     * Each entity is wrapped one to one, so this never returns null.
     */
    override fun transform(data: RoomAdvertEntity): RoomAdvertModel? {
        return RoomAdvertModel(data)
    }

    fun loadAdvert(roomId :Int){
        this.roomId = roomId
        useCase.bindCallback(IndexRequest(roomId),{
            submit(it)
        })
    }

    fun reload(){
        useCase.bindCallback(IndexRequest(roomId),{
            submit(it)
        })
    }

    /**
     * Ignores the passed use cases and releases only its own.
     */
    override fun releaseCleanables(vararg baseUseCases: BaseUseCase<*, *, *, *>) {
        super.releaseCleanables(useCase)
    }
}
