/*
 * Paged guard-list request; roomId, pageIndex and pageSize all start at zero and are set after
 * construction.
 */
package com.selterel.livecore.domain.usecase.req

import com.selterel.livearch.presenter3.BaseParams

class RoomGuardListReq() : BaseParams() {
    var roomId: Int = 0
    var pageIndex: Int = 0
    var pageSize: Int = 0

    override fun toString(): String {
        return "RoomGuardListReq(roomId=$roomId, pageIndex=$pageIndex, pageSize=$pageSize)"
    }
}
