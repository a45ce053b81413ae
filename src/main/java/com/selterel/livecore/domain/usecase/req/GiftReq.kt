/*
 * Request wrapping one optional gift, which is null when none is given.
 */
package com.selterel.livecore.domain.usecase.req

import com.selterel.livearch.presenter3.BaseParams
import com.selterel.livecore.domain.entity.gift.Gifts

class GiftReq(val gift: Gifts? = null) : BaseParams()
