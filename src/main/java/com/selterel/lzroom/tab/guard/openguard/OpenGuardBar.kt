/*
 * Custom bar view built from the bar_open_guard layout. When its layout is inflated, it looks up a
 * count, an open-guard label, a sub-info line and an icon, and callers can hide or show the
 * sub-info line.
 */
package com.selterel.lzroom.tab.guard.openguard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.selterel.livearch.layout.relative.BaseRelativeLayout
import com.selterel.lzroom.R

class OpenGuardBar : BaseRelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)
    /**
     * Binds the four child views after the base inflation. The lateinit fields below throw if they
     * are read before this runs.
     */
    override fun inflateLayout() {
        super.inflateLayout()
        tvCount = findViewById(R.id.tvCount) as TextView
        tvOpenGuard = findViewById(R.id.tvOpenGuard) as TextView
        tvGuardSubInfo = findViewById(R.id.tvGuardSubInfo) as TextView
        imgIcon = findViewById(R.id.img_icon) as ImageView
    }

    lateinit var tvCount: TextView
    lateinit var tvOpenGuard: TextView
    lateinit var tvGuardSubInfo: TextView
    lateinit var imgIcon: ImageView

    /**
     * Returns early when the requested state equals the last one set, so repeated calls leave the
     * view untouched.
     */
    fun setSubInfoHidden(hidden: Boolean) {
        if (subInfoHidden == hidden)
            return
        subInfoHidden = hidden
        if (hidden) {
            tvGuardSubInfo.visibility = View.GONE
        } else {
            tvGuardSubInfo.visibility = View.VISIBLE
        }
    }

    /**
     * Starts as false, so a first call with false does nothing.
     */
    private var subInfoHidden: Boolean = false

    override fun getLayout(): Int {
        return R.layout.bar_open_guard
    }
}
