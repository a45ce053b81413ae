/*
 * Serializable request for a room's vehicle list; roomId defaults to zero.
 */
package com.selterel.livecore.domain.usecase.req

import com.selterel.livearch.presenter3.BaseParams

import java.io.Serializable

data class RoomVehicleListReq(var roomId: Int = 0) : BaseParams(), Serializable
