/*
 * Serializable holder of gift groups with start and end time strings.
 */
package com.selterel.livecore.domain.entity.gift

import java.io.Serializable

data class ActivityGifts(

        var activityItems: List<Gifts>? = null,

        var startTime: String? = null,

        var endTime: String? = null
) : Serializable {


    val activityGifts: Gifts?
        get() {
            // A null or empty list gives null; otherwise only the first element is returned.
            return if (activityItems == null || activityItems!!.size == 0) null else activityItems!![0]
        }
}
