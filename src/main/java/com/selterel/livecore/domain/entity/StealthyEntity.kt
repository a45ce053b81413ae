package com.selterel.livecore.domain.entity

import java.io.Serializable

/**
 * des: 隐身用户信息
 */
data class StealthyEntity(
        var isHide: Boolean = false,
        var nickname: String? = null,
        var avatar: String? = null
) : Serializable
