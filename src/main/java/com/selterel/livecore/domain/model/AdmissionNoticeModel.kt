/*
 * Carries what is shown when a user enters the room. The name color is chosen by guard type, and
 * the entry can be checked against the account cached in DataManager.
 */
package com.selterel.livecore.domain.model

import android.graphics.Color
import com.selterel.livecore.domain.entity.StealthyEntity
import com.selterel.tga.data.DataManager

/**
 * desc   : 用户进场信息
 */
data class AdmissionNoticeModel(
        var userName: String? = null,
        var newGrade: Int = 0,
        var guardType: Int = 0,
        var isYearGuard: Boolean = false,
        var vipType: Int = 0,
        var vipUrl: String? = null,
        var iconId: Int = 0,
        var backgroundId: Int = 0,
        var userId: String? = null,
        var stealthyEntity: StealthyEntity? = null,
        var grade: Int = 0,
        var admissionText: String? = null
) {
    /**
     * Any positive guardType selects the dark color, while zero or negative gives white. The color
     * is parsed again on every read.
     */
    val nameColor: Int
        get() = if (guardType > 0) Color.parseColor("#2d3c4e") else Color.parseColor("#ffffff")


    /**
     * 是否当前用户
     */
    fun isCurrentUser(): Boolean {
        val currentUserId = DataManager.instance().accountCache?.userAccount?.uid
        // A null userId gives false, and so does a missing cached uid, since equals(null) is
        // false.
        return userId?.equals(currentUserId) ?: false
    }
}
