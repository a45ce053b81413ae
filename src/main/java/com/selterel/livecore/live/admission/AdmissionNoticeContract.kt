/*
 * Declares what the admission presenter needs from its view: rendering a notice, hiding itself,
 * and reporting whether notices may be shown.
 */
package com.selterel.livecore.live.admission

import com.selterel.livearch.view.ContextProvider
import com.selterel.livecore.domain.model.AdmissionNoticeModel

interface AdmissionNoticeContract : ContextProvider {
    fun showNotice(admissionNoticeModel: AdmissionNoticeModel)
    fun init()
    fun isNeedVisible(): Boolean
}
