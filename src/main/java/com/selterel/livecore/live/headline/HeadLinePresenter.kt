/*
 * Runs a rotating headline banner. Models posted to HeadLineViewModel reach onResult through the
 * observer set up in init, and each one is shown at once or queued while another is on screen.
 * Showing a model formats it into spans, passes the text to the view, then starts a five-second
 * timer that either shows the next queued model or hides the banner and clears showing. Any error
 * in formatting or in the timer calls reset.
 */
package com.selterel.livecore.live.headline

import android.arch.lifecycle.LifecycleRegistry
import com.selterel.livearch.rx.IoMainTransformer
import com.selterel.livearch.presenter.BasePresenter
import com.selterel.livearch.router.NavigateRouter
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.livecore.report.GuardEventTracker
import com.selterel.livecore.domain.model.headline.HeadLineModel
import com.selterel.livecore.live.headline.span.HeadlineSpanDispatcher
import com.selterel.livecore.live.room.RoomViewModel
import io.reactivex.Observable
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class HeadLinePresenter(registry: LifecycleRegistry?, view: HeadLineView2?)
    : BasePresenter<HeadLineView2>(registry, view) {

    private val queue = LinkedList<HeadLineModel>()
    private var showing = false
    private val formatter = HeadlineSpanDispatcher(view?.context)
    private var currentRoomId = 0

    init {
        ViewModelHelper.getViewModel(view?.context, HeadLineViewModel::class.java)
                ?.observe(view?.context, object: ResultCallback<HeadLineModel> {
                    override fun run(o: HeadLineModel?) {
                        onResult(o)
                    }
                })
    }

    private fun onResult(model: HeadLineModel?) {
        when {
            showing -> enqueue(model)
            else -> onModelReceived(model)
        }
    }

    private fun enqueue(model: HeadLineModel?) {
        when {
            !isViewReady -> {}
            model == null -> {}
            // Headlines for the current user go to the front of the queue. With [A, B] waiting,
            // the user's headline shows next. Null models, and models that arrive before the view
            // is ready, are dropped.
            model.isCurrentUser() -> queue.add(0, model)
            else -> queue.add(model)
        }
    }

    private fun scheduleNext() {
        addDisposable(Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .compose(IoMainTransformer())
                .subscribe({
                    when {
                        queue.size > 0 -> onModelReceived(queue.removeAt(0))
                        else -> {
                            view?.init()
                            showing = false
                        }
                    }
                }, {
                    // If the timer fails, the banner and the queue are cleared rather than left
                    // stuck with showing true.
                    reset()
                }))
    }

    private fun onModelReceived(model: HeadLineModel?) {
        when {
            // A model that arrives while isRunning is false is neither shown nor queued, and
            // showing stays false.
            !isViewReady || model == null -> view?.init()
            view?.isRunning() == true -> {
                showing = true
                // This room ID is kept so that openRoom goes to the room of the headline currently
                // on screen.
                currentRoomId = model.roomId
                formatter.buildText(model)
                        .subscribe({
                            view?.showText(it, formatter.getSpanWidth())
                            scheduleNext()
                        }, {
                            it.printStackTrace()
                            reset()
                        })
            }
        }
    }

    /**
     * Hides the view and calls start so that a later headline can slide the banner in again.
     */
    private fun reset() {
        view?.init()
        view?.start()
        showing = false
        queue.clear()
    }

    fun openRoom() {
        // A click that the span formatter handles itself does not navigate.
        if (formatter.onClick()) {
            return
        }
        val currentRoom = ViewModelHelper.getViewModel(view?.context, RoomViewModel::class.java)
                ?.liveData
                ?.value
        val roomId = currentRoom?.roomId ?: 0
        // Navigation is skipped when the user is already in the headline's room. When no room is
        // loaded, roomId falls back to 0.
        if (roomId != currentRoomId) {
            NavigateRouter.gotoRoom(view?.context, currentRoomId)
            GuardEventTracker.reportHeadlineJump(roomId, currentRoomId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        reset()
    }
}
