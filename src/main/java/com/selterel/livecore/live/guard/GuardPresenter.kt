package com.selterel.livecore.live.guard

import com.selterel.livearch.presenter.BasePresenter

/**
 * The constructor is protected and passes null registry and view to the base presenter.
 */
class GuardPresenter protected constructor() : BasePresenter<Any>(null, null) {
}
