/*
 * Turns chat send events into actions and posts them to a ChatSendViewModel looked up from the
 * given context. Each companion helper puts its payload into a Bundle under fixed keys, wraps the
 * bundle in an action whose chatType holds the event kind, and calls setValue. sendWithCallback
 * subscribes a callback to the same view model so it receives the actions the helpers post. If no
 * view model is found for the context, the optional call is skipped and nothing is posted.
 */
package com.selterel.livecore.live.chatinput

import android.content.Context
import android.os.Bundle
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.livecore.domain.entity.gift.SendException
import com.selterel.livecore.domain.entity.gift.SendResult
import com.selterel.basedomain.entity.clean.VipConfigs.Emojis

class ChatSendAction(val chatType: Int) {

    /**
     * Payload of the action. It stays an empty Bundle unless the secondary constructor supplies
     * one, and it can only be replaced from inside the class.
     */
    var extras: Bundle = Bundle()
        private set

    constructor(chatType: Int, bundle: Bundle) : this(chatType) {
        extras = bundle
    }

    companion object {
        /** The companion under the name its callers use. */
        @JvmField
        val factory: Companion = this

        /**
         * Kind codes exposed through the getters below. The helpers use one for text, four for
         * errors, six for results and seven for emojis.
         */
        private var typeOne = 1
        private var typeTwo = 2
        private val typeThree = 3
        private var typeFour = 4
        private var typeFive = 5
        private var typeSix = 6
        private var typeSeven = 7

        val one: Int
            get() = typeOne

        val two: Int
            get() = typeTwo

        val four: Int
            get() = typeFour

        val five: Int
            get() = typeFive

        val six: Int
            get() = typeSix

        val seven: Int
            get() = typeSeven

        fun sendText(context: Context?, chatType: Int, text: String) {
            val bundle = Bundle()
            bundle.putInt("chatType", chatType)
            bundle.putString("text", text)
            // The action's own chatType is the kind code (1). The caller's chat type travels
            // separately in the bundle under "chatType".
            val action = ChatSendAction(one, bundle)
            ViewModelHelper.getViewModel(context, ChatSendViewModel::class.java)
                    ?.setValue(action)
        }

        fun sendError(context: Context?, chatType: Int, exception: SendException) {
            val bundle = Bundle()
            bundle.putInt("chatType", chatType)
            bundle.putInt("code", exception.code)
            // Only the exception's code is carried, so observers cannot read its message.
            val action = ChatSendAction(four, bundle)
            ViewModelHelper.getViewModel(context, ChatSendViewModel::class.java)
                    ?.setValue(action)
        }

        fun sendResult(context: Context?, chatType: Int, text: String, result: SendResult) {
            val bundle = Bundle()
            bundle.putInt("chatType", chatType)
            bundle.putString("text", text)
            // putSerializable stores the whole result object in the bundle, so SendResult has to
            // be Serializable for this call to compile.
            bundle.putSerializable("send_result", result)
            val action = ChatSendAction(six, bundle)
            ViewModelHelper.getViewModel(context, ChatSendViewModel::class.java)
                    ?.setValue(action)
        }

        fun sendEmoji(context: Context?, emoji: Emojis) {
            val bundle = Bundle()
            bundle.putSerializable("face_vip", emoji)
            val action = ChatSendAction(seven, bundle)
            ViewModelHelper.getViewModel(context, ChatSendViewModel::class.java)
                    ?.setValue(action)
        }


        /**
         * Posts a bare action with empty extras whose kind is the given value. A null chatType
         * posts nothing.
         */
        fun sendChatType(context: Context?, chatType: Int?) {
            if (chatType != null) {
                val action = ChatSendAction(chatType)
                ViewModelHelper.getViewModel(context, ChatSendViewModel::class.java)
                        ?.setValue(action)
            }

        }

        /**
         * This posts nothing. It registers the callback as an observer of the view model so the
         * callback receives the actions posted by the helpers above.
         */
        fun sendWithCallback(context: Context?, callback: ResultCallback<ChatSendAction>?) {
            ViewModelHelper.getViewModel(context, ChatSendViewModel::class.java)
                    ?.observe(context, callback)
        }
    }
}
