/*
 * Shows a red envelope icon for the room, queues incoming envelopes of type 5, and counts down to
 * each one's open time before a tap can draw it. envelopes is the queue, and its head is the
 * envelope on screen. onEnvelopeReceived appends, showEnvelope displays the head and starts the
 * countdown, and a tap removes the head, opens DrawResultDialog and calls showNext.
 * envelopeShowing and countdownFinished are shared by these methods and the countdown listener,
 * and they gate hiding and drawing. GiftEnvelopeCallback supplies the permission check and
 * receives visibility changes and gift send requests.
 */
package com.selterel.livecore.gift.envelope.giftenvelope

import android.animation.ObjectAnimator
import android.arch.lifecycle.LifecycleRegistry
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.selterel.livearch.utils.ToastUtils2
import com.selterel.livearch.layout.relative.MvpRelativeLayout
import com.selterel.livecore.R
import com.selterel.livecore.domain.entity.gift.EnvelopeModel
import com.selterel.livecore.domain.usecase.req.RoomItemReq
import com.selterel.livecore.gift.envelope.giftenvelope.drawresult.DrawResultDialog
import com.selterel.livecore.live.view.AntiClockWise
import com.selterel.utils.log.Logger2

/**
 * 红包图标，倒计时结束后点击抽取
 */
class GiftEnvelopeView : MvpRelativeLayout<GiftEnvelopePresenter>, EnvelopeListener {

    private var container: RelativeLayout? = null
    private var numberText: TextView? = null
    private var countdownView: AntiClockWise? = null
    private var callback: GiftEnvelopeCallback? = null
    /**
     * Queue of pending envelopes. Index 0 is the one displayed, and the badge shows the queue size
     * capped at 99+.
     */
    private var envelopes: ArrayList<EnvelopeModel> = ArrayList()
    private var redEnvelopeId: Int = 0
    /**
     * Passed to DrawResultDialog under the key roomId.
     */
    private var roomId: Int = 0
    /**
     * True while an envelope is displayed. hideEnvelope hides the container only when this is
     * false.
     */
    private var envelopeShowing = false
    /**
     * Set once the head envelope's open time has passed, either by showEnvelope or by the
     * countdown listener. A tap before that shows a toast instead of drawing.
     */
    private var countdownFinished = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    /**
     * Only type 5 events are handled. The first envelope into an empty queue is shown before it is
     * added, so showEnvelope sees size 0 and hides the badge. Later envelopes just join the queue
     * and update the badge. For example, a third envelope shows 3, and the hundredth shows 99+
     * because 100 is over 99.
     */
    override fun onEnvelopeReceived(event: EnvelopeModel) {
        if (envelopes != null && event.type == 5) {
            // This callback fires for every accepted envelope, not only the first.
            callback?.onEnvelopeVisibleChange(true)
            if (envelopes!!.size == 0) {
                showEnvelope(event, true)
                envelopes?.add(event)
            } else {
                envelopes?.add(event)
                numberText?.visibility = View.VISIBLE
                val size = envelopes!!.size
                numberText?.text = if (size > 99) "99+" else "$size"
            }
        }
    }

    /**
     * A null envelope means move on: the queue head is shown if there is one, otherwise the icon
     * is hidden. For a real envelope, the badge is set from the queue size. The countdown runs in
     * whole seconds from openTime minus the current millisecond time. For example, an openTime
     * 12500 ms ahead starts a 12 second countdown. An openTime already passed marks the countdown
     * finished right away.
     */
    private fun showEnvelope(envelope: EnvelopeModel?, showContainer: Boolean) {
        Logger2.debug("showEnvelope ------ openTime : ${envelope?.openTime} , currentTime : ${System.currentTimeMillis()}")
        if (envelope == null) {
            envelopeShowing = false
            if (envelopes != null && envelopes!!.size > 0) {
                showEnvelope(envelopes!![0], true)
            } else {
                hideEnvelope(false, false)
            }
        } else {
            envelopeShowing = true
            redEnvelopeId = envelope?.redEnvelopeId!!
            val size = envelopes!!.size
            numberText?.text = if (size > 99) "99+" else "$size"
            numberText?.visibility = if (size == 0 || size == 1) View.GONE else View.VISIBLE
            if (showContainer) {
                showContainer(true)
            }
            if (envelope?.openTime!! - System.currentTimeMillis() > 0) {
                countdownFinished = false
                countdownView?.visibility = View.VISIBLE
                countdownView?.startCountDown((envelope?.openTime!! - System.currentTimeMillis()) / 1000)
            } else {
                countdownFinished = true
                countdownView?.visibility = View.GONE
            }
        }
    }

    /**
     * With showNext set, the queue head is dropped first. A fade is started when anim is true, and
     * the container is hidden, but only while envelopeShowing is false, so callers clear that flag
     * beforehand.
     */
    private fun hideEnvelope(anim: Boolean, showNext: Boolean) {
        if (showNext && envelopes != null && envelopes!!.size > 0) {
            envelopes?.removeAt(0)
        }
        if (!envelopeShowing) {
            callback?.onEnvelopeVisibleChange(false)
            if (anim) {
                val alpha: ObjectAnimator = ObjectAnimator.ofFloat(container, "alpha", 1.0f, 0.0f)
                alpha.duration = 500L
                alpha.start()
            }
            container?.visibility = View.GONE
        }
    }

    /**
     * Fades in and shows the container only when it exists, is not already visible, and an
     * envelope is marked as showing. Any other case goes to hideEnvelope, which does nothing to
     * the view while envelopeShowing is true.
     */
    private fun showContainer(animator: Boolean) {
        if (container == null || container?.visibility == View.VISIBLE || !envelopeShowing) {
            hideEnvelope(true, false)
            return
        }
        if (animator) {
            val alpha: ObjectAnimator = ObjectAnimator.ofFloat(container, "alpha", 0.0f, 1.0f)
            alpha.duration = 500L
            alpha.start()
        }
        container?.visibility = View.VISIBLE
    }

    /**
     * Shows the new queue head. When the queue is empty, it clears envelopeShowing so hideEnvelope
     * can hide the icon.
     */
    private fun showNext() {
        if (envelopes == null || (envelopes != null && envelopes!!.size == 0)) {
            envelopeShowing = false
            hideEnvelope(false, true)
        } else {
            if (envelopes?.size == 0) {
                envelopeShowing = false
                hideEnvelope(false, true)
            } else {
                var envelopeModel: EnvelopeModel? = envelopes!![0]
                if (envelopeModel != null) {
                    showEnvelope(envelopeModel, true)
                }
            }
        }
    }

    /**
     * The view passes itself as the EnvelopeListener, so the presenter's observers reach
     * onEnvelopeReceived.
     */
    override fun createPresenter(lifecycleRegistry: LifecycleRegistry?): GiftEnvelopePresenter {
        return GiftEnvelopePresenter(lifecycleRegistry, this)
    }

    override fun inflateLayout() {
        super.inflateLayout()
        // These views are null until this runs, and the ?. calls elsewhere are skipped before
        // then.
        container = findViewById(R.id.rl_container) as RelativeLayout
        numberText = findViewById(R.id.tv_num) as TextView
        countdownView = findViewById(R.id.anti_clock) as AntiClockWise
    }

    override fun getLayout(): Int {
        return R.layout.layout_gift_envelope
    }

    override fun onPrepare() {
        // When the countdown ends, drawing is allowed and the clock is hidden, while the icon
        // stays on screen.
        countdownView?.setOnTimeCompleteListener(object : AntiClockWise.OnTimeCompleteListener {
            override fun onTimeComplete() {
                countdownFinished = true
                countdownView?.visibility = View.GONE
            }
        })
    }

    /**
     * Portrait pins the icon to the right with top and right margins, and landscape pins it to the
     * left with left and top margins. The opposite alignment is cleared first with addRule(rule,
     * 0), because RelativeLayout keeps rules from earlier calls.
     */
    fun applyOrientation(portrait: Boolean) {
        val rlGiftEnvelop = layoutParams as LayoutParams
        if (rlGiftEnvelop != null) {
            if (portrait) {
                rlGiftEnvelop.setMargins(0, resources.getDimensionPixelOffset(R.dimen.gift_envelope_port_margin_top),
                        resources.getDimensionPixelOffset(R.dimen.gift_envelope_port_margin_right), 0)
                rlGiftEnvelop.addRule(ALIGN_PARENT_LEFT, 0)
                rlGiftEnvelop.addRule(ALIGN_PARENT_RIGHT)
            } else {
                rlGiftEnvelop.setMargins(resources.getDimensionPixelOffset(R.dimen.gift_envelope_land_margin_left),
                        resources.getDimensionPixelOffset(R.dimen.gift_envelope_land_margin_top), 0, 0)
                rlGiftEnvelop.addRule(ALIGN_PARENT_RIGHT, 0)
                rlGiftEnvelop.addRule(ALIGN_PARENT_LEFT)
            }
            // Setting the params again makes the new margins and rules take effect.
            setLayoutParams(rlGiftEnvelop)
        }
    }

    override fun onSetup() {
        // A tap does nothing unless checkPer returns true. Before the countdown ends it only shows
        // a toast. After that, the head envelope is removed and passed with roomId to
        // DrawResultDialog, whose sendGift requests go to onSendGift. The next envelope is then
        // shown whether or not a dialog opened.
        container?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val canSendGift = callback?.checkPer()!!
                if (canSendGift) {
                    if (!countdownFinished) {
                        ToastUtils2.showToastWithDuration(context, R.string.envelope_can_not_draw, Toast.LENGTH_LONG)
                    } else {
                        if (envelopes != null && envelopes!!.size > 0 && context is FragmentActivity) {
                            // The drawn envelope leaves the queue here, so showNext shows the one
                            // after it.
                            val envelope = envelopes!!.removeAt(0)
                            val drawResultDialog = DrawResultDialog()
                            val args = Bundle()
                            args.putInt("roomId", roomId)
                            args.putSerializable("envelope", envelope)
                            drawResultDialog.arguments = args
                            drawResultDialog.setListener(object : DrawResultDialog.DrawResultListener {
                                override fun sendGift(sendGiftReq: RoomItemReq) {
                                    callback?.onSendGift(sendGiftReq)
                                }
                            })
                            drawResultDialog.show((context as FragmentActivity).supportFragmentManager, DrawResultDialog.TAG)
                        }
                        // Cleared so that showNext can hide the container when the queue is now
                        // empty.
                        envelopeShowing = false
                        showNext()
                    }
                }
            }
        })
    }

    /**
     * checkPer gates every tap. onEnvelopeVisibleChange gets true for each accepted envelope and
     * false when the icon is hidden. onSendGift receives requests from the draw result dialog.
     */
    interface GiftEnvelopeCallback {
        fun checkPer() : Boolean
        fun onEnvelopeVisibleChange(show : Boolean)
        fun onSendGift(sendGiftReq : RoomItemReq)
    }

    fun setCallback(callback: GiftEnvelopeCallback) {
        this.callback = callback
    }

    fun init() {
        // The flag is cleared so the icon can be hidden, then the head is dropped and the rest of
        // the queue cleared.
        envelopeShowing = false
        hideEnvelope(false, true)
        envelopes?.clear()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Reapplies placement on rotation, and a null configuration counts as landscape.
        applyOrientation(newConfig != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    fun setRoomId(roomId: Int) {
        this.roomId = roomId
    }
}
