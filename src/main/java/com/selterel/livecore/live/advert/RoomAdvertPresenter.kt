/*
 * Drives the room advert: it observes RoomAdvertViewModel, reports exposure, and either loads a
 * plain image or shows a fetched icon bitmap with a countdown to settlement. The countdown has two
 * stages. Above one day it shows whole days and waits on a timer until one day remains, then it
 * ticks every second. Thirty seconds after reaching zero it asks the view model to reload, which
 * feeds a fresh model back through the same observer. Countdown subscriptions collect in
 * disposables2 and are disposed in onDestroy.
 */
package com.selterel.livecore.live.advert

import android.arch.lifecycle.LifecycleRegistry
import android.graphics.Bitmap

import com.selterel.livearch.rx.IoMainTransformer
import com.selterel.livearch.presenter.BasePresenter
import com.selterel.livearch.router.NavigateRouter
import com.selterel.livearch.router.imageload.ImageLoader2
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livecore.report.GuardEventTracker
import com.selterel.livecore.domain.model.RoomAdvertModel
import com.selterel.utils.log.Logger2

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class RoomAdvertPresenter(registry: LifecycleRegistry?, view: RoomAdvertView) : BasePresenter<RoomAdvertView>(registry, view) {

    private var viewModel: RoomAdvertViewModel? = null
    private var disposables2: CompositeDisposable? = CompositeDisposable()

    companion object {
        fun create(registry: LifecycleRegistry?, view: RoomAdvertView): RoomAdvertPresenter {
            return RoomAdvertPresenter(registry, view)
        }
    }

    /**
     * Turns the interval tick count into seconds left; for example, start 5 and tick 7 give -2.
     */
    private class RemainingTimeMapper(private val seconds : Long) : Function<Long,Long> {
        override fun apply(it: Long) = seconds - it
    }

    /**
     * Keeps ticks while the value is at most 30 seconds past zero; the first value below -30 ends
     * the stream.
     */
    private object RetryWindowPredicate : Predicate<Long> {
        override fun test(it: Long) = it >= -30L
    }

    private fun scheduleCountDown(countDownTime : Long) {
        // A negative time shows the fixed settling text and starts no countdown.
        if (countDownTime<0){ //已结算
            view?.setCountDownText("结算中")
            return
        }
        // Seconds above one day (86400). For 90000 the day text shows at once, and after 3600 s a
        // per-second countdown starts from 86400.
        val diffTime = countDownTime - 86400
        if (diffTime>0){
            view?.setCountDownText(formatRemaining(countDownTime))
            val disposable = Observable.timer(diffTime,TimeUnit.SECONDS)
                    .compose(IoMainTransformer())
                    .subscribe({
                        runCountDown(86400)
                    },{
                        view?.hideCountDown()
                    })
            disposables2?.add(disposable)
        }else {
            runCountDown(countDownTime)
        }
    }

    private fun runCountDown(countDownTime: Long) {
        // Ticks start immediately. For countDownTime 5, ticks 0 to 5 show 00:00:05 down to
        // 00:00:00 and ticks 6 to 35 show the settling text. Tick 35 (value -30) triggers reload,
        // and tick 36 (value -31) completes the stream.
        val disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(RemainingTimeMapper(countDownTime))
                .takeWhile(RetryWindowPredicate)
                .compose(IoMainTransformer())
                .subscribe({
                    Logger2.info("广告剩余时间----->$it")
                    if (it >= 0){
                        view?.setCountDownText(formatRemaining(it))
                    }else {
                        view?.setCountDownText("结算中")
                        if (it == -30L){
                            Logger2.info("重新请求")
                            viewModel?.reload()
                        }
                    }
                },{
                    view?.hideCountDown()
                })
        disposables2?.add(disposable)
    }

    private fun formatRemaining(remaining: Long): String {
        val res: String
        // Above one day the days are rounded up: 90000 is 1 day plus 3600 s, shown as 02 days.
        if (remaining > 86400){
            var day = remaining / 86400
            if (remaining % 86400 > 0)day ++
            res = String.format("剩余%s天",day.padTwoDigits())
        }else {
            // Here remaining is at most 86400, so hours stay within 0 to 24; for example, 3725
            // gives 01:02:05.
            val hours = remaining / 60 / 60 % 60
            val minutes = remaining / 60 % 60
            val seconds = remaining % 60
            res = String.format("%s:%s:%s", hours.padTwoDigits(), minutes.padTwoDigits(), seconds.padTwoDigits())
        }
        return res
    }

    private fun showAdvertIcon(roomAdvert: RoomAdvertModel) {
        // Fetches the icon as a 50x50 bitmap. When none comes back the stream is empty, so no
        // image is shown and neither showCountDown nor init runs. An error hides the whole view.
        Observable.just(roomAdvert.advertIcon)
                .flatMap {
                    val bitmap = ImageLoader2.getBitmap(view?.context,it,50,50)
                    if (bitmap!=null)
                        Observable.just(bitmap)
                    else
                        Observable.empty<Bitmap>()
                }
                .compose(IoMainTransformer())
                .subscribe({
                    view?.showBitmap(it)
                    view?.showCountDown()
                    view?.init()
                },{
                    view?.hideView()
                })
    }

    /**
     * Zero-pads to at least two digits, so 2 becomes 02.
     */
    private fun Long.padTwoDigits() = String.format("%02d", this)

    /**
     * Opens the target page with roomId appended as a query parameter, then reports the click. For
     * example, page becomes page?roomId=7 and page?a=1 becomes page?a=1&roomId=7. Nothing happens
     * without a loaded model or with an empty target URL.
     */
    fun onAdvertClick() {
        viewModel?.run {
            liveData?.value?.let {
                if (!it.targetUrl.isNullOrEmpty()) {
                    val targetUrl = it.targetUrl!!
                    var keystr = "roomId=$roomId"
                    var link = targetUrl + if (targetUrl.contains("?")) if (targetUrl.endsWith("&")) keystr else "&$keystr" else if (targetUrl.endsWith("?")) keystr else "?$keystr"
                    NavigateRouter.gotoWebview(view?.context,link,it.title)
                    GuardEventTracker.reportRoomAdClick(roomId,it.id)
                }
            }
        }

    }


    override fun onCreate() {
        super.onCreate()
        // The view model is obtained through the view's context; every model it submits, including
        // after reload, runs the callback below.
        viewModel = ViewModelHelper.getViewModel(view?.context, RoomAdvertViewModel::class.java)
        viewModel?.observe(view?.context, object : ResultCallback<RoomAdvertModel> {
            override fun run(data: RoomAdvertModel) {
                // Hidden adverts hide both the view and the countdown. Shown ones report exposure
                // with roomId, or 0 when there is no view model.
                if (!data.isShow){
                    view?.hideView()
                    view?.hideCountDown()
                }else {
                    GuardEventTracker.reportRoomAdExpose(viewModel?.roomId?:0,data.id)
                    // Countdown adverts take the bitmap path, where the view is shown only after
                    // the bitmap arrives; others load the icon URL into the image and show the
                    // view at once.
                    if (data.isShowCountTime) {
                        scheduleCountDown(data.countDownTime)
                        showAdvertIcon(data)
                    } else {
                        view?.hideCountDown()
                        view?.showImage(data.advertIcon)
                        view?.init()
                    }
                }
            }
        })

    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops pending timers and countdowns so they no longer touch the view.
        disposables2?.dispose()
    }
}
