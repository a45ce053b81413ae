/*
 * Carries an aggregated gift headline: gift count, gift name and host name, and can be serialized.
 */
package com.selterel.livecore.domain.model.headline

import java.io.Serializable

data class AggregationGiftModel(
        var giftNum: Int = 0,
        var giftName: String? = null,
        var hostName: String? = null
):HeadLineModel(),Serializable
