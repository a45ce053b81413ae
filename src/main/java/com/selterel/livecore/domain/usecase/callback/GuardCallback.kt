/*
 * Receives a room's guard list, which may be null, or a non-null Throwable on failure.
 */
package com.selterel.livecore.domain.usecase.callback

import com.selterel.livearch.presenter3.Marker
import com.selterel.livecore.data.bean.RoomAllGuardBean

interface GuardCallback : Marker {
    fun onGuardsLoaded(guard: List<RoomAllGuardBean.GuardUserInfo>?)
    fun onError(e: Throwable)
}
