/*
 * Serializable holder for a total count and a nullable list of guard entries. Each entry carries
 * user fields, target-user fields, expiry times, remaining-day counts and online/divider flags.
 */
package com.selterel.livecore.data.bean

import java.io.Serializable

class RoomAllGuardBean : Serializable {

    var totalItems: Int = 0
    /**
     * May be null or empty. totalItems is set separately and need not match this list's size.
     */
    var items: List<GuardUserInfo>? = null


    class GuardUserInfo : Serializable{
        var userId: Int = 0
        var userName: String? = null
        var avatar: String? = null
        var grade: Int = 0
        var newGrade: Int = 0
        var vipType: Int = 0
        var toUserId: Int = 0
        var toUserName: Any? = null
        //type =0 为已过期守护
        var type: Int = 0

        var expire: Long = 0

        var yearExpire: Long = 0

        var isExpired: Boolean = false

        var isYearGuard: Boolean = false

        var remainingDays: Int = 0

        var yearGuardRemainingDays: Int = 0

        /**
         * 用于区分该数据是否是离线数据
         */
        var isOfflineDivider: Boolean = false

        /**
         * 用于区分是否在线
         */
        var isOnline: Boolean = false

        /**
         * Derives expiry only from type being 0 and does not read isExpired, so the two values can
         * differ.
         */
        fun isGuardExpire(): Boolean {
            return type == 0
        }

        /**
         * Includes every field except isOfflineDivider. toUserName is typed Any, so it is printed
         * with its own toString.
         */
        override fun toString(): String {
            return "GuardUserInfo(userId=$userId, userName=$userName, avatar=$avatar, grade=$grade, newGrade=$newGrade, vipType=$vipType, toUserId=$toUserId, toUserName=$toUserName, type=$type, expire=$expire, yearExpire=$yearExpire, isExpired=$isExpired, isYearGuard=$isYearGuard, remainingDays=$remainingDays, yearGuardRemainingDays=$yearGuardRemainingDays,isOnline = $isOnline)"
        }
    }
}
