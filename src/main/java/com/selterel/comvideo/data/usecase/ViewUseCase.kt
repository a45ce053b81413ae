/*
 * Requests a replay URL string for a video id; the callback is typed only as Marker, and neither
 * method uses it.
 */
package com.selterel.comvideo.data.usecase

import com.selterel.comvideo.data.repository.ReplayApi
import com.selterel.comvideo.data.usecase.req.ContentIdReq
import com.selterel.livearch.rx.DefaultResultObserver
import com.selterel.livearch.presenter3.BasePresenter2
import com.selterel.livearch.presenter3.Marker

import io.reactivex.Observable

class ViewUseCase : BasePresenter2<ReplayApi, ContentIdReq, Marker, String> () {

    override fun fetch(req: ContentIdReq?, callback: Marker?): Observable<String> {
        return model.getReplayUrl(req?.videoId ?: 0)
    }

    override fun createObserver(req: ContentIdReq?, callback: Marker?): DefaultResultObserver<String> {
        // The observer is created without the callback, so results reach only
        // DefaultResultObserver's handling.
        return ViewObserver()
    }
}
