/*
 * Receives admission notices from a shared view model and shows them one at a time, buffering any
 * that arrive while one is on screen. The constructor subscribes to AdmissionNoticeViewModel. Each
 * notice that is not hidden is shown at once, queued by rank, or makes the view hide itself.
 * showNotice sets the displaying flag, picks icon and background resources and hands the model to
 * the view. The view clears the flag when its animation ends and calls pollNextNotice to continue,
 * draining six queues in a fixed order, highest rank first.
 */
package com.selterel.livecore.live.admission

import android.arch.lifecycle.LifecycleRegistry

import com.selterel.livearch.presenter.BasePresenter
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.livecore.R
import com.selterel.livecore.domain.error.BadgeResources
import com.selterel.livecore.domain.model.AdmissionNoticeModel

import java.util.LinkedList

class AdmissionNoticePresenter : BasePresenter<AdmissionNoticeContract> {
    /**
     * True from showNotice until the view reports that the animation ended or was cancelled; it
     * decides whether an incoming notice goes straight to the view or into a queue.
     */
    private var  displaying: Boolean = false
    /**
     * Buffers for notices that arrive mid-display, one per rank; pollNextNotice empties
     * goldYearQueue first and vipQueue last, each in arrival order.
     */
    private val vipQueue = LinkedList<AdmissionNoticeModel>()
    private val silveryQueue = LinkedList<AdmissionNoticeModel>()
    private val silveryYearQueue = LinkedList<AdmissionNoticeModel>()
    private val goldQueue = LinkedList<AdmissionNoticeModel>()
    private val goldYearQueue = LinkedList<AdmissionNoticeModel>()
    private val purpleQueue = LinkedList<AdmissionNoticeModel>()

    constructor(registry: LifecycleRegistry?, view: AdmissionNoticeContract?) : super(registry, view) {
        // If getViewModel returns null, the safe call skips observe and this presenter never
        // receives a notice.
        ViewModelHelper.getViewModel(view?.getContext(), AdmissionNoticeViewModel::class.java)?.observe(view?.getContext(), object : ResultCallback<AdmissionNoticeModel?> {
            fun handleNotice(model: AdmissionNoticeModel?) {
                if (model != null) {
                    val stealthyEntity = model.stealthyEntity
                    // A notice whose stealthyEntity is marked hidden is dropped outright, neither
                    // shown nor queued.
                    if (stealthyEntity == null || !stealthyEntity.isHide) {
                        if (view != null && view.isNeedVisible()) {
                            if (!isDisplaying()) {
                                showNotice(model)
                            } else
                                sortIntoQueue(model)
                        } else {
                            // With the view absent or switched off, the notice is discarded and
                            // init hides the view with GONE.
                            view?.init()
                        }
                    }
                }
            }

            override fun run(data: AdmissionNoticeModel?) {
                handleNotice(data)
            }
        })
    }

    /**
     * Chooses icon and background by guard code first, then by vipType; a model matching no branch
     * keeps the iconId and backgroundId it already had. For example, code 102 gives
     * img_silvery_year_83 on bg_admission_silvery, while vipType 2 with no listed code gives the
     * purple diamond.
     */
    private fun applyBadgeResources(model: AdmissionNoticeModel) {
        val type = BadgeResources.getGuardCode(model.isYearGuard, model.guardType)
        if (type == 100) {
            model.iconId = R.drawable.img_gold_year_83
            model.backgroundId = R.drawable.bg_admission_golden
        } else if (type == 101) {
            model.iconId = R.drawable.img_gold_83
            model.backgroundId = R.drawable.bg_admission_golden
        } else if (type == 102) {
            model.iconId = R.drawable.img_silvery_year_83
            model.backgroundId = R.drawable.bg_admission_silvery
        } else if (type == 103) {
            model.iconId = R.drawable.img_silvery_83
            model.backgroundId = R.drawable.bg_admission_silvery
        } else if (model.vipType == 2) {
            model.iconId = R.drawable.icon_purple_diamond
            model.backgroundId = R.drawable.bg_admission_purple
        } else if (model.vipType == 1) {
            model.iconId = R.drawable.icon_yellow_diamond
            model.backgroundId = R.drawable.bg_admission_yellow
        }
    }

    private fun sortIntoQueue(model: AdmissionNoticeModel) {
        // The current user's own notice goes to the head of goldYearQueue, so it is the next one
        // polled regardless of its rank.
        if (model.isCurrentUser()) {
            goldYearQueue.add(0, model)
            return
        }
        // Uses the same code-then-vipType ranking as applyBadgeResources; a notice with no listed
        // code and a vipType of zero or below lands in no queue and is lost.
        val type = BadgeResources.getGuardCode(model.isYearGuard, model.guardType)
        if (type == 100) {
            goldYearQueue.add(model)
        } else if (type == 101) {
            goldQueue.add(model)
        } else if (type == 102) {
            silveryYearQueue.add(model)
        } else if (type == 103) {
            silveryQueue.add(model)
        } else if (model.vipType == 2) {
            purpleQueue.add(model)
        } else if (model.vipType > 0) {
            vipQueue.add(model)
        }
    }

    /**
     * Does nothing when the view is missing or switched off, and leaves displaying unchanged.
     * Resources are applied before the view call because buildMessage reads iconId.
     */
    fun showNotice(admissionNoticeModel: AdmissionNoticeModel) {
        if (getView()?.isNeedVisible() ?: false) {
            displaying = true
            applyBadgeResources(admissionNoticeModel)
            getView()?.showNotice(admissionNoticeModel)
        }
    }

    fun setDisplaying(displaying: Boolean) {
        this.displaying = displaying
    }

    fun isDisplaying(): Boolean {
        return displaying
    }

    /**
     * Returns the oldest notice of the highest non-empty rank, or null when all six queues are
     * empty, which ends the chain of displays.
     */
    fun pollNextNotice(): AdmissionNoticeModel? {
        return if (goldYearQueue.size > 0) goldYearQueue.removeAt(0)
        else if (goldQueue.size > 0) goldQueue.removeAt(0)
        else if (silveryYearQueue.size > 0) silveryYearQueue.removeAt(0)
        else if (silveryQueue.size > 0) silveryQueue.removeAt(0)
        else if (purpleQueue.size > 0) purpleQueue.removeAt(0)
        else if (vipQueue.size > 0) vipQueue.removeAt(0)
        else null
    }

}
