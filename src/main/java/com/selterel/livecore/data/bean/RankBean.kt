package com.selterel.livecore.data.bean

import java.io.Serializable

/**
 * @property userId Int
 * @property userName String
 * @property avatar String
 * @property count Int 周期内的付费
 * @property newGrade Int 用户等级
 * @property grade Int 用户等级
 * @property trend Int 排名趋势
 * @property vipType Int 用户VIP标识
 * @property isGuardExpired Boolean 是否为过期守护
 * @property guardType Int 守护type
 */
data class RankBean(
        var count: Int = 0,
        var trend: Int = 0,
        var userId: Int = 0,
        var userName: String? = null,
        var avatar: String? = null,
        var grade: Int = 0,
        var newGrade: Int = 0,
        var vipType: Int = 0,
        var isGuardExpired: Boolean = false,
        var guardType: Int = 0,
        var isYearGuard: Boolean = false) : Serializable
