/*
 * Serializable profile of a message sender; the derived flags read the stored fields, and each int
 * code counts as set when above zero.
 */
package com.selterel.lzroom.chatlist.model

import java.io.Serializable

class User : Serializable{

    var uid: String? = null

    var userName: String? = null

    var avatar: String? = null

    var grade: Int = 0

    var hostGrade: Int = 0

    var guardType: Int = 0

    var rankType: Int = 0

    var viptype: Int = 0

    var isSuperManger: Boolean = false

    var isRoomManager: Boolean = false

    var isHost: Boolean = false

    var isSelf: Boolean = false

    var isYearGuard: Boolean = false

    var medalItem: MedalItem? = null

    var stealtyInfo: StealthyInfo? = null


    /**
     * Any positive guardType makes the user a guard, not only one specific value.
     */
    val isGuard: Boolean
        get() = guardType > 0

    /**
     * A missing stealtyInfo counts as not hidden.
     */
    val isHide: Boolean
        get() = stealtyInfo?.isHide() ?: false

    val isRankTop: Boolean
        get() = rankType > 0

    val isVip: Boolean
        get() = viptype > 0

}
