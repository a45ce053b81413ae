/*
 * Builds a report call from a ReportReq and pairs it with a ReportObserver that forwards the
 * outcome to the given callback.
 */
package com.selterel.comvideo.data.usecase

import com.selterel.comvideo.data.bean.ReportBean
import com.selterel.comvideo.data.repository.ReplayApi
import com.selterel.comvideo.data.usecase.callback.ReportCallback
import com.selterel.comvideo.data.usecase.req.ReportReq
import com.selterel.livearch.rx.DefaultResultObserver
import com.selterel.livearch.presenter3.BasePresenter2

import io.reactivex.Observable

class ReportUseCase2: BasePresenter2<ReplayApi, ReportReq, ReportCallback, ReportBean>() {

    override fun fetch(req: ReportReq?, callback: ReportCallback?): Observable<ReportBean> {
        // With a null request the reason becomes an empty string and the video id becomes 0.
        return model.reportReplay(req?.reason ?: "", req?.videoId ?: 0)
    }

    override fun createObserver(req: ReportReq?, callback: ReportCallback?): DefaultResultObserver<ReportBean> {
        return ReportObserver(callback)
    }
}
