/*
 * Serializable response with a code, a message, and a data body holding polymer and actual counts.
 */
package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

data class GatherGifts(
        var data: DataBean? = null,
        var code: Int = 0,
        var message: String? = null
) : Serializable {

    data class DataBean(
            var polymerCount: Int = 1,
            var actualCount: Int = 0
    ) : Serializable
}
