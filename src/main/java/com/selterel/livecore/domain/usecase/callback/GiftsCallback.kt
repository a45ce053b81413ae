/*
 * Receives a loaded list of Gifts, or a non-null Throwable when loading fails.
 */
package com.selterel.livecore.domain.usecase.callback

import com.selterel.livearch.presenter3.Marker
import com.selterel.livecore.domain.entity.gift.Gifts

interface GiftsCallback : Marker {
    fun onGiftsLoaded(gift: List<Gifts>)
    fun onError(e: Throwable)
}
