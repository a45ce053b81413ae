/*
 * Open request describing an item action in a room, where roomId, quantity and batch are required
 * and the rest are optional.
 */
package com.selterel.livecore.domain.usecase.req

import com.selterel.livearch.presenter3.BaseParams

open class RoomItemReq(val roomId: String, val itemType: String = "", var quantity: Int,
                  val batch: Boolean, var enabledFlag: Boolean? = null, var visibleFlag: Boolean? = null,
                  val title: String? = null, var subtitle: String? = null,
                  var description: String? = null, private val platform: String? = "android") : BaseParams() {
    /**
     * code starts at 2 on every instance and can be reassigned.
     */
    var code = 2
}
