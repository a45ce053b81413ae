/*
 * Methods that page script calls through the "LZJSBridge" name.
 */
package com.selterel.lzroom.actwebview

import android.webkit.JavascriptInterface

class JsBridge(private var actWebView: ActWebView) {
    @JavascriptInterface
    fun toLogin() {

    }

    @JavascriptInterface
    fun toRoom(roomId: String) {

    }

    @JavascriptInterface
    fun collpasing(state: Int) {//1展开 0收起
        // Every value other than 1 collapses, not just 0.
        actWebView.setCollapsed(state != 1)
    }
}
