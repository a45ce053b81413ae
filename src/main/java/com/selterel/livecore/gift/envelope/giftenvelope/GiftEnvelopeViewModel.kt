/*
 * Passes each posted value through unchanged, cast to a single envelope, which
 * GiftEnvelopePresenter wraps in a one-item list before showing.
 */
package com.selterel.livecore.gift.envelope.giftenvelope

import com.selterel.livearch.viewmodel.MapViewModel
import com.selterel.livecore.domain.entity.gift.EnvelopeModel

class GiftEnvelopeViewModel : MapViewModel<Any, Any>() {

    protected fun transformEnvelope(envelopeModel: EnvelopeModel?): EnvelopeModel? {
        return envelopeModel
    }

    override fun transform(data: Any?): Any? {
        return transformEnvelope(data as EnvelopeModel?)
    }
}
