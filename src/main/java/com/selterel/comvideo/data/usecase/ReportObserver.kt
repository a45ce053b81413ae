/*
 * Forwards report results and errors to an optional callback after the base observer sees them,
 * passing nulls through unchanged since ReportCallback accepts them.
 */
package com.selterel.comvideo.data.usecase

import com.selterel.comvideo.data.bean.ReportBean
import com.selterel.comvideo.data.usecase.callback.ReportCallback
import com.selterel.livearch.rx.DefaultResultObserver

class ReportObserver(private val callback: ReportCallback?): DefaultResultObserver<ReportBean>() {

    override fun onNext(bean: ReportBean?) {
        super.onNext(bean)
        callback?.onSuccess(bean)
    }

    override fun onError(e: Throwable?) {
        super.onError(e)
        callback?.onError(e)
    }
}
