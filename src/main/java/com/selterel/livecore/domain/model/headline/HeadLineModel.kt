/*
 * Open base headline model carrying room, sender and target identifiers for subclasses.
 */
package com.selterel.livecore.domain.model.headline

import com.selterel.livecore.domain.entity.StealthyEntity
import com.selterel.tga.data.DataManager

open class HeadLineModel(
        var roomId: Int = 0,
        var userName: String? = null,
        var userId: String? = null,
        var stealthyEntity: StealthyEntity? = null,
        var targetUId: String? = null) {
    /**
     * Returns false when userId is null, or when it differs from the cached account uid or that
     * uid cannot be reached.
     */
    fun isCurrentUser(): Boolean {
        val accountCache = DataManager.instance().accountCache
        return userId?.equals(accountCache?.userAccount?.uid) ?: false
    }
}
