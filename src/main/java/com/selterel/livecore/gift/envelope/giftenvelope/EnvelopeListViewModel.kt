/*
 * Passes each posted value through unchanged, cast to a list of envelopes, which
 * GiftEnvelopePresenter forwards to the view as one batch.
 */
package com.selterel.livecore.gift.envelope.giftenvelope

import com.selterel.livearch.viewmodel.MapViewModel
import com.selterel.livecore.domain.entity.gift.EnvelopeModel

class EnvelopeListViewModel : MapViewModel<Any, Any>() {

    protected fun transformList(list: List<EnvelopeModel>?): List<EnvelopeModel>? {
        return list
    }

    override fun transform(data: Any?): Any? {
        return transformList(data as List<EnvelopeModel>?)
    }
}
