package com.selterel.livecore.domain.model.headline

import android.graphics.drawable.Drawable

import java.io.Serializable

/**
 * giftDrawable is part of equals and hashCode, but it is not serialized with the object.
 */
data class FlashScreenModel(
        var giftName: String? = null,
        var hostName: String? = null,
        var giftUrl: String? = null,
        @Transient var giftDrawable: Drawable? = null
) : HeadLineModel(), Serializable
