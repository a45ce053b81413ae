/*
 * Receives a report result or an error; either argument may be null.
 */
package com.selterel.comvideo.data.usecase.callback

import com.selterel.comvideo.data.bean.ReportBean
import com.selterel.livearch.presenter3.Marker

interface ReportCallback : Marker {
    fun onSuccess(bean: ReportBean?)
    fun onError(e: Throwable?)
}
