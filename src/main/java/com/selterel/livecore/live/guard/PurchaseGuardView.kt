/*
 * A linear layout whose content comes from the purchase guard layout resource. It is built from
 * code through its single context-only constructor.
 */
package com.selterel.livecore.live.guard

import android.content.Context
import android.view.View
import com.selterel.livearch.layout.linar.BaseLinearLayout
import com.selterel.livecore.R

class PurchaseGuardView : BaseLinearLayout, View.OnClickListener {
    constructor(context: Context) : super(context) {}

    override fun getLayout(): Int {
        return R.layout.layout_purchase_guard
    }

    override fun onClick(v: View?) {

    }
}
