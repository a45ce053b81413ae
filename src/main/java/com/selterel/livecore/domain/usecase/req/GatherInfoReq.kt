/*
 * Request pairing a Gifts list with a room id; the defaults are an empty list and zero.
 */
package com.selterel.livecore.domain.usecase.req

import com.selterel.livearch.presenter3.BaseParams
import com.selterel.livecore.domain.entity.gift.Gifts

data class GatherInfoReq(val polymerList: ArrayList<Gifts> = ArrayList(),
                         val roomId: Int = 0) : BaseParams()
