/*
 * Contract for receiving a single loaded Gifts object.
 */
package com.selterel.livecore.domain.usecase.callback

import com.selterel.livearch.presenter3.Marker
import com.selterel.livecore.domain.entity.gift.Gifts

interface GiftCallback : Marker {

    fun onGiftLoaded(gift: Gifts)
}
