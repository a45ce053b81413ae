/*
 * Serializable chat message: a type key, the sender, a payload and an instant-display flag.
 */
package com.selterel.lzroom.chatlist.model

import com.selterel.lzroom.chatlist.view.PriorityChatItem

import java.io.Serializable

class ChatMsgItem<out T> : PriorityChatItem, Serializable {

    /**
     * ChatAdapter maps this key to a view binder; a null or unmapped key finds no binder.
     */
    var type: String? = null
    var user: User? = null
    var data: @UnsafeVariance T? = null
    var isInstantShow: Boolean = false

    override fun getPriority(): Int {
        return 1
    }

    override fun isInstant(): Boolean {
        return isInstantShow
    }
}
