/*
 * Contract for one kind of chat row: create its view, fill it from a ChatMsgItem, and report its
 * item type and the chat types it handles.
 */
package com.selterel.lzroom.chatlist

import android.view.View
import android.view.ViewGroup
import com.selterel.lzroom.chatlist.headicon.IconsHolder
import com.selterel.lzroom.chatlist.model.ChatMsgItem

interface ChatItemViewBinder<T> {


    fun onBindView(viewHolder: ViewHolder, msgItem: ChatMsgItem<T>)

    fun onCreateView(parent: ViewGroup?): View

    fun getItemType(): Int

    /**
     * A binder can claim several chat type strings at once, so the same layout can be reused for
     * more than one message kind.
     */
    fun getChatType(): Array<String>

    var commonViewBinder: CommonViewBinder?

    var iconsHolder: IconsHolder?
}
