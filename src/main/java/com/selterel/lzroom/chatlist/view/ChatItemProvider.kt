/*
 * Builds two lookup tables from the binders that a subclass supplies: one from chat type strings
 * to binder and one from item type numbers to binder. Before adding each binder, it gives the
 * binder the shared IconsHolder and CommonViewBinder. ChatAdapter uses the string table to pick a
 * binder per message and the number table to create views.
 */
package com.selterel.lzroom.chatlist.view

import android.content.Context

import com.selterel.lzroom.chatlist.ChatItemViewBinder
import com.selterel.lzroom.chatlist.CommonViewBinder
import com.selterel.lzroom.chatlist.headicon.IconsHolder

abstract class ChatItemProvider(val context: Context) {

    var iconsHolder = IconsHolder(context)
    var commonViewBinder = CommonViewBinder(context)

    var map: MutableMap<String, ChatItemViewBinder<Any?>> = HashMap()
    var itemTypeMap: MutableMap<Int, ChatItemViewBinder<Any?>> = HashMap()

    /**
     * Runs from the base class init, before the subclass's own properties are initialised, so
     * implementations should not read those fields here.
     */
    abstract fun provideChatItems(): Array<ChatItemViewBinder<*>>

    init {
        provideChatItems().forEach {
            it.iconsHolder = iconsHolder
            it.commonViewBinder = commonViewBinder
            @Suppress("UNCHECKED_CAST")
            val binder = it as ChatItemViewBinder<Any?>
            // A binder may claim several chat types. A later binder with the same chat type or
            // item type replaces the earlier one in the map.
            for (chatType in binder.getChatType()) {
                map.put(chatType, binder)
            }

            itemTypeMap.put(binder.getItemType(), binder)
        }
    }

    fun getChatItem(itemType: Int): ChatItemViewBinder<Any?>? {
        return itemTypeMap[itemType]
    }

    fun getChatItem(chatType: String?): ChatItemViewBinder<Any?>? {
        return chatType?.let { map[it] }
    }

}
