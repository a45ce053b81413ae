/*
 * RecyclerView that queues incoming messages in a ChatListPool, which later pushes them into
 * ChatAdapter and asks for scrolling through the callbacks below. Pause, resume and clear are
 * forwarded to the pool. setChatItemProvider has to be called to create the adapter; until then
 * every pool callback does nothing, because chatAdapter is null.
 */
package com.selterel.lzroom.chatlist.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

import com.selterel.lzroom.chatlist.model.ChatMsgItem

class ChatListView : RecyclerView, ChatView {

    var chatListPool: ChatListPool<ChatMsgItem<out Any?>>? = null
    var chatAdapter: ChatAdapter? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    init {
        // With no item animator, inserts and removals show without animation.
        this.itemAnimator = null
        layoutManager = LinearLayoutManager(context)
        chatListPool = ChatListPool(object : ChatListPool.ListView<ChatMsgItem<out Any?>> {
            override fun addAll(data: MutableList<ChatMsgItem<out Any?>>?) {
                // The pool has to pass a non-null list; otherwise the !! throws.
                chatAdapter?.addAll(data!!)
            }

            override fun scrollToBottom(smooth: Boolean) {
                chatAdapter?.let {
                    if (smooth) {
                        // Scrolls to the last item, where the newest message sits.
                        smoothScrollToPosition(it.itemCount - 1)
                    } else {
                        scrollToPosition(it.itemCount - 1)
                    }
                }
            }

            override fun add(data: ChatMsgItem<out Any?>?) {
                chatAdapter?.add(data!!)
            }

        })
    }

    override fun resume() {
        chatListPool?.resume()
    }

    override fun pause() {
        chatListPool?.pause()
    }

    override fun clear() {
        chatListPool?.release()
        chatListPool?.reset()
    }

    override fun setChatItemProvider(provider: ChatItemProvider) {
        // Each call builds a new adapter, so messages already shown are dropped.
        chatAdapter = ChatAdapter(provider)
        adapter = chatAdapter
    }

    override fun addItem(item: ChatMsgItem<out Any?>) {
        // Messages go to the pool rather than straight to the adapter; the pool decides when add
        // or addAll runs.
        chatListPool?.add(item)
    }

}
