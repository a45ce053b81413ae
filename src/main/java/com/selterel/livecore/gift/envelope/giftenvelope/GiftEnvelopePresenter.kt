/*
 * Connects both envelope view models to an EnvelopeListener. Each single envelope from
 * GiftEnvelopeViewModel is wrapped in a one-item list, while each list from EnvelopeListViewModel
 * is used as it is, and both go through showEnvelopes. The observers are registered once in init,
 * on the listener's context. Envelopes that arrive while the view is not ready are dropped, not
 * queued.
 */
package com.selterel.livecore.gift.envelope.giftenvelope

import android.arch.lifecycle.LifecycleRegistry
import com.selterel.livearch.presenter.BasePresenter
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.livecore.domain.entity.gift.EnvelopeModel

class GiftEnvelopePresenter(lifecycleRegistry: LifecycleRegistry?, t: EnvelopeListener?) : BasePresenter<EnvelopeListener>(lifecycleRegistry, t) {

    init {
        val giftEnvelopeViewModel = ViewModelHelper.getViewModel(t?.context, GiftEnvelopeViewModel::class.java)

        if (null != giftEnvelopeViewModel) {
            giftEnvelopeViewModel.observe(t?.context, object : ResultCallback<Any> {
                override fun run(data: Any?) {
                    handleEnvelope(data)
                }

                private fun handleEnvelope(data: Any?) {
                    val list = ArrayList<EnvelopeModel>()
                    list.add(data as EnvelopeModel)
                    showEnvelopes(list)
                }
            })
        }

        val giftEnvelopeListViewModel = ViewModelHelper.getViewModel(t?.context, EnvelopeListViewModel::class.java)
        if (null != giftEnvelopeListViewModel) {
            giftEnvelopeListViewModel.observe(t?.context, object : ResultCallback<Any> {
                override fun run(data: Any?) {
                    val handler = data as List<EnvelopeModel>
                    showEnvelopes(handler)
                }

            })
        }
    }

    private fun showEnvelopes(envelopes: List<EnvelopeModel>?) {
        // Nothing is buffered here; queueing happens in the view.
        if (!isViewReady) {
            return
        }

        // A null list is ignored, and each envelope goes to onEnvelopeReceived in list order.
        envelopes?.forEach {
            getView()?.onEnvelopeReceived(it)
        }
    }
}
