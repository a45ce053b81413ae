/*
 * A headline banner view that owns a HeadLinePresenter, starts out invisible, and slides in from
 * the left when text arrives while it is hidden. After inflation it waits for the first global
 * layout before giving the switcher a factory whose rows are sized to the space the switcher
 * leaves. Building a row sets ready, and ready is what isRunning reports to the presenter, so
 * headlines are dropped until then. setNeedVisible lets outside code suppress the slide-in, and
 * start, called from the presenter's reset, allows it again. Clicks are passed to the presenter's
 * openRoom.
 */
package com.selterel.livecore.live.headline

import android.animation.ObjectAnimator
import android.arch.lifecycle.LifecycleRegistry
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ViewSwitcher
import com.selterel.livearch.layout.linar.MvpLinearLayout
import com.selterel.livecore.R

class HeadLineView : MvpLinearLayout<HeadLinePresenter>, View.OnClickListener,
        HeadLineView2 {

    private var switcher: HeadLineSwitcher? = null
    /**
     * When this is false, the switcher still gets new text but the hidden banner does not slide
     * in.
     */
    private var needVisible = true
    private var slideAnimator: ObjectAnimator? = null
    private var ready = false

    constructor(context: Context) : super(context){}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, i: Int) : super(context, attrs, i)

    override fun showText(builder: SpannableStringBuilder?, imageWidth: Int) {
        when {
            // Null or empty text hides the banner instead of showing a blank row.
            builder == null || TextUtils.isEmpty(builder) -> init()
            else -> {
                if (!isShown && needVisible) {
                    slideIn()
                }
                switcher?.showText(builder, imageWidth)
            }
        }
    }

    override fun inflateLayout() {
        super.inflateLayout()
        // The banner starts out invisible, and only slideIn makes it visible.
        init()
        setOnClickListener(this@HeadLineView)
        initSwitcher()
    }

    private fun initSwitcher() {
        switcher = findViewById(R.id.switcher) as HeadLineSwitcher
        viewTreeObserver
                .addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // removeGlobalOnLayoutListener is the name used before API 16. Either
                        // branch makes this listener run only once, on the first layout, when
                        // width is known.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            viewTreeObserver?.removeGlobalOnLayoutListener(this)
                        } else {
                            viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        }
                        // The factory is set only while fewer than two rows exist, because
                        // setFactory builds the two rows a ViewSwitcher flips between.
                        if (switcher?.childCount ?: 0 < 2) {
                            switcher?.setFactory(object : ViewSwitcher.ViewFactory {
                                override fun makeView(): View {
                                    return createView()
                                }

                                fun createView(): ScrollTextView {
                                    //inflate a row of text.
                                    val scrollTxt = LayoutInflater
                                            .from(context)
                                            .inflate(R.layout.head_line_text, switcher, false) as ScrollTextView
                                    //set the text max width
                                    val viewWidth = width - (switcher?.x ?: 0F) - paddingRight - (switcher?.paddingLeft ?: 0)
                                    // Text width is the view width minus the switcher's x, this
                                    // view's right padding and the switcher's left padding. For
                                    // example, 1080 - 120 - 20 - 10 = 930.
                                    scrollTxt.viewWidth = viewWidth
                                    //the switcher can now show text
                                    ready = true
                                    return scrollTxt
                                }
                            })
                        }
                    }
                })
    }

    override fun init() {
        visibility = View.INVISIBLE
    }

    override fun isRunning(): Boolean {
        return ready
    }

    override fun onClick(v: View?) {
        (presenter as HeadLinePresenter?)?.openRoom()
    }

    override fun start() {
        // Clears a suppression made earlier with setNeedVisible(false), so the next headline can
        // slide in.
        needVisible = true
    }

    fun setNeedVisible(value: Boolean) {
        needVisible = value
        if (!value) {
            visibility = View.INVISIBLE
        }
    }

    fun slideIn() {
        clearAnimation()
        visibility = View.VISIBLE
        // Moves x from minus the banner's width to 0, so the banner enters from off the left edge
        // over 500 ms and slows down as it settles.
        slideAnimator = ObjectAnimator.ofFloat(this, "x", (-width).toFloat(), 0F)
        slideAnimator?.duration = 500L
        slideAnimator?.interpolator = DecelerateInterpolator()
        slideAnimator?.start()
    }

    override fun createPresenter(registry: LifecycleRegistry?): HeadLinePresenter {
        return HeadLinePresenter(registry, this)
    }

    override fun getLayout(): Int {
        return R.layout.head_line_view
    }
}
