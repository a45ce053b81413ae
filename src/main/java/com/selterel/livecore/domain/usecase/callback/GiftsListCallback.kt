/*
 * Receives a loaded Gifts list, or an error as a message string instead of a Throwable.
 */
package com.selterel.livecore.domain.usecase.callback

import com.selterel.livearch.presenter3.Marker
import com.selterel.livecore.domain.entity.gift.Gifts

interface GiftsListCallback : Marker {
    fun onGiftsLoaded(gift: List<Gifts>)

    fun onErrorMessage(msg: String)
}
