/*
 * Binds the two navigation action names to their handlers, both of which open ComVideoActivity
 * with different request headers.
 */
package com.selterel.comvideo.router

import com.selterel.comvideo.router.action.HtmlNavigateAction
import com.selterel.comvideo.router.action.NativeNavigateAction
import com.selterel.tga.core.ActionRegistry

class NavigationRegistry : ActionRegistry() {
    override fun registerActions() {
        registerAction("navigate_from_html", HtmlNavigateAction())
        registerAction("navigate_from_native",NativeNavigateAction())
    }
}
