/*
 * Defines a headline view that initializes, shows styled text with a step, starts, and reports
 * whether it is running.
 */
package com.selterel.livecore.live.headline

import android.text.SpannableStringBuilder
import com.selterel.livearch.view.ContextProvider

interface HeadLineView2 : ContextProvider {
    fun init()

    fun showText(text: SpannableStringBuilder?, step: Int)

    fun start()

    fun isRunning(): Boolean
}
