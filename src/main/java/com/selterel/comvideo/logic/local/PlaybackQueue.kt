/*
 * Holds the replay list and a cursor over it. advance moves the cursor one step and never past the
 * end, while openNext peeks the following entry and sends its title along with whether the cursor
 * is on the last entry.
 */
package com.selterel.comvideo.logic.local

import android.content.Context
import com.selterel.comvideo.logic.DataViewEvent
import com.selterel.comvideo.replay.ReplayData

class PlaybackQueue(private val context: Context, index: Int, private val items: ArrayList<ReplayData>) {

    private var index: Int = clampIndex(index)
    private var current: ReplayData = items[index]

    fun openNext() {
        val clampIndex = clampIndex(index + 1)
        val item = items[clampIndex]
        val isLast = index == items.size - 1
        DataViewEvent.sendNextVideo(context, item?.title, isLast)
    }

    fun advance(): ReplayData? {
        index++
        index = clampIndex(index)
        current = items[index]
        return current
    }

    /**
     * Bounds an index to 0..size-1: with three items, 5 gives 2 and -1 gives 0, while an empty
     * list gives -1.
     */
    private fun clampIndex(index: Int): Int {
        val min = if (index < 0) 0 else index
        return if (index >= items.size) items.size - 1 else min
    }

    companion object {

        fun create(context: Context, index: Int, items: ArrayList<ReplayData>): PlaybackQueue {
            return PlaybackQueue(context, index, items)
        }
    }
}
