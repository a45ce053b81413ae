/*
 * Describes a gift headline with gift name, count, host and recipient names, an image URL or
 * loaded drawable, a sale string and optional box contents.
 */
package com.selterel.livecore.domain.model.headline

import android.graphics.drawable.Drawable

import com.selterel.livecore.domain.entity.BoxGiftEntity

import java.util.ArrayList

/**
 * giftDrawable and boxItems are constructor properties, so the generated equals and hashCode
 * compare them, and boxItems stays null unless set.
 */
data class GiftHeadModel(
        var giftName: String? = null,
        var giftNum: Int = 0,
        var hostName: String? = null,
        var toUserName: String? = null,
        var giftUrl: String? = null,
        var sale: String? = null,
        var giftDrawable: Drawable? = null,
        var boxItems: ArrayList<BoxGiftEntity>? = null
) : HeadLineModel()
