/*
 * Receives the RoomVehicleEntity list built by RoomVehicleUseCase, or a Throwable that may be
 * null.
 */
package com.selterel.livecore.domain.usecase.callback

import com.selterel.livearch.presenter3.Marker
import com.selterel.livecore.domain.entity.RoomVehicleEntity

interface VehicleCallback : Marker {
    fun onVehiclesLoaded(vehicle: List<RoomVehicleEntity>)
    fun onError(e: Throwable?)
}
