/*
 * Holds one flat, serializable record of a headline event in a room, combining gift, guard and VIP
 * details with user and target identifiers; every property is mutable and has a default, so
 * callers set only what an event carries.
 */
package com.selterel.livecore.domain.model.headline

import android.graphics.drawable.Drawable
import com.selterel.livecore.domain.entity.BoxGiftEntity
import com.selterel.livecore.domain.entity.StealthyEntity
import java.io.Serializable

class HeadLineAllModel(var roomId: Int = 0,
                       var posotion: String? = null,
                       var type: String? = null,
                       var userName: String? = null,
                       var userId: String? = null,
                       var stealthyEntity: StealthyEntity? = null,
                       var targetUId: String? = null,
                       var currentBuyGuardType: Int = -1,
                       var time: Int = 0,
                       var isBuyYearGuard: Boolean = false,
                       var isBuyGuard: Boolean = false,
                       var vipType: Int = 0,
                       var giftName: String? = null,
                       var giftNum: Int = 0,
                       var hostName: String? = null,
                       var toUserName: String? = null,
                       var sale: String? = null,
                       @Transient var giftDrawable: Drawable? = null,
                       var boxItems: ArrayList<BoxGiftEntity>? = null,
                       var giftUrl: String? = null,
                       var moneyCost: Double = 0.0) : Serializable
