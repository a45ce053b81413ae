/*
 * Renders a user's level as a LevelView wrapped in a ViewSpan and appends it to chat text,
 * followed by a space. Non-host spans are kept in a grade-keyed cache capped at 50 entries, while
 * host spans are built fresh on every call.
 */
package com.selterel.lzroom.chatlist.headicon

import android.content.Context
import android.util.SparseArray
import com.selterel.coreviews.level.LevelView
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.livecore.utils.ViewSpan
import com.selterel.utils.common.ScreenUtil2

class GradeIcon(context: Context) : HeadIcon(context) {

    var width = 0
    var height = 0

    init {
        width = ScreenUtil2.dip2px(context, 32F)
        height = ScreenUtil2.dip2px(context, 15F)
    }

    /**
     * Keyed by grade only, so every non-host user with the same grade shares one span.
     */
    var gradeCache = SparseArray<ViewSpan>()

    private fun cacheGrade(viewSpan: ViewSpan?, grade: Int) {
        gradeCache.put(grade, viewSpan)
        // SparseArray keeps its keys in ascending order, so removeAt(0) drops the lowest cached
        // grade.
        if (gradeCache.size() > 50) {
            gradeCache.removeAt(0)
        }
    }

    private fun createViewSpan(grade: Int, tag: String, addToCache: Boolean): ViewSpan? {
        var viewSpan: ViewSpan? = null
        if (addToCache) {
            viewSpan = gradeCache.get(grade)
        }
        if (viewSpan == null) {
            val levelView = LevelView(context)
            levelView.setLevel(tag, grade)
            viewSpan = ViewSpan(levelView, width, height)
            if (addToCache) {
                cacheGrade(viewSpan, grade)
            }
        }
        return viewSpan
    }

    fun draw(span: SpanTextBuilder, grade: Int, isHost: Boolean): Boolean {
        val grade = if (isHost) {
            createViewSpan(grade, "anchor", false)
        } else {
            createViewSpan(grade, "user", true)
        }
        span.appendSpan(" ", grade)
        span.append(" ")
        return true
    }
}
