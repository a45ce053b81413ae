/*
 * Holds a response made of a code, a message and a nullable list of vehicle entries; each entry
 * may carry a user info whose stealthy object is created with it, so it is never null.
 */
package com.selterel.livecore.data.bean

import com.selterel.livecore.domain.entity.StealthyEntity

class RoomVehicleListBean{

    var code: Int = 0
    var message: String? = null
    /**
     * Null until assigned, so readers must handle a missing list as well as an empty one.
     */
    var data: List<DataBean>? = null

    class DataBean {

        var cost: Int = 0
        var id: Int = 0
        var name: String? = null
        var type: Int = 0
        /**
         * Nullable here, unlike userInfo in UserVehicleBean, which starts as an empty instance.
         */
        var userInfo: UserInfoBean? = null
        /**
         * Kept as text, unlike the numeric expireTime in UserVehicleBean's entry.
         */
        var expireTime: String? = null
        var appChartPicUrl: String? = null
        var webMallUrl: String? = null
        var webUserCenterPicUrl: String? = null
        var webChartPicUrl: String? = null
        var vipType: Int = 0
        var restrictType: Int = 0
        var giftFlashId: String? = null
        var isIsYearGuard: Boolean = false
        var guardType: Int = 0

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
