/*
 * Holds a VIP purchase headline whose vipType defaults to 0.
 */
package com.selterel.livecore.domain.model.headline

class BuyVipModel(
        var vipType: Int = 0
) : HeadLineModel()
