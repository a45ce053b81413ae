/*
 * Reuses the guard tab, giving the list fragment space_list_view as its layout and enabling
 * move-by-init before that fragment builds its view.
 */
package com.selterel.lzroom.tab.guard

import android.view.View
import com.selterel.lzroom.R

class UserSpaceGuardTabFragment : GuardTabFragment() {

    override fun initView(view: View?) {
        super.initView(view)
        listFragment.setLayoutId(R.layout.space_list_view)
        listFragment.setEnableMoveByInit(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
