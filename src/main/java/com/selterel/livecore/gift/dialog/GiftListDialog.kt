/*
 * Hosts a gift list fragment inside a bottom dialog. newInstance creates the fragment at once, so
 * room parameters and a listener can reach it before the dialog is shown. The fragment is attached
 * to the child fragment manager only in initView, and only when it is missing or not yet added.
 * The listener is held by the dialog as well as by the fragment, so a fragment recreated after
 * release gets the same callback. release detaches that callback and drops the fragment reference.
 */
package com.selterel.livecore.gift.dialog

import android.view.View
import com.selterel.livecore.R
import com.selterel.livecore.gift.giftdialog.GiftListFragment
import com.selterel.utils.log.Logger2

/**
 * Description：送礼主弹窗列表
 */
class GiftListDialog : RoomBottomDialog() {


    private var fragment: GiftListFragment? = null

    /**
     * Kept here so createFragment can hand it to any fragment made later, including one created
     * after release.
     */
    private var listener: GiftListFragment.GiftDialogCallback? = null

    companion object {
        fun newInstance(): GiftListDialog {
            val list = GiftListDialog()
            list.createFragment()
            return list
        }
    }

    private fun createFragment() {
        if (fragment == null) {
            fragment = GiftListFragment.newInstance()
            fragment?.setDialogCallback(listener)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.live_core_dialog
    }

    override fun initView(view: View?) {
        super.initView(view)
        Logger2.debug(">>>isAdded:${fragment?.isAdded == true}")
        //fragment 为空或尚未被添加时才处理
        if (fragment == null || fragment?.isAdded == false) {
            // When the fragment was released, a new one is created and given the stored listener.
            createFragment()
            val beginTransaction = childFragmentManager.beginTransaction()
            // The fragment fills android.R.id.content of the child manager and is tagged with its
            // simple class name.
            beginTransaction.replace(android.R.id.content, fragment, fragment?.javaClass?.simpleName)
            beginTransaction.addToBackStack("GiftListDialog")
            // commitAllowingStateLoss lets the transaction go through even if the dialog's state
            // has already been saved.
            beginTransaction.commitAllowingStateLoss()
        }
    }

    fun setListener(i: GiftListFragment.GiftDialogCallback) {
        this.listener = i
        fragment?.setDialogCallback(this.listener)
    }

    fun setRoomInfo(roomId: String, lzUid: String?, lzStreamer: String?, lzGameId: String?, plays: String?, currentPrice: String?, xy_from: Int?) {
        // Recreates the fragment if release cleared it, so the parameters are not lost on a null
        // reference.
        createFragment()
        fragment?.setSendParams(roomId, lzUid, lzStreamer, lzGameId, plays, currentPrice, xy_from)
    }

    fun refresh() {
        fragment?.resetGiftState()
    }

    fun release() {
        fragment?.dismissAndReset()
        fragment?.setDialogCallback(null)
        fragment = null
    }
}
