package com.selterel.livecore.domain.entity

import java.io.Serializable

/**
 * des: 用户守护类型
 */
data class UserGuardTypeEntity(
        var guardType: Int = 0, // 1,白银 2,黄金
        var isYearGuard: Boolean = false
) : Serializable
