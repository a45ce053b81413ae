/*
 * WebView for activity pages. The first time a page finishes loading, it shrinks to shrinkHeight
 * dp and becomes visible. Page script reaches it through JsBridge, bound as "LZJSBridge", to
 * switch between collapsed and full height. listener is told the new state after each switch.
 */
package com.selterel.lzroom.actwebview

import android.content.Context
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

@RequiresApi
class ActWebView : WebView {
    /**
     * Delegates to the two-argument constructor so initSettings still runs.
     */
    constructor(context: Context) : this(context, null)

    companion object {
        // 40 dp. New instances start with this as shrinkHeight.
        private var defaultShrinkHeight: Float = 40f
    }

    var loadFinished: Boolean = false

    var shrinkHeight: Float = defaultShrinkHeight

    /**
     * For example, 40dp at density 2.0 becomes 80 pixels. Fractions are truncated.
     */
    private fun shrinkHeightPx(): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, shrinkHeight, resources
                .displayMetrics).toInt()
    }

    /**
     * Every constructor calls initSettings.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSettings()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initSettings()
    }

    /**
     * Replaces any webViewClient set earlier.
     */
    fun initSettings() {
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // loadFinished makes only the first finished page shrink and reveal the view;
                // later loads leave the height alone.
                if (!loadFinished) {
                    loadFinished = true
                    // Needs layoutParams to be set before the first page finishes.
                    layoutParams.height = shrinkHeightPx()
                    visibility = View.VISIBLE
                }
            }
        }
        val settings = settings
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        settings.loadsImagesAutomatically = true
        settings.savePassword = false

        addJavascriptInterface(JsBridge(this), "LZJSBridge")
    }


    var listener: ((Boolean) -> Unit)? = null

    fun setCollapsed(collapsing: Boolean) {
        // JavascriptInterface calls arrive on a WebView background thread, so the layout change is
        // posted to the view's UI thread.
        post {
            layoutParams.height = if (collapsing) shrinkHeightPx() else ViewGroup.LayoutParams.MATCH_PARENT
            listener?.invoke(collapsing)
        }
    }

}
