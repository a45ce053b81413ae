/*
 * Callbacks that a chat input screen implements to show whether a send is in progress and how it
 * ended.
 */
package com.selterel.livecore.live.chatinput

import com.selterel.livearch.view.ContextProvider

interface ChatInputView2 : ContextProvider {
    fun setSending(value: Boolean?)
    fun onSendComplete()
    fun onSendResult(code: Int, msg: String?)
}
