/*
 * View side that takes envelopes one at a time, with a context used for view model lookups.
 */
package com.selterel.livecore.gift.envelope.giftenvelope

import com.selterel.livearch.view.ContextProvider
import com.selterel.livecore.domain.entity.gift.EnvelopeModel

interface EnvelopeListener : ContextProvider {
    fun onEnvelopeReceived(event: EnvelopeModel)
}
