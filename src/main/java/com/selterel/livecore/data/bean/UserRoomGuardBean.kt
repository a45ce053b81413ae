/*
 * Plain holder of a user's guard state; only isGuard is derived, and it is recomputed from type on
 * each read.
 */
package com.selterel.livecore.data.bean

 class UserRoomGuardBean {

    var type: Int = 0
    var remainingDays: Int = 0
    var isYearGuard: Boolean = false//是否年费守护
    var yearExpire: Int = 0
    var expire: Int = 0
    var yearGuardRemainingDays: Int = 0
    var reload: Boolean = false//用来判断该守护信息是不是重新请求的，默认false
    /**
     * Starts true, so a fresh instance reads as expired.
     */
    var isExpired: Boolean = true
    //类型为1或2时是守护
    val isGuard: Boolean
        get() = type == 2 || type == 1

}
