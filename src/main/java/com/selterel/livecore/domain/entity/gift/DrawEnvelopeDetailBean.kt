/*
 * Serializable draw result holding an envelope id, a result code that defaults to -1, and the
 * winner entries.
 */
package com.selterel.livecore.domain.entity.gift

import com.selterel.livecore.domain.entity.StealthyEntity

import java.io.Serializable

/**
 * 开奖之后，中奖者的信息列表
 */

data class DrawEnvelopeDetailBean(
        var redEnvelopeId: Int = 0,
        var result: Int = -1,
        var content: List<DrawContent>? = null): Serializable {
    /**
     * This is a plain class rather than a data class, so the enclosing bean's equality compares
     * these entries by reference.
     */
    class DrawContent(
            var avatar: String? = null,
            var count: Int = 0,
            var itemId: Int = 0,
            var name: String? = null,
            var title: String? = null,
            var userId: Int = 0,
            var userName: String? = null,
            var stealthy: StealthyEntity? = null
    ) : Serializable
}
