/*
 * Contract for a chat list: add messages, clear them, pause and resume delivery, and set the
 * binder provider.
 */
package com.selterel.lzroom.chatlist.view

import com.selterel.lzroom.chatlist.model.ChatMsgItem

interface ChatView {
    fun addItem(item: ChatMsgItem<out Any?>)
    fun clear()
    fun pause()
    fun resume()

    fun setChatItemProvider(provider: ChatItemProvider)
}
