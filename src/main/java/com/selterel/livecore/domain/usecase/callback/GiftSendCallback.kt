/*
 * Contract for sending a gift: failure arrives as a SendException, success as a SendResult with a
 * request item that may be null, and combo counts arrive through their own method.
 */
package com.selterel.livecore.domain.usecase.callback

import com.selterel.livearch.presenter3.Marker
import com.selterel.livecore.domain.entity.gift.SendException
import com.selterel.livecore.domain.entity.gift.SendResult
import com.selterel.livecore.domain.usecase.req.RoomItemReq

interface GiftSendCallback : Marker {

    fun onSendGiftFail(exception: SendException)

    fun addComboByIOThread(count: Int)

    fun onSendSuccess(item: RoomItemReq?, result: SendResult)
}
