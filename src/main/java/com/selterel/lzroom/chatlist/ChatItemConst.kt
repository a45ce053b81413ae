/*
 * Item-type and rank constants shared by the chat list binders.
 */
package com.selterel.lzroom.chatlist

class ChatItemConst {
    companion object TextItem {
        const val TEXT_ITEM: Int = 0x01

        const val RANK_CURRENT = 0x01
        const val RANK_WEEK = 0x02
    }
}
