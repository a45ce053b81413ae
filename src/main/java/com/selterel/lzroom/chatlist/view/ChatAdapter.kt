/*
 * Keeps at most 100 chat messages, dropping the oldest first, and leaves layout creation and
 * binding to binders from ChatItemProvider. A message's type string picks its binder, and that
 * binder's getItemType number becomes the view type. onCreateViewHolder maps this number back to
 * the same binder.
 */
package com.selterel.lzroom.chatlist.view

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.selterel.lzroom.chatlist.ChatItemViewBinder
import com.selterel.lzroom.chatlist.model.ChatMsgItem

class ChatAdapter(var chatItemProvider: ChatItemProvider) : RecyclerView.Adapter<AdapterViewHolder>() {
    var data: MutableList<ChatMsgItem<out Any?>> = ArrayList()
    private val maxCount = 100

    private fun getChatViewBinder(position: Int): ChatItemViewBinder<Any?>? {
        return chatItemProvider.getChatItem(data[position].type)
    }

    /**
     * The item is inserted before the list is trimmed. For example, adding the 101st item notifies
     * an insertion at 100, then removes index 0, which leaves 100 items.
     */
    fun add(item: ChatMsgItem<out Any?>) {
        data.add(item)
        notifyItemInserted(itemCount - 1)
        if (this.itemCount > maxCount) {
            data.removeAt(0)
            notifyItemRemoved(0)
        }
    }

    fun addAll(list: List<ChatMsgItem<out Any?>>) {
        this.data.addAll(list)
        // Trims the oldest items and then sends a single full refresh instead of per-item
        // notifications.
        while (this.itemCount > maxCount) {
            this.data.removeAt(0)
        }
        notifyDataSetChanged()
    }

    fun clear() {
        this.data.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Throws when the item's type string has no binder.
        return getChatViewBinder(position)!!.getItemType()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: AdapterViewHolder?, position: Int) {
        getChatViewBinder(position)?.onBindView(holder!!, data[position] as ChatMsgItem<Any?>)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): AdapterViewHolder {
        // When a view type has no binder, a null view is passed to AdapterViewHolder.
        val view = chatItemProvider.getChatItem(viewType)?.onCreateView(parent)
        return AdapterViewHolder(view)
    }
}
