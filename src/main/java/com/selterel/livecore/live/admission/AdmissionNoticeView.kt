/*
 * Shows one admission banner that slides in from the left, pauses, and slides back out, then asks
 * its presenter for the next queued notice. showNotice sets the background and builds a spanned
 * message with an optional icon, a clickable nickname and a greeting text, then plays the
 * animation. The end listener clears the presenter's displaying flag and polls the next notice,
 * which loops back into showNotice until the queues are empty. setNeedVisible(false) hides the
 * banner with GONE, after which the presenter neither shows nor queues notices.
 */
package com.selterel.livecore.live.admission

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.arch.lifecycle.LifecycleRegistry
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.selterel.livearch.layout.relative.MvpRelativeLayout
import com.selterel.livearch.router.NavigateRouter
import com.selterel.livecore.R
import com.selterel.livecore.domain.error.EnterNotice
import com.selterel.livecore.domain.model.AdmissionNoticeModel
import com.selterel.livecore.utils.DrawableSpan
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.utils.common.ConnectivityUtils
import com.selterel.utils.common.ScreenUtil2

/**
 * 入场消息
 */
class AdmissionNoticeView : MvpRelativeLayout<AdmissionNoticePresenter>, AdmissionNoticeContract {
     private var contentView2: AdmissionTextView? = null
     private var slideAnimator = AnimatorSet()
     /**
      * Both slides move by 250dp, so at -slideDistance the banner sits that far left of its
      * laid-out position.
      */
     private val slideDistance: Float = ScreenUtil2.dip2px(context, 250f).toFloat()
     private var needVisible = true

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr){

    }

    /**
     * Returns the builder's empty text when the nickname is empty, so the banner then shows no
     * message.
     */
    private fun buildMessage(model: AdmissionNoticeModel): SpannableStringBuilder {
        val builder = SpanTextBuilder()
        var nickname: String? = model.userName
        if (TextUtils.isEmpty(nickname)) {
            return builder.spanText
        }
        val iconId = model.iconId
        var icon: Drawable? = null
        if (iconId > 0) {
            icon = ContextCompat.getDrawable(context, iconId)
        }
        var text: String? = model.admissionText
        // Without custom text, the message falls back to the grade's notice text, and if that is
        // null, to entry 1 of EnterNotice.noticeTexts.
        if (TextUtils.isEmpty(text)) {
            text = EnterNotice.getNoticeText(model.grade)

            if (text == null)
                text = EnterNotice.noticeTexts!![1]
        }
        if (icon != null) {
            builder.appendDrawable(" ", DrawableSpan(icon))
        }
        builder.appendColor(" 欢迎 ", model.nameColor)
                .appendColor(" $nickname ", model.nameColor)
                .setClickSpan(object : SpanTextBuilder.ClickSpan(context) {
                    override fun onClick(widget: View?) {
                        super.onClick(widget)
                        NavigateRouter.gotoCard(widget?.context, model.userId)
                    }
                }, 0, nickname?.length ?: 0)

        var textColor = Color.parseColor("#ffffff")
        // guardType 2 and guardType 1 each get their own text color; any other value leaves the
        // greeting white.
        if (model.guardType == 2) {
            textColor = Color.parseColor("#cdb99662")
        } else if (model.guardType == 1) {
            textColor = Color.parseColor("#8a9eaa")
        }
        return builder.appendColor(text + "           ", textColor).spanText
    }

    private fun playSlideAnimation() {
        // Each play gets a fresh AnimatorSet, so earlier plays' children are not replayed; the end
        // handler removes listeners to avoid piling them up.
        slideAnimator = AnimatorSet()
        if (slideAnimator != null) {
            // The enter slide runs first and the exit follows; the exit's 2000 ms start delay
            // gives the text marquee time to run.
            slideAnimator!!.playSequentially(getEnterAnimator(), getExitAnimator())
            slideAnimator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }
                override fun onAnimationEnd(animation: Animator) {
                    // The body runs behind a ConnectivityUtils.isNull check on slideAnimator and
                    // presenter. It resets the flag, hides the banner and shows the next queued
                    // notice, so notices chain until pollNextNotice returns null.
                    if (!ConnectivityUtils.isNull(slideAnimator, presenter)) {
                        presenter?.setDisplaying(false)
                        clearAnimation()
                        slideAnimator!!.removeAllListeners()
                        visibility = View.INVISIBLE
                        val next = presenter?.pollNextNotice()
                        if (next != null) {
                            presenter?.showNotice(next)
                        }
                    }
                }

                // A cancel hides the banner and clears the flag but does not poll, so queued
                // notices wait until a new incoming notice is shown and its animation ends.
                override fun onAnimationCancel(animation: Animator) {
                    presenter?.setDisplaying(false)
                    visibility = View.INVISIBLE
                    clearAnimation()
                }

                override fun onAnimationRepeat(animator: Animator) {

                }
            })
            slideAnimator!!.start()
        }
    }

    private fun getEnterAnimator(): ObjectAnimator {
        // Slides from -slideDistance to 0 over 500 ms, decelerating.
        val animator = ObjectAnimator.ofFloat(this, "translationX", -slideDistance, 0f)
        animator.duration = 500
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Overflow is checked only once the banner has arrived, so the marquee runs while
                // the banner is stationary.
                contentView2?.scrollIfOverflow()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        return animator
    }

    private fun getExitAnimator(): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(this, "translationX", 0f, -slideDistance)
        animator.duration = 500
        animator.interpolator = DecelerateInterpolator()
        // The 2000 ms delay holds the banner in place before the 500 ms exit slide.
        animator.startDelay = 2000
        return animator
    }

    override fun getLayout(): Int {
        return R.layout.admiss_notice_view
    }

    override fun createPresenter(registry: LifecycleRegistry?): AdmissionNoticePresenter {
        return AdmissionNoticePresenter(registry,this)
    }

    override fun inflateLayout() {
        super.inflateLayout()
        // Starts invisible, so nothing shows until the first notice arrives.
        visibility = View.INVISIBLE
        contentView2 = findViewById(R.id.tv_content) as AdmissionTextView
        // LinkMovementMethod lets the nickname's click span receive taps.
        contentView2?.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * The background is replaced only for a positive backgroundId; otherwise the previous notice's
     * background stays.
     */
    override fun showNotice(admissionNoticeModel: AdmissionNoticeModel) {
        if (admissionNoticeModel.backgroundId > 0) {
            setBackgroundDrawable(context?.resources?.getDrawable(admissionNoticeModel.backgroundId))
        }
        visibility = View.VISIBLE
        contentView2?.text = buildMessage(admissionNoticeModel)
        playSlideAnimation()
    }

    override fun init() {
        visibility = View.GONE
    }

    override fun isNeedVisible(): Boolean {
        return needVisible
    }

    fun setNeedVisible(needVisible: Boolean) {
        this.needVisible = needVisible
        // Switching off hides the banner with GONE at once. Switching back on does not show it;
        // that waits for the next notice.
        if (!needVisible) {
            this.init()
        }
    }

    companion object {
    }
}
