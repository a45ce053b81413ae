/*
 * A view switcher that accepts only ScrollTextView children and reports itself to accessibility as
 * a TextSwitcher.
 */
package com.selterel.livecore.live.headline

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

class HeadLineSwitcher(context: Context?, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {

    override fun getAccessibilityClassName(): CharSequence {
        return TextSwitcher::class.java.name
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // Children of any other type are dropped silently, which is what the ScrollTextView casts
        // in showText rely on.
        when (child) {
            is ScrollTextView -> super.addView(child, index, params)
            else -> {}
        }
    }

    fun showText(text: CharSequence, imageWidth: Int) {
        // The text is written into the hidden view before showNext flips to it, so the switch
        // animation reveals the new text.
        val view = nextView as ScrollTextView
        view.imageWidth = imageWidth
        view.text = text
        showNext()
    }

    fun setCurrentText(text: CharSequence) {
        (currentView as TextView).text = text
    }

}
