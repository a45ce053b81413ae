/*
 * Holds the latest ChatSendAction as a shared view model value.
 */
package com.selterel.livecore.live.chatinput

import com.selterel.livearch.viewmodel.BaseViewModel

class ChatSendViewModel : BaseViewModel<ChatSendAction>() {
    /**
     * Assigns liveData.value directly, so callers must be on the main thread.
     */
    override fun setValue(value: ChatSendAction?) {
        liveData.value = value
    }
}
