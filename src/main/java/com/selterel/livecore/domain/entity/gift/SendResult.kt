/*
 * Describes the outcome of a gift send: a result code, the remaining inventory, the balance and
 * the cost type, plus an optional medal and sender profile details.
 */
package com.selterel.livecore.domain.entity.gift

import com.selterel.livecore.domain.entity.MedalEntity
import com.selterel.livecore.domain.entity.StealthyEntity
import java.io.Serializable

/**
 * Generated equality and copy cover all six fields. ProfilesEntity is not a data class, so two
 * results with matching profile values are unequal unless they share the same profiles instance.
 */
data class SendResult(var result: Int = 0,
                      var inventory: Int = 0,
                      var balance: Double = 0.toDouble(),
                      var costType: Int = 0,
                      val medal: MedalEntity? = null,
                      var profiles: ProfilesEntity? = null) : Serializable {

    /**
     * Only content can change after construction; every other field, including the itemBox list
     * and the newExp array, is fixed by the constructor.
     */
    class ProfilesEntity(var content: String? = null,
                         val itemName: String? = null,
                         val number: Int = 0,
                         val sendTime: String? = null,//发送时间
                         val vipType: Int = 0,
                         val guardType: Int = 0,
                         val isYearGuard: Boolean = false,
                         val stealthy: StealthyEntity? = null,
                         val itemBox: List<BoxItem>? = null,
                         val sale: String? = null,
                         val combo: Int = 0,
                         val comboId: Int = 0,
                         val point: Long = 0L,
                         val newExp: LongArray? = null,//用户经验值
                         val newGrade: Int = 0,
                         val sportRoomId: String? = null) : Serializable {

        /**
         * One entry of itemBox, holding a count with an optional name, title and giftUrl.
         */
        class BoxItem(val count: Int = 0, val name: String? = null, val title: String? = null, val giftUrl: String? = null) : Serializable

    }


}
