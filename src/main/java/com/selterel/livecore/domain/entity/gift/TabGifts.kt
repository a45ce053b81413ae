/*
 * Serializable data for one gift tab: its name, gifts and index fields.
 */
package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

data class TabGifts(
        var name: String? = null,
        var gifts: List<Gifts>? = null,
        var startIndex: Int = 0,
        var endIndex: Int = 0,
        var tabIndex: Int = 0,
        var pageNum: Int = 0

) : Serializable {
    /**
     * Exact match against the fixed label, so a null name yields false.
     */
    fun isStock(): Boolean {
        return "库存" == name
    }
}
