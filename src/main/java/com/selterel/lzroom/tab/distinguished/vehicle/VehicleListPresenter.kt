/*
 * Loads the vehicles of the current room and feeds them to the paged list view. In init it fetches
 * the RoomViewModel and VehicleViewModel for the view's context and observes both. A new RoomModel
 * stores its roomId and reloads, and a true flag from VehicleViewModel reloads. refresh either
 * delivers an empty list or binds a request on the use case, whose callback passes the data or the
 * error to the base presenter.
 */
package com.selterel.lzroom.tab.distinguished.vehicle

import android.arch.lifecycle.LifecycleRegistry
import com.selterel.livearch.presenter.MvpListPresenter
import com.selterel.livearch.router.NavigateRouter
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.livecore.domain.entity.RoomVehicleEntity
import com.selterel.livecore.domain.model.RoomModel
import com.selterel.livecore.domain.usecase.RoomVehicleUseCase
import com.selterel.livecore.domain.usecase.callback.VehicleCallback
import com.selterel.livecore.domain.usecase.req.RoomVehicleListReq
import com.selterel.livecore.live.room.RoomViewModel

class VehicleListPresenter(registry: LifecycleRegistry?, view: VehicleListView?)
    : MvpListPresenter<RoomVehicleEntity, VehicleListView>(registry, view) {

    private var vehicleUseCase: RoomVehicleUseCase? = null
    private var roomViewModel: RoomViewModel? = null

    /**
     * 0 means no room is known yet; refresh treats it as an empty result.
     */
    private var roomId = 0

    init {

        roomViewModel = ViewModelHelper.getViewModel(view?.context, RoomViewModel::class.java)

        // The field starts null, so construction always creates the use case through createModel.
        if (vehicleUseCase == null) {

            vehicleUseCase = this.createModel(RoomVehicleUseCase::class.java)
        }

        roomViewModel ?.observe(view?.context, object : ResultCallback<Any?> {

            override fun run(any: Any?) {

                // The cast expects the room view model to publish only RoomModel values; any other
                // type throws ClassCastException.
                onRoomModelChanged(any as RoomModel)
            }

            fun onRoomModelChanged(model: RoomModel) {

                roomId = model.roomId

                refresh()
            }
        })

        ViewModelHelper.getViewModel(view?.context, VehicleViewModel::class.java) ?.observe(
                view?.context, object : ResultCallback<Boolean?> {
            override fun run(any: Boolean?) {

                // A null value fails this cast.
                onFlagChanged(any as Boolean)
            }

            fun onFlagChanged(flag : Boolean) {

                // Only true triggers a reload; false is ignored.
                if (flag) {

                    refresh()
                }
            }
        })
    }

    fun refresh() {

        if (roomId == 0) {

            // With no room yet, an empty list is delivered right away and no request is made.
            onDataLoaded(true, emptyList<RoomVehicleEntity>())

        } else {

            requestVehicles(roomId)
        }
    }

    private fun requestVehicles(roomId: Int) {

        vehicleUseCase ?.bind(RoomVehicleListReq(roomId),
                object : VehicleCallback {

                    override fun onVehiclesLoaded(data: List<RoomVehicleEntity>) {

                        onDataLoaded(true, data)
                    }

                    override fun onError(e: Throwable?) {

                        e?.printStackTrace()

                        // Qualified so it calls the presenter's onError rather than this
                        // callback's own onError.
                        this@VehicleListPresenter.onError(e, true)
                    }
                })
    }

    fun showUserCard(uid : String, hide : Boolean) {

        if (isViewReady) {

            // Copies the field before the local roomId below shadows it.
            val currentRoomId = roomId

            val roomModel = roomViewModel?.liveData?.value

            // With no RoomModel value held, the method returns without navigating.
            val nativeRoom = roomModel?.isFromRoom ?: return

            // Example: for roomId 1234, isFromRoom true sends "0" to the card and false sends
            // "1234".
            val roomId = if (nativeRoom) {

                0
            } else {

                currentRoomId
            }

            NavigateRouter.gotoCardAction(getView()?.context, "$roomId", uid, hide)
        }
    }
}
