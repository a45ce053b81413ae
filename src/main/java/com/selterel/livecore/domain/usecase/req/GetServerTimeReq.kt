/*
 * Server-time request whose acc field picks the precision, using the companion's SECOND or
 * MILLISECOND codes.
 */
package com.selterel.livecore.domain.usecase.req

import com.selterel.livearch.presenter3.BaseParams

import java.io.Serializable

/**
 * The default of 2 equals MILLISECOND.
 */
data class GetServerTimeReq(var acc: Int = 2) : BaseParams(), Serializable {
    companion object {
        // 秒
        const val SECOND = 1
        // 毫秒
        const val MILLISECOND = 2
    }
}
