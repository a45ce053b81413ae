/*
 * Serializable gift record holding a count, labels and an image URL; the @Transient drawable is
 * left out of serialization.
 */
package com.selterel.livecore.domain.entity

import android.graphics.drawable.Drawable

import java.io.Serializable

data class BoxGiftEntity(
        var count: Int = 0,
        var title: String? = null,
        var name: String? = null,
        var giftUrl: String? = null,
        @Transient var drawable: Drawable? = null
) : Serializable
