package com.selterel.livecore.domain.entity

import java.io.Serializable

/**
 * des: 进场特效
 */
data class RoomVehicleEntity(
        // 用户
        var userName: String? = null,
        var vehicleUrl: String? = null,
        var userGrade: Int = 0,
        var stealthyEntity: StealthyEntity? = null,
        var userId: Int = 0
) : Serializable
