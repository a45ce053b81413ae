/*
 * Open request carrying a message's content and its target room id.
 */
package com.selterel.livecore.domain.usecase.req

import com.selterel.livearch.presenter3.BaseParams

open class RoomMessageReq(val roomId: String, val content: String) : BaseParams()
