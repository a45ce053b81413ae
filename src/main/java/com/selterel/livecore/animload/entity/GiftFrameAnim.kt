/*
 * Pairs a gift icon string with a frame AnimationDrawable, both optional.
 */
package com.selterel.livecore.animload.entity

import android.graphics.drawable.AnimationDrawable
import java.io.Serializable

data class GiftFrameAnim(var giftIcon: String? = null, var animDrawable: AnimationDrawable? = null) : Serializable
