/*
 * Holds a response with a code, a message and one vehicle entry whose user info and stealthy
 * object are built along with it, so a fresh instance has no nulls down that chain.
 */
package com.selterel.livecore.data.bean

import com.selterel.livecore.domain.entity.StealthyEntity

class UserVehicleBean {

    var code: Int = 0
    var message: String? = null
    /**
     * Declared nullable though created up front, so it can still be set to null and readers cannot
     * rely on it.
     */
    var data: DataBean? = DataBean()

    class DataBean {
        var cost: Int = 0
        var id: Int = 0
        var name: String? = null
        var type: Int = 0
        var guardType: Int = 0
        var expireTime: Int = 0
        var appChatPicUrl: String? = null
        var webMallUrl: String? = null
        var webUserCenterPicUrl: String? = null
        var webChatPicUrl: String? = null
        var vipType: Int = 0
        var restrictType: Int = 0
        // Numeric here, while the room list entry keeps giftFlashId as text.
        var giftFlashId: Int = 0
        var isYearGuard: Boolean = false

        var userInfo: UserInfoBean = UserInfoBean()

        class UserInfoBean {

            var uid: Int = 0
            var username: String? = null
            var avatar: String? = null
            var sex: Int = 0
            var grade: Int = 0
            var newGrade: Int = 0
            var geocode: Int = 0

            var stealthy: StealthyEntity = StealthyEntity()//隐身标志

        }
    }

}
