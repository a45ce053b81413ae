/*
 * Binds a GiftView to a lifecycle through BasePresenter and adds no behavior of its own.
 */
package com.selterel.livecore.gift.giftdialog

import android.arch.lifecycle.LifecycleRegistry

import com.selterel.livearch.presenter.BasePresenter

class GiftListPresenter(lifecycleRegistry: LifecycleRegistry, giftView: GiftView) : BasePresenter<GiftView>(lifecycleRegistry,giftView) {
}
