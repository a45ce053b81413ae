package com.selterel.livecore.domain.model.headline

import android.graphics.drawable.Drawable

import java.io.Serializable

/**
 * giftDrawable is part of equals and hashCode, and it is also serialized with the object.
 */
data class FlashScreenModel(
        var giftName: String? = null,
        var hostName: String? = null,
        var giftUrl: String? = null,
        var giftDrawable: Drawable? = null
) : HeadLineModel(), Serializable
