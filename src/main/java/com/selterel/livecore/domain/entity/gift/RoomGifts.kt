/*
 * Holds one room's gift setup, keyed by id: activity, tab and free gifts, plus a polymer list that
 * addOnePolymer grows.
 */
package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

data class RoomGifts(
        var id: Int = 0,
        var name: String? = null,
        var startTime: String? = null,
        var endTime: String? = null,
        var activityItems: ActivityGifts? = null,
        var tabItems: List<TabGifts>? = null,
        var freeGift: Gifts? = null,
        var polymerGifts: List<Gifts>? = null) : Serializable {

    constructor(id: Int = 0) : this(id, null, null, null, null, null, null)

    /**
     * Creates the list on first use. Any list assigned to polymerGifts directly must be an
     * ArrayList, or the cast below throws ClassCastException.
     */
    fun addOnePolymer(gift: Gifts) {
        if (polymerGifts == null) polymerGifts = ArrayList()
        (polymerGifts as ArrayList<Gifts>).add(gift)

    }
}
