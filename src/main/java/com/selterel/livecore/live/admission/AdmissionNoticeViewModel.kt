/*
 * Passes admission notices through unchanged, acting as the shared source that
 * AdmissionNoticePresenter observes through ViewModelHelper.
 */
package com.selterel.livecore.live.admission

import com.selterel.livearch.viewmodel.MapViewModel
import com.selterel.livecore.domain.model.AdmissionNoticeModel

class AdmissionNoticeViewModel: MapViewModel<AdmissionNoticeModel?, AdmissionNoticeModel?>(){

    override fun transform(data: AdmissionNoticeModel?): AdmissionNoticeModel? {
        return data
    }
}
