/*
 * Lets concrete chat item binders store the shared name/background helper and the head-icon
 * holder.
 */
package com.selterel.lzroom.chatlist

import com.selterel.lzroom.chatlist.headicon.IconsHolder

abstract class BaseChatItemViewBinder<T> : ChatItemViewBinder<T> {

    override var commonViewBinder: CommonViewBinder? = null

    override var iconsHolder: IconsHolder? = null
}
