/*
 * Appends a medal badge built from a MedalView showing the medal's name and level, reusing spans
 * from a cache keyed by the medal item.
 */
package com.selterel.lzroom.chatlist.headicon

import android.content.Context
import android.graphics.Bitmap
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.livecore.utils.ViewSpan
import com.selterel.lzroom.chatlist.model.MedalItem
import com.selterel.utils.common.BitmapUtil2
import com.selterel.views.medal.MedalView

class MedalIcon(context: Context ) : HeadIcon(context) {

    var medalCache = LinkedHashMap<MedalItem, ViewSpan>()

    private fun cacheMedalView(viewSpan: ViewSpan, item: MedalItem) {
        medalCache[item] = viewSpan
        // LinkedHashMap iterates in insertion order, so the entry removed is the oldest cached
        // medal, which keeps the size at 50.
        if (medalCache.size > 50) {
            val iterator = medalCache.entries.iterator()
            iterator.next()
            iterator.remove()
        }
    }

    fun draw(span: SpanTextBuilder, item: MedalItem?): Boolean {
        if (null == item || item.level <= 0) return false
        var viewSpan = medalCache[item]
        if (viewSpan == null) {
            val medalView = MedalView(context)
            medalView.setMedalText(item.name)
            medalView.setMedalResource(item.level)
            // The view is rendered to a bitmap only to measure it, and on a null or recycled
            // result nothing is appended or cached.
            val bitmap: Bitmap = BitmapUtil2.viewToBitmap(medalView) ?: return false
            if (bitmap.isRecycled) return false
            viewSpan = ViewSpan(medalView, bitmap.width, bitmap.height)
            cacheMedalView(viewSpan, item)
        }
        span.appendSpan(" ", viewSpan)
        span.append(" ")
        return true
    }
}
